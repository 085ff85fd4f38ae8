/*
 * Shows a compact summary of each ProductCouponBean in an adapter-backed view: a type label plus a
 * one-line description built from the coupon's type and amounts. setList replaces the data and
 * refreshes. getView reuses the ViewHolder stored in a recycled row's tag.
 */
package cn.net.welnotro.newadapter.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.ProductCouponBean;

import java.util.List;

public class BookGvAdapter extends BaseAdapter {
    private Context context;
    private List<ProductCouponBean> list;

    public BookGvAdapter(Context context) {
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
        // If no list is set, the position is returned instead of a bean.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bookgv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1 combines the threshold and the reduction into 满…元减…元. Type 2 shows only the
        // reduction. Type 3 wraps the discount rate as 打…折. Type 4 shows the threshold for 包邮. The
        // numbers are concatenated as they are, with no int cast.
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
        // A type outside 1 to 4 sets neither text, so a recycled row keeps the texts from its last
        // bind.
        return convertView;
    }

    /**
     * Caches the two text views once per inflated row, so later binds skip findViewById.
     */
    class ViewHolder {
        private TextView typeTv;
        private TextView nameTv;

        public ViewHolder(View v) {
            nameTv = v.findViewById(R.id.tv_name);
            typeTv = v.findViewById(R.id.tv_type);
        }
    }
}
