/*
 * Renders coupon rows from ProductCouponBean in an adapter-backed list. setList swaps the data and
 * refreshes. getView reuses a ViewHolder kept in each row's tag, then writes the remaining
 * validity, the receive window, a type-specific label and amount, and the action button's style by
 * receive status. Clicks go to the Coupon callback: a received coupon opens BookPromotionActivity
 * and then calls dimiss, and any other coupon is handed to req.
 */
package cn.net.welnotro.newadapter.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.ProductCouponBean;
import cn.net.welnotro.newactivity.book.BookPromotionActivity;

import java.io.Serializable;
import java.util.List;

public class BookCouponAdapter extends BaseAdapter {
    private Context context;
    private List<ProductCouponBean> list;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Used on every click without a null check, so setCoupon must be called before rows can be
     * tapped.
     */
    private Coupon coupon;

    public BookCouponAdapter(Context context) {
        this.context = context;
    }

    public List<ProductCouponBean> getList() {
        return list;
    }

    public void setList(List<ProductCouponBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // When no list is set, this returns the position itself instead of a bean.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with parent and false takes the layout params from the parent without
            // adding the row to it. Adding the row is left to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_book, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Validity is shown in days when ValidDate is above 0, otherwise in hours. For example,
        // ValidDate 3 gives 仅剩3天, and ValidDate 0 with ValidTime 5 gives 仅剩5小时.
        if (getList().get(position).getValidDate() > 0) {
            holder.r2Tv.setText("仅剩" + getList().get(position).getValidDate() + "天");
        } else {
            holder.r2Tv.setText("仅剩" + getList().get(position).getValidTime() + "小时");

        }
        holder.r3Tv.setText(getList().get(position).getReceiveStartTime() + "-" + getList().get(position).getReceiveEndTime());

        // Types 1 and 4 show l1, the reduction price and the l3 threshold line. Type 2 shows l1
        // and the reduction price without l3. Type 3 switches to l2 and shows the discount rate.
        // Any other type changes none of these views, so a recycled row keeps its previous values.
        if (getList().get(position).getCouponType() == 1) {
            holder.r1Tv.setText("满减券");
            holder.l1Tv.setVisibility(View.VISIBLE);
            holder.l2Tv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            holder.l3Tv.setVisibility(View.VISIBLE);
        } else if (getList().get(position).getCouponType() == 2) {
            holder.r1Tv.setText("代金券");
            holder.l1Tv.setVisibility(View.VISIBLE);
            holder.l2Tv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            holder.l3Tv.setVisibility(View.GONE);
        } else if (getList().get(position).getCouponType() == 3) {
            holder.r1Tv.setText("折扣券");
            holder.l2Tv.setVisibility(View.VISIBLE);
            holder.l1Tv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getDiscountRate() + "");
            holder.l3Tv.setVisibility(View.GONE);
        } else if ( getList().get(position).getCouponType() == 4) {
            holder.r1Tv.setText("包邮券");
            holder.l1Tv.setVisibility(View.VISIBLE);
            holder.l2Tv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            holder.l3Tv.setVisibility(View.VISIBLE);
        }
        // The threshold is cast to int, so any fractional part is dropped. The text is set for
        // every type, but only types 1 and 4 leave l3 visible.
        holder.l3Tv.setText("满" + (int) getList().get(position).getTotalPrice() + "可用");
        // A receive status of 1 shows the photo and 可用商品 in blue on shape_xier21. Any other value
        // hides the photo and shows 立即领取 in white on shape_xier3.
        if (getList().get(position).getReceiveStatus() == 1) {
            holder.photoIv.setVisibility(View.VISIBLE);
            holder.sureTv.setText("可用商品");
            holder.sureTv.setTextColor(Color.parseColor("#089EFF"));
            holder.sureTv.setBackground(context.getDrawable(R.drawable.shape_xier21));
        } else {
            holder.photoIv.setVisibility(View.GONE);
            holder.sureTv.setText("立即领取");
            holder.sureTv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.sureTv.setBackground(context.getDrawable(R.drawable.shape_xier3));

        }
        holder.sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time with the captured position, so the click
                // acts on whatever bean sits at that index when it is tapped.
                if (getList().get(position).getReceiveStatus() == 1) {
                    Intent intent = new Intent(context, BookPromotionActivity.class);
                    intent.putExtra("bean", (Serializable) getList().get(position));
                    context.startActivity(intent);
                    // dimiss is called only after the promotion screen has been started with the
                    // bean.
                    coupon.dimiss();
                } else {
                    coupon.req(getList().get(position));
                }
            }
        });
        return convertView;
    }

     /**
      * Holds the row's views so that findViewById runs only when a new row is inflated.
      */
     class ViewHolder {
        private TextView l1Tv, l2Tv, l3Tv;
        private TextView moneyTv;
        private TextView r1Tv, r2Tv, r3Tv;
        private TextView sureTv;
        private ImageView photoIv;

        public ViewHolder(View v) {
            l1Tv = v.findViewById(R.id.tv_l1);
            l2Tv = v.findViewById(R.id.tv_l2);
            l3Tv = v.findViewById(R.id.tv_l3);
            r1Tv = v.findViewById(R.id.tv_r1);
            r2Tv = v.findViewById(R.id.tv_r2);
            r3Tv = v.findViewById(R.id.tv_r3);
            moneyTv = v.findViewById(R.id.tv_money);
            sureTv = v.findViewById(R.id.tv_sure);
            photoIv = v.findViewById(R.id.iv_photo);
        }
    }

    /**
     * The host implements this callback. req receives a coupon whose receive status is not 1, and
     * dimiss is called after the promotion screen opens.
     */
    public interface Coupon {
        public void req(ProductCouponBean bean);

        public void dimiss();
    }
}
