/*
 * Shows a bottom-anchored dialog listing the coupons for one product and lets the user claim them
 * or open a promotion page. onCreate sizes the window, then runs initView, initData and
 * initOnclick in that order, since the adapters must exist before listeners are attached to them.
 * The same getProductCoupon request is made twice with the product's ID and type: one result fills
 * the ListView adapter, the other fills a grid placed in the list's header. Claiming a coupon
 * posts its detail ID and, on success, repeats both requests so both views are refilled.
 */
package cn.net.welnotro.util.tcview;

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
import cn.net.welnotro.activity.onefrag.goods.BookPromotionActivity;
import cn.net.welnotro.adapter.onefrag.goods.BookCouponAdapter;
import cn.net.welnotro.adapter.onefrag.goods.CouponGvAdapter;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponBookView extends Dialog implements View.OnClickListener {
    private ImageView mImgBtn;
    private ListView listView;
    private MyGridView gridView;
    private BookCouponAdapter adapter;
    private CouponGvAdapter bookGvAdapter;
    /**
     * Header layout inflated without a parent; it holds gridView and is attached above the list
     * rows in initData.
     */
    private View view;
    private ProductBean productBean;

    public CouponBookView(Context context, int themeResId, ProductBean productBean) {
        super(context, themeResId);
        this.productBean = productBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_book);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();   //为获取屏幕宽、高
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 60% of the display height truncated to int, e.g. a 2000 px display gives a
        // 1200 px dialog, while the width fills the screen.
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);  //设置生效
        window.setWindowAnimations(R.style.PickerAnim);
        initView();
        initData();
        initOnclick();
    }
    private void initView() {
        mImgBtn = findViewById(R.id.iv_btn);
        listView = findViewById(R.id.lv_dialog);
        view = getLayoutInflater().inflate(R.layout.diaolog_view_book_title, null);
        gridView = view.findViewById(R.id.gv_coupon);
    }

    private void initData() {
        adapter = new BookCouponAdapter(getContext());
        listView.setAdapter(adapter);
        // The header is added after the adapter is set, so the grid of coupons sits above the list
        // of coupon rows.
        listView.addHeaderView(view);
        bookGvAdapter = new CouponGvAdapter(getContext());
        gridView.setAdapter(bookGvAdapter);
        // Both loads are asynchronous and independent; their results may arrive in either order,
        // and each fills only its own adapter.
        initCoupon(productBean);
        initCoupon(productBean.getProductID(),productBean.getProductType());

    }

    private void initOnclick() {
        mImgBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BookPromotionActivity.class);
                // The grid has no header, so the position indexes the adapter's list directly; the
                // bean is passed as a Serializable extra under the key "bean", so
                // ProductCouponBean must be serializable for the cast to succeed.
                intent.putExtra("bean", (Serializable) bookGvAdapter.getList().get(position));
                getContext().startActivity(intent);
                // The dialog closes as soon as the activity launch has been requested.
                CouponBookView.this.dismiss();
            }
        });
        // The list adapter reports back through this callback: dimiss closes the dialog and req
        // claims the given coupon.
        adapter.setCoupon(new BookCouponAdapter.Coupon() {
            @Override
            public void dimiss() {
                CouponBookView.this.dismiss();
            }

            @Override
            public void req(ProductCouponBean couponBean) {
                reqGetCoupon(couponBean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The dialog is registered as click listener only on iv_btn; the id check keeps any other
        // view from closing it.
        if (view.getId() == R.id.iv_btn) {
            dismiss();
        }
    }

    /**
     * Requests coupons for the bean's product on the io scheduler and delivers them on the main
     * thread, where the list adapter's data is replaced.
     */
    private void initCoupon(ProductBean bean) {
        RetrofitFactory.getInstence()
                .API()
                .getProductCoupon(bean.getProductID(),bean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> couponBeans) throws Exception {
                        adapter.setList(couponBeans);
                    }
                });
    }
    /**
     * Same request as the overload above, but the results go to the header grid's adapter.
     */
    private void initCoupon(int productID,int bookType) {
        RetrofitFactory.getInstence()
                .API()
                .getProductCoupon(productID,bookType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> couponBeans) throws Exception {
                        bookGvAdapter.setList(couponBeans);
                    }
                });
    }
    /**
     * 领然优惠券
     */
    private void reqGetCoupon(ProductCouponBean couponBean) {
        Map<String, String> map = new HashMap<>();
        // The detail ID is cast to int and prefixed with an empty string to form the string value
        // the form map holds.
        map.put("promotionCouponDetialID", "" + (int) couponBean.getPromotionCouponDetialID());
        RetrofitFactory.getInstence()
                .API()
                .postSaveCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // After a successful claim, both coupon lists are fetched again so the
                        // list and the grid show the data returned after the claim.
                        initCoupon(productBean);
                        initCoupon(productBean.getProductID(),productBean.getProductType());
                    }
                });
    }
}
