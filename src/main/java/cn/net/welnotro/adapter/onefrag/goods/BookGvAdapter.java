/*
 * Grid adapter that turns each ProductCouponBean into a short type label and a one-line text built
 * from its terms. setList stores the list and triggers a redraw; getCount and getView then read
 * that list. A holder is cached as each cell's tag. Only coupon types 1 to 4 write any text.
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

public class BookGvAdapter extends BaseAdapter {

    private Context context;
    private List<ProductCouponBean> list;

    public BookGvAdapter(Context context) {
        this.context = context;
    }

    public List<ProductCouponBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference and asks the grid to rebind all cells.
     */
    public void setList(List<ProductCouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is reported as zero cells, so nothing is bound before setList.
        return getList()==null?0:getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself when there is no list.
        return getList()==null?position:getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

        // Inflates only when the grid offers no recycled cell, then reuses the holder stored in
        // the view's tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bookgv,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each type builds its text from different fields. Type 1 joins total price and reduction,
        // so total 100 with reduction 20 shows 100 then 20 inside the fixed words. Type 2 uses
        // only the reduction, type 3 the discount rate, and type 4 only the total price, all as
        // their own string form. Other types leave the recycled cell's old text.
        if (getList().get(position).getCouponType()==1){
            viewHolder.typeTv.setText("满额减免");
            viewHolder.nameTv.setText("满"+getList().get(position).getTotalPrice()
                    +"元减"+getList().get(position).getReductionPrice()+"元");
        }else if (getList().get(position).getCouponType()==2){
            viewHolder.typeTv.setText("直减");
            viewHolder.nameTv.setText("直减"+getList().get(position).getReductionPrice()+"元");
        }else if (getList().get(position).getCouponType()==3){
            viewHolder.typeTv.setText("打折");
            viewHolder.nameTv.setText("打"+getList().get(position).getDiscountRate()+"折");
        }else if (getList().get(position).getCouponType()==4){
            viewHolder.typeTv.setText("包邮");
            viewHolder.nameTv.setText("满"+getList().get(position).getTotalPrice()+"包邮");
        }

        return convertView;
    }

    /**
     * Holds the two text views of a cell, found once per inflated view.
     */
    class ViewHolder {
        private TextView typeTv,nameTv;
        public ViewHolder(View view) {
            nameTv = view.findViewById(R.id.tv_name);
            typeTv = view.findViewById(R.id.tv_type);
        }
    }
}
