/*
 * Binds one coupon per row: remaining validity, claim window, a type label, an amount and a
 * minimum-spend line. getCouponType picks among four layouts. Types 1, 2 and 4 show the reduction
 * price with the tv_yhj_l1 marker. Type 3 shows the discount rate with the tv_yhj_l2 marker
 * instead.
 */
package cn.net.welnotro.adapter;

import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<ProductCouponBean, BaseViewHolder> {


    public CouponAdapter(int layoutResId, List<ProductCouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCouponBean item) {
        // A positive day count is shown in days. Zero or a negative count falls back to hours, so
        // validDate 0 with validTime 5 shows 5 hours.
        if (item.getValidDate() > 0) {
            helper.setText(R.id.tv_yhj_r2, "仅剩" + item.getValidDate() + "天");
        } else {
            helper.setText(R.id.tv_yhj_r2, "仅剩" + item.getValidTime() + "小时");
        }
        // The claim window is the start and end values joined by a hyphen, exactly as the bean
        // returns them.
        helper.setText(R.id.tv_yhj_r3, item.getReceiveStartTime() + "-" + item.getReceiveEndTime());
        // A type outside 1..4 matches no branch, so the label, amount and marker visibility keep
        // whatever a recycled row last held.
        if (item.getCouponType() == 1) {
            helper.setText(R.id.tv_yhj_r1, "满减券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            helper.getView(R.id.tv_yhj_l3).setVisibility(View.VISIBLE);
        } else if (item.getCouponType() == 2) {
            helper.setText(R.id.tv_yhj_r1, "代金券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            helper.getView(R.id.tv_yhj_l3).setVisibility(View.GONE);
        } else if (item.getCouponType() == 3) {
            helper.setText(R.id.tv_yhj_r1, "折扣券");
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getDiscountRate() + "");
            helper.getView(R.id.tv_yhj_l3).setVisibility(View.GONE);
        } else if (item.getCouponType() == 4) {
            helper.setText(R.id.tv_yhj_r1, "包邮券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            helper.getView(R.id.tv_yhj_l3).setVisibility(View.VISIBLE);
        }
        // This is set for every type, including types 2 and 3 where tv_yhj_l3 was just hidden. The
        // text is therefore seen only for types 1 and 4.
        helper.setText(R.id.tv_yhj_l3, "满" + item.getTotalPrice() + "可用");
    }
}
