/*
 * Shows a bottom-anchored dialog listing coupons supplied by the caller and hands the tapped one
 * back through IGetCouponBack. No network call is made; the list given to the constructor is shown
 * as is and also used to look up the tapped coupon. A callback set through setGetBack before a tap
 * receives the selection; without one, a tap only closes the dialog.
 */
package cn.net.welnotro.util.tcview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.CouponAdapter;
import cn.net.welnotro.bean.onefrag.goods.CouponBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CouponPickerView extends Dialog {


    private Context mContext;
    private ImageView mImgBtn;
    private RecyclerView mCouponView;
    private CouponAdapter mAdapter;
    private List<CouponBean.RuleListBean> mList= new ArrayList<>();
    /**
     * Same list object is given to the adapter, so a row position maps directly to an entry here.
     */
    private List<ProductCouponBean> mCouponList;
    private IGetCouponBack mGetBack;

    public IGetCouponBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IGetCouponBack mGetBack) {
        this.mGetBack = mGetBack;
    }
    public CouponPickerView(Context context, int themeResId, List<ProductCouponBean> couponList) {
        super(context, themeResId);
        mContext = context;
        mCouponList = couponList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_pickerview);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();   //为获取屏幕宽、高
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width fills the screen and height is 60% of the display height, e.g. 1200 px on a 2000
        // px display.
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);  //设置生效
        window.setWindowAnimations(R.style.PickerAnim);
        mImgBtn = (ImageView) findViewById(R.id.iv_btn);
        mCouponView=findViewById(R.id.recyclerview);
        mImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayoutManager cartLayoutManager = new LinearLayoutManager(getContext());
        cartLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 10 dp converted to pixels for the screen density, used for both spacing arguments
        // between rows.
        SpaceItemDecoration divide = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10.0F),AppUtil.dip2px(getContext(), 10.0F));
        mCouponView.addItemDecoration(divide);
        mCouponView.setLayoutManager(cartLayoutManager);
        mAdapter=new CouponAdapter(mContext);
        mAdapter.setList(mCouponList);
        mAdapter.setItemListenter(new CouponAdapter.ItemListenter() {
            @Override
            public void onItemClick(int poistion) {
                // The callback is optional; the dialog dismisses after every row tap whether or
                // not one is set.
                if(mGetBack!=null)
                    mGetBack.getCouponBack(mCouponList.get(poistion));
                dismiss();
            }
        });
        mCouponView.setAdapter(mAdapter);
    }

    /**
     * Implemented by the caller to receive the coupon the user picked.
     */
    public interface IGetCouponBack{
        void getCouponBack(ProductCouponBean couponBean);
    }
}
