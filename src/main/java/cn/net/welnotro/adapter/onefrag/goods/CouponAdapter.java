/*
 * RecyclerView adapter listing ProductCouponBean coupons in the item_me_coupons layout. Each row
 * shows the time left, the receive window, a type label and its amount. The owner sets the data
 * with setList, which rebinds all rows, and a click callback with setItemListenter. A tap reports
 * only the row position, leaving the callback to look up the bean through getList.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyHolder> {

    private Context context;
    private List<ProductCouponBean> list;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private ItemListenter itemListenter;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public List<ProductCouponBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference and rebinds every row.
     */
    public void setList(List<ProductCouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemListenter(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout_ parameters are not
        // applied by the RecyclerView.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_me_coupons, null));
    }

    @Override
    public void onBindViewHolder( MyHolder holder,  int position) {

        // Days left are shown when positive, otherwise the hours field. For example, validDate 3
        // shows the days text with 3, while validDate 0 and validTime 12 shows the hours text with
        // 12.
        if (getList().get(position).getValidDate() > 0) {
            holder.sixTv.setText("仅剩" + getList().get(position).getValidDate() + "天");
        } else {
            holder.sixTv.setText("仅剩" + getList().get(position).getValidTime() + "小时");
        }
        holder.sevenTv.setText(getList().get(position).getReceiveStartTime()
                + "-" + getList().get(position).getReceiveEndTime());

        // Every branch shows twoTv and hides fourTv, including type 3, which puts the discount
        // rate in threeTv instead of the reduction price. fiveTv is shown only for types 1 and 4.
        // A type outside 1 to 4 keeps the recycled row's previous state.
        if (getList().get(position).getCouponType()==1){
            holder.oneTv.setText("满减券");
            holder.twoTv.setVisibility(View.VISIBLE);
            holder.fourTv.setVisibility(View.GONE);
            holder.threeTv.setText(getList().get(position).getReductionPrice()+"");
            holder.fiveTv.setVisibility(View.VISIBLE);
        }else if (getList().get(position).getCouponType()==2){
            holder.oneTv.setText("代金券");
            holder.twoTv.setVisibility(View.VISIBLE);
            holder.fourTv.setVisibility(View.GONE);
            holder.threeTv.setText(getList().get(position).getReductionPrice()+"");
            holder.fiveTv.setVisibility(View.GONE);
        }else if (getList().get(position).getCouponType()==3){
            holder.oneTv.setText("折扣券");
            holder.twoTv.setVisibility(View.VISIBLE);
            holder.fourTv.setVisibility(View.GONE);
            holder.threeTv.setText(getList().get(position).getDiscountRate()+"");
            holder.fiveTv.setVisibility(View.GONE);
        }else if (getList().get(position).getCouponType()==4){
            holder.oneTv.setText("包邮券");
            holder.twoTv.setVisibility(View.VISIBLE);
            holder.fourTv.setVisibility(View.GONE);
            holder.threeTv.setText(getList().get(position).getReductionPrice()+"");
            holder.fiveTv.setVisibility(View.VISIBLE);
        }
        // This threshold text is set for every row whether or not fiveTv is visible. The total
        // price is concatenated as is, with no int cast.
        holder.fiveTv.setText("满"+getList().get(position).getTotalPrice()+"可用");

        // The listener is rebuilt on each bind, so it reports the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListenter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() == null ? 0 : getList().size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView oneTv,twoTv,threeTv,fourTv,fiveTv,sixTv,sevenTv;

        public MyHolder( View itemView) {
            super(itemView);

            oneTv = itemView.findViewById(R.id.tv_yhj_r1);
            twoTv = itemView.findViewById(R.id.tv_yhj_l1);
            threeTv = itemView.findViewById(R.id.tv_item_coupon_money);
            fourTv = itemView.findViewById(R.id.tv_yhj_l2);
            fiveTv = itemView.findViewById(R.id.tv_yhj_l3);
            sixTv = itemView.findViewById(R.id.tv_yhj_r2);
            sevenTv = itemView.findViewById(R.id.tv_yhj_r3);

        }
    }

    /**
     * Host callback for row taps, receiving the adapter position of the tapped coupon.
     */
    public interface ItemListenter{
        void onItemClick(int position);
    }
}
