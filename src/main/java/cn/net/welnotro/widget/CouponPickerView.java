/*
 * Bottom-sheet dialog that lists a caller-supplied coupon list and hands the tapped coupon back
 * through IGetCouponBack. The list and the item layout are fixed at construction, while the
 * callback can be set any time before a tap. onCreate sizes the window to full width and 60% of
 * the display height. It then connects a vertical RecyclerView, with 10 dp spacing, to a
 * CouponAdapter over the same list.
 */
package cn.net.welnotro.widget;

import cn.net.welnotro.util.zdyview.SpaceItemDecoration;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.CouponAdapter;
import cn.net.welnotro.bean.onefrag.goods.CouponBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CouponPickerView
 * @Description 优惠券  pickview
 */
public class CouponPickerView extends Dialog {

    private Context mContext;


    private ImageView mImgBtn;

    private RecyclerView mCouponView;
    private List<CouponBean.RuleListBean> mList = new ArrayList<>();
    private CouponAdapter mAdapter;

    /**
     * Optional receiver of the chosen coupon; it is read at tap time, so setting it after show()
     * still works.
     */
    private IGetCouponBack mGetBack;

    /**
     * Shared with the adapter, and click positions are looked up in it directly.
     */
    private List<ProductCouponBean> mCouponList;

    /**
     * Item layout resource passed to CouponAdapter, which lets the same picker show different row
     * designs.
     */
    private int layouts;



    public CouponPickerView(Context context, int themeResId,  List<ProductCouponBean> couponList,int layouts) {
        super(context, themeResId);
        this.mContext = context;
        this.mCouponList = couponList;
        this.layouts = layouts;
    }

    public IGetCouponBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IGetCouponBack mGetBack) {
        this.mGetBack = mGetBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.coupon_dialog_pickerview);
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a 2000 px tall display gives a 1200 px sheet.
        lp.height = (int) (d.getHeight() * 0.6);
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PickerAnim);
        mImgBtn = (ImageView) this.findViewById(R.id.iv_btn);
        mCouponView = (RecyclerView) this.findViewById(R.id.recyclerview);

        mImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses without notifying the callback.
                dismiss();
            }
        });


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both spacing arguments are 10 dp converted to pixels for the current device.
        SpaceItemDecoration mSpace = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), AppUtil.dip2px(getContext(), 10));
        mCouponView.addItemDecoration(mSpace);
        mCouponView.setLayoutManager(mLayoutManager);

        mAdapter = new CouponAdapter(layouts, mCouponList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is optional, and the dialog closes after any tap whether or not one
                // is set.
                if (mGetBack != null) {
                    mGetBack.getCouponBack(mCouponList.get(position));
                }
                dismiss();
            }
        });
        mCouponView.setAdapter(mAdapter);

    }

    /**
     * Single-method callback that receives the chosen coupon.
     */
    public interface IGetCouponBack {

        void getCouponBack(ProductCouponBean couponBean);
    }

}
