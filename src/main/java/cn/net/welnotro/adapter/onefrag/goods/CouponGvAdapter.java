/*
 * Turns a list of ProductCouponBean into grid cells from item_couponbookgv, each with a type label
 * and a description built from the bean's price fields. setList swaps the whole list and triggers
 * a redraw. getView recycles cells through a ViewHolder kept in each view's tag.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;

import java.util.List;

public class CouponGvAdapter extends BaseAdapter {

    private Context context;
    private List<ProductCouponBean> list;

    public CouponGvAdapter(Context context) {
        this.context = context;
    }

    public List<ProductCouponBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference and redraws; a null list makes getCount report zero cells.
     */
    public void setList(List<ProductCouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the position itself rather than a bean.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_couponbookgv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The coupon type picks both texts. Type 1 joins total and reduction prices, so a total of
        // 100 and a reduction of 20 read as spend 100, minus 20. Type 2 shows only the reduction,
        // type 3 the discount rate, and type 4 the total price. Any other type sets neither view,
        // so a recycled cell keeps what it last showed.
        if (getList().get(position).getCouponType() == 1) {
            holder.typeTv.setText("满额减免");
            holder.nameTv.setText("满" + getList().get(position).getTotalPrice() + "元减" + getList().get(position).getReductionPrice() + "元");
        } else if (getList().get(position).getCouponType() == 2) {
            holder.typeTv.setText("直减");
            holder.nameTv.setText("直减" + getList().get(position).getReductionPrice() + "元");
        } else if (getList().get(position).getCouponType() == 3) {
            holder.typeTv.setText("打折");
            holder.nameTv.setText("打" + getList().get(position).getDiscountRate() + "折");
        } else if (getList().get(position).getCouponType() == 4) {
            holder.typeTv.setText("包邮");
            holder.nameTv.setText("满" + getList().get(position).getTotalPrice() + "包邮");
        }

        return convertView;
    }

    class ViewHolder {
        private TextView typeTv;
        private TextView nameTv;

        public ViewHolder(View view) {
            nameTv = view.findViewById(R.id.tv_name);
            typeTv = view.findViewById(R.id.tv_type);
        }
    }
}
