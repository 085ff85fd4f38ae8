/*
 * Bottom-sheet dialog that loads a product's coupons from the server and lets the user claim them.
 * onCreate sizes the window, then runs initView, initData and initOnclick in that order. The
 * adapters created in initData must exist before initOnclick attaches listeners to them. The list
 * rows and the header grid are each filled by their own request for the same product's coupons. A
 * successful claim repeats both requests, and tapping a grid item opens BookPromotionActivity with
 * that coupon.
 */
package cn.net.welnotro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.ProductBean;
import cn.net.welnotro.bean.ProductCouponBean;
import cn.net.welnotro.newactivity.book.BookPromotionActivity;
import cn.net.welnotro.newadapter.book.BookCouponAdapter;
import cn.net.welnotro.newadapter.book.CouponGvAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName CouponBookView
 * @Description 免费领取优惠券  弹窗
 */
public class CouponBookView extends Dialog implements View.OnClickListener {
    private ImageView mImgBtn;
    private ListView listView;
    private MyGridView gridView;
    /**
     * Adapter of the main list. Its Coupon callback is how list rows close the dialog or ask for a
     * coupon to be claimed.
     */
    private BookCouponAdapter adapter;
    /**
     * Adapter of the grid inside the list header. Its list backs the lookup done on item click.
     */
    private CouponGvAdapter bookGvAdapter;
    /**
     * Product whose ID and type select the coupons. It must be non-null, because initData reads it
     * as soon as the dialog is created.
     */
    private ProductBean productBean;

    /**
     * Header layout inflated in initView that holds the coupon grid.
     */
    private View view;

    public CouponBookView(Context context, int themeResId,ProductBean productBean) {
        super(context, themeResId);
        this.productBean = productBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_dialog_book);
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 60% of the display height; for example, a 1920 px display gives 1152 px.
        // The width is full and the window is pinned to the bottom.
        lp.height = (int) (d.getHeight() * 0.6);
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PickerAnim);
        initView();
        initData();
        initOnclick();
    }

    private void initView() {
        mImgBtn = findViewById(R.id.iv_btn);
        listView = findViewById(R.id.lv_dialog);
        // Inflated without a parent because it is handed to the ListView as a header view rather
        // than attached directly.
        view = getLayoutInflater().inflate(R.layout.view_diaolog_book_title,null);
        gridView = view.findViewById(R.id.gv_coupon);
    }

    private void initData() {
        adapter = new BookCouponAdapter(getContext());
        listView.setAdapter(adapter);
        listView.addHeaderView(view);
        bookGvAdapter = new CouponGvAdapter(getContext());
        gridView.setAdapter(bookGvAdapter);
        initCoupon(productBean);
        // Both loads call the same endpoint for the same product. The first fills the list rows
        // and the second fills the header grid.
        initCoupon(productBean.getProductID(),productBean.getProductType());

    }

    private void initOnclick() {
        mImgBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BookPromotionActivity.class);
                // The clicked coupon is cast to Serializable and passed under the key bean. The
                // position indexes the grid adapter's own list.
                intent.putExtra("bean", (Serializable) bookGvAdapter.getList().get(position));
                getContext().startActivity(intent);
                dismiss();
            }
        });

        adapter.setCoupon(new BookCouponAdapter.Coupon() {
            @Override
            public void dimiss() {
                // Lets a list row close the whole dialog.
                dismiss();
            }

            //领取优惠券信息
            @Override
            public void req(ProductCouponBean productBean) {
                // The row's coupon is claimed on the server, and the dialog stays open so the
                // reloaded data can show.
                reqGetCoupon(productBean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is routed here.
        switch (view.getId()) {
            case R.id.iv_btn:
                dismiss();
                break;
        }
    }


    private void initCoupon(ProductBean productBean) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // setList touches the adapter on the UI thread.
        RetrofitFactory.getInstence().API()
                .getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>(){

                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        adapter.setList(productCouponBeans);
                    }
                });
    }


    private void initCoupon(int productID,int productType){
        RetrofitFactory.getInstence().API()
                .getProductCoupon(productID,productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        bookGvAdapter.setList(productCouponBeans);
                    }
                });
    }

    private void reqGetCoupon(ProductCouponBean bean) {
        RetrofitFactory.getInstence().API()
                .postSaveCoupon(HttpPackageParams.PostSaveCoupon((int)bean.getPromotionCouponDetialID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // On success both views reload from the server rather than changing the
                        // claimed row in place.
                        initCoupon(productBean);
                        initCoupon(productBean.getProductID(),productBean.getProductType());
                    }
                });
    }



}
