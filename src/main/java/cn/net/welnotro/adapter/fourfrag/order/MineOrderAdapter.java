/*
 * Shows a user's orders in a RecyclerView. setList stores the rows and refreshes, and
 * onBindViewHolder fills each card from the order and its first detail item. Cancel, pay and
 * delete taps are passed to the IOperate set through setOperater. A tap on the card itself opens
 * MineOrderDetailActivity with the whole row as a serializable extra. Which buttons appear depends
 * only on the order's status.
 */
package cn.net.welnotro.adapter.fourfrag.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.order.MineOrderDetailActivity;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.List;

public class MineOrderAdapter extends RecyclerView.Adapter<MineOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * Optional; while it is null the cancel, pay and delete buttons still show, but tapping them
     * does nothing.
     */
    private IOperate mOperater;
    private List<NewOrderListBean.RowsBean> list;

    public MineOrderAdapter(Context context) {
        this.context = context;
    }

    public List<NewOrderListBean.RowsBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself and rebinds every card.
     */
    public void setList(List<NewOrderListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public  void setOperater(IOperate operater){
        this.mOperater =  operater;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_order1, parent, false));
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.timeTv.setText(getList().get(position).getCreateTime());

        holder.numberTv.setText(getList().get(position).getPoNumber());

        // Both the total line here and the price line below show the order's getPrice value, not a
        // per-item price.
        holder.totalTv.setText("应付款：￥" + getList().get(position).getPrice());

        //商品图片
        Glide.with(context).load(getList().get(position).getDetailList().get(0).getThumbnailUrl()).into(holder.headIv);

        //名字
        holder.nameTv.setText(getList().get(position).getDetailList().get(0).getProductName());

        //价格
        holder.priceTv.setText("￥" + getList().get(position).getPrice());

        // Status 1 is treated as awaiting payment and gets the cancel and pay buttons. Status 4 is
        // labelled cancelled and any other value is labelled paid; both of these get only the
        // delete button. For example, status 2 shows the paid label with the delete button.
        if (getList().get(position).getStatus() == 1) {
            holder.statusTv.setText("待支付");
            holder.typeTv.setText("合计：");
            holder.cancleTv.setVisibility(View.VISIBLE);
            holder.payTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.GONE);
        } else {
            if (getList().get(position).getStatus() == 4) {
                holder.statusTv.setText("已取消");
                holder.typeTv.setText("合计：");
            } else {
                holder.statusTv.setText("已支付");
                holder.typeTv.setText("合计：");
            }
            // Visibility is set on every path because holders are recycled and would otherwise
            // keep another order's buttons.
            holder.cancleTv.setVisibility(View.GONE);
            holder.payTv.setVisibility(View.GONE);
            holder.deleteTv.setVisibility(View.VISIBLE);
        }

        //取消订单
        holder.cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOperater != null){
                    mOperater.cancelOrder(getList().get(position));
                }
            }
        });

        //订单支付
        holder.payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOperater != null){
                    mOperater.payOrder(getList().get(position));
                }
            }
        });

        //删除订单
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOperater != null){
                    mOperater.deleteOrder(getList().get(position));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MineOrderDetailActivity.class);
                // The cast requires RowsBean to implement Serializable; the detail screen reads it
                // back under the orderBean key.
                intent.putExtra("orderBean", (Serializable) getList().get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set, so binding never reads a null list.
        return getList() != null ? getList().size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cancleTv, payTv, deleteTv, typeTv, statusTv, numberTv, nameTv, totalTv, priceTv, timeTv;
        private RoundedImageView headIv;

        public ViewHolder(View view) {
            super(view);
            cancleTv = view.findViewById(R.id.tv_cancel);
            payTv = view.findViewById(R.id.tv_pay);
            deleteTv = view.findViewById(R.id.tv_delete);
            typeTv = view.findViewById(R.id.tv_type);
            statusTv = view.findViewById(R.id.tv_status);
            numberTv = view.findViewById(R.id.tv_number);
            headIv = view.findViewById(R.id.iv_head);
            nameTv = view.findViewById(R.id.tv_name);
            totalTv = view.findViewById(R.id.tv_total);
            timeTv = view.findViewById(R.id.tv_time);
            priceTv = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Implemented by the host screen to act on a tapped order; each call receives the row bean
     * itself.
     */
    public interface IOperate {
        void payOrder(NewOrderListBean.RowsBean order);
        void deleteOrder(NewOrderListBean.RowsBean order);
        void cancelOrder(NewOrderListBean.RowsBean order);
    }
}
