/*
 * Binds a list of ProductCouponBean items to a coupon row layout for an AdapterView. Each row
 * shows the time left, the receive window, a type label with its amount, and an action button
 * whose look depends on the receive status. The owner supplies a Coupon callback through setCoupon
 * and the data through setList, which redraws the list, and getView reads both. Tapping the button
 * does one of two things. If the receive status is 1, it opens BookPromotionActivity with the bean
 * and then calls dimiss; otherwise it hands the bean to req.
 */
package cn.net.welnotro.adapter.onefrag.goods;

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
import cn.net.welnotro.activity.onefrag.goods.BookPromotionActivity;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;

import java.io.Serializable;
import java.util.List;

public class BookCouponAdapter extends BaseAdapter {

    private Context context;
    private List<ProductCouponBean> list;
    /**
     * Callback for the action button. The click handler calls it without a null check, so it must
     * be set before any row is tapped.
     */
    private Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public BookCouponAdapter(Context context) {
        this.context = context;
    }

    public List<ProductCouponBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference and calls notifyDataSetChanged so the attached view
     * rebinds every row.
     */
    public void setList(List<ProductCouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is drawn before setList is called.
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the position itself instead of a bean.
        return getList() == null ? position : getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered. The holder is kept as the
        // view's tag, so recycled rows skip the findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_book, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Whole days are shown when positive; otherwise the hours field is used. For example,
        // validDate 0 and validTime 5 shows the hours text with 5.
        if (getList().get(position).getValidDate() > 0) {
            viewHolder.r2Tv.setText("仅剩" + getList().get(position).getValidDate() + "天");
        } else {
            viewHolder.r2Tv.setText("仅剩" + getList().get(position).getValidTime() + "小时");
        }
        viewHolder.r3Tv.setText(getList().get(position).getReceiveStartTime()
                + "-" + getList().get(position).getReceiveEndTime());

        // Each type branch sets the l1, l2 and l3 visibilities because a recycled row still
        // carries the previous item's state. A type outside 1 to 4 sets none of them and keeps
        // whatever the reused view last showed.
        if (getList().get(position).getCouponType()==1){
            viewHolder.r1Tv.setText("满减券");
            viewHolder.l1Tv.setVisibility(View.VISIBLE);
            viewHolder.l2Tv.setVisibility(View.GONE);
            viewHolder.moneyTv.setText(getList().get(position).getReductionPrice()+"");
            viewHolder.l3Tv.setVisibility(View.VISIBLE);
        }else if (getList().get(position).getCouponType()==2){
            viewHolder.r1Tv.setText("代金券");
            viewHolder.l1Tv.setVisibility(View.VISIBLE);
            viewHolder.l2Tv.setVisibility(View.GONE);
            viewHolder.moneyTv.setText(getList().get(position).getReductionPrice()+"");
            viewHolder.l3Tv.setVisibility(View.GONE);
        }else if (getList().get(position).getCouponType()==3){
            viewHolder.r1Tv.setText("折扣券");
            viewHolder.l2Tv.setVisibility(View.VISIBLE);
            viewHolder.l1Tv.setVisibility(View.GONE);
            viewHolder.moneyTv.setText(getList().get(position).getDiscountRate()+"");
            viewHolder.l3Tv.setVisibility(View.GONE);
        }else if (getList().get(position).getCouponType()==4){
            viewHolder.r1Tv.setText("包邮券");
            viewHolder.l1Tv.setVisibility(View.VISIBLE);
            viewHolder.l2Tv.setVisibility(View.GONE);
            viewHolder.moneyTv.setText(getList().get(position).getReductionPrice()+"");
            viewHolder.l3Tv.setVisibility(View.VISIBLE);
        }
        // This threshold text is set for every row, even when l3 is hidden. The int cast drops any
        // fraction of the total price.
        viewHolder.l3Tv.setText("满"+(int)getList().get(position).getTotalPrice()+"可用");

        // Receive status 1 shows the photo and the first button style; any other status hides the
        // photo and uses the second text, colour and drawable.
        if (getList().get(position).getReceiveStatus()==1){
            viewHolder.photoIv.setVisibility(View.VISIBLE);
            viewHolder.sureTv.setText("可用商品");
            viewHolder.sureTv.setTextColor(Color.parseColor("#089EFF"));
            viewHolder.sureTv.setBackground(context.getDrawable(R.drawable.shape_22_089eefn));
        }else {
            viewHolder.photoIv.setVisibility(View.GONE);
            viewHolder.sureTv.setText("立即领取");
            viewHolder.sureTv.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.sureTv.setBackground(context.getDrawable(R.drawable.shape_22_089eef));
        }
        // A new listener is attached on each bind, so the position it captures is the row just
        // bound.
        viewHolder.sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getList().get(position).getReceiveStatus()==1){
                    context.startActivity(new Intent(context, BookPromotionActivity.class)
                            .putExtra("bean", (Serializable) getList().get(position)));
                    // dimiss is invoked right after the promotion screen is started. A coupon
                    // whose status is not 1 goes to req with its bean instead.
                    coupon.dimiss();
                }else {
                    coupon.req(getList().get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views once per inflated view so rebinding only sets values.
     */
    class ViewHolder {
        private TextView l1Tv,l2Tv,l3Tv,r1Tv,r2Tv,r3Tv,sureTv,moneyTv;
        private ImageView photoIv;
        public ViewHolder(View view) {
            l1Tv = view.findViewById(R.id.tv_l1);
            l2Tv = view.findViewById(R.id.tv_l2);
            l3Tv = view.findViewById(R.id.tv_l3);
            r1Tv = view.findViewById(R.id.tv_r1);
            r2Tv = view.findViewById(R.id.tv_r2);
            r3Tv = view.findViewById(R.id.tv_r3);
            moneyTv = view.findViewById(R.id.tv_money);
            sureTv = view.findViewById(R.id.tv_sure);
            photoIv = view.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Implemented by the host to react to button taps: dimiss after the promotion screen is
     * opened, and req with the bean for coupons whose receive status is not 1.
     */
    public interface Coupon {
        void dimiss();
        void req(ProductCouponBean productCouponBean);
    }
}
