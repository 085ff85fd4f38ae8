/*
 * Binds one coupon row from MeCouponBean.RowsBean: validity period, scope text, coupon kind label,
 * face value and backgrounds. The constructor's type picks one shared background pair when it is
 * 2, and makes the row open PreferentialProductActivity when it is 0. The scope line tv_yhj_r2
 * starts hidden on each bind, and the iv_zk icon toggles it.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.PreferentialProductActivity;
import cn.net.welnotro.bean.MeCouponBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineCouponAdapter extends BaseQuickAdapter<MeCouponBean.RowsBean, BaseViewHolder> {

    /**
     * Mode of the list this adapter shows; only the values 0 and 2 change behaviour in convert.
     */
    private int type = -1;
    /**
     * Context given to the constructor, used for resources, Glide loads and starting the coupon
     * activity.
     */
    private Context mContext;

    /**
     * Data, list type and context are fixed at construction, and type is never changed later.
     */
    public MineCouponAdapter(int layoutResId, List<MeCouponBean.RowsBean> data, int type, Context context) {
        super(layoutResId, data);
        this.type = type;
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MeCouponBean.RowsBean item) {
        // Validity shows the receive start and end times joined as given, with no formatting.
        helper.setText(R.id.tv_yhj_r3, "有效期: " + item.getReceiveStartTime() + "至" + item.getReceiveEndTime());
        helper.setText(R.id.tv_yhj_r2, "适用范围：" + item.getProductScopeStr());
        // The heading joins a product-scope label and a crowd-scope label. Any code not listed,
        // such as a product scope of 4, contributes an empty string, so product scope 1 with crowd
        // scope 2 yields the two labels side by side.
        helper.setText(R.id.tv_yhj_r1, (item.getProductScope() == 0 ? "全部品类" :
                item.getProductScope() == 1 ? "课程" :
                        item.getProductScope() == 2 ? "书籍" :
                                item.getProductScope() == 3 ? "班级" :
                                item.getProductScope() == 5 ? "直播" :
                                        item.getProductScope() == 6 ? "指定产品" : ""
        ) + (item.getCrowdScope() == 0 ? "全部用户" :
                item.getCrowdScope() == 1 ? "新用户" :
                        item.getCrowdScope() == 2 ? "VIP用户" :
                                item.getCrowdScope() == 3 ? "指定用户" :
                                        ""));
        // Coupon types 1, 2 and 4 show tv_yhj_l1 and the reduction price, while type 3 shows
        // tv_yhj_l2 and the discount rate. Each kind has its own background pair unless the list
        // type is 2. A coupon type outside 1 to 4 leaves these views as the recycled holder had
        // them.
        if (item.getCouponType() == 1) {
            helper.setText(R.id.tv_type, "满减券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            // The number is joined with an empty string so that setText receives text rather than
            // a string resource id.
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            // With list type 2, every coupon kind gets yhjicon51 and shape_yj_yhj5, so all rows in
            // that list share one look whatever their kind.
            if (type == 2) {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon51));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj5));
            } else {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon21));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj2));
            }
        } else if (item.getCouponType() == 2) {
            helper.setText(R.id.tv_type, "代金券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            if (type == 2) {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon51));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj5));
            } else {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon31));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj3));
            }
        } else if (item.getCouponType() == 3) {
            helper.setText(R.id.tv_type, "折扣券");
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.GONE);
            // For discount coupons the amount field shows the rate rather than a price.
            helper.setText(R.id.tv_item_coupon_money, item.getDiscountRate() + "");
            if (type == 2) {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon51));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj5));
            } else {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon11));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj1));
            }
        } else if (item.getCouponType() == 4) {
            helper.setText(R.id.tv_type, "包邮券");
            helper.getView(R.id.tv_yhj_l1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yhj_l2).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_coupon_money, item.getReductionPrice() + "");
            if (type == 2) {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon51));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj5));
            } else {
                helper.getView(R.id.rl_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.yhjicon41));
                helper.getView(R.id.tv_type).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yj_yhj4));
            }
        }
        helper.getView(R.id.tv_yhj_r2).setVisibility(View.GONE);
        Glide.with(mContext).load(R.mipmap.yhjicon4).into(((ImageView) helper.getView(R.id.iv_zk)));
        helper.getView(R.id.iv_zk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the scope line, and the icon follows: yhjicon3 when shown, yhjicon4 when
                // hidden. Binding resets tv_yhj_r2 to hidden, so a recycled row starts collapsed.
                if (helper.getView(R.id.tv_yhj_r2).getVisibility() == View.GONE) {
                    helper.getView(R.id.tv_yhj_r2).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.yhjicon3).into(((ImageView) helper.getView(R.id.iv_zk)));
                } else {
                    helper.getView(R.id.tv_yhj_r2).setVisibility(View.GONE);
                    Glide.with(mContext).load(R.mipmap.yhjicon4).into(((ImageView) helper.getView(R.id.iv_zk)));
                }
            }
        });
        // Only list type 0 sets a row click. The item itself travels as the COUPON extra, which
        // requires RowsBean to be Serializable or Parcelable.
        if (type == 0) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PreferentialProductActivity.class);
                    intent.putExtra("COUPON", item);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
