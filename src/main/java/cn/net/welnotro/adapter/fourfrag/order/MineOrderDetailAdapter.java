/*
 * Lists the items of one order from the list given to setList, each row showing the item's image,
 * name, quantity and the price from getPriceX.
 */
package cn.net.welnotro.adapter.fourfrag.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MineOrderDetailAdapter extends RecyclerView.Adapter<MineOrderDetailAdapter.MyHolder> {

    private Context context;
    private List<OrderBean.OrderDetailListBean> list;

    public MineOrderDetailAdapter(Context context) {
        this.context = context;
    }

    public List<OrderBean.OrderDetailListBean> getList() {
        return list;
    }

    public void setList(List<OrderBean.OrderDetailListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes in
        // item_mine_order_detail are not turned into layout params at this point.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_order_detail, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Glide loads the thumbnail asynchronously into the recycled image view, replacing
        // whatever an earlier binding requested for it.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        holder.nameTv.setText(getList().get(position).getProductName());
        // Count and price are joined to the fixed labels by string concatenation, with no number
        // formatting applied.
        holder.numTv.setText("数量:"+getList().get(position).getCount());
        holder.priceTv.setText("￥"+getList().get(position).getPriceX());
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, which keeps onBindViewHolder from being called on a
        // null list.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Looks up the four views once per inflated row so later bindings reuse them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, priceTv, numTv;
        private ImageView urlIv;

        public MyHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            numTv = itemView.findViewById(R.id.tv_number);
            urlIv = itemView.findViewById(R.id.iv_url);
        }
    }
}
