/*
 * Lists general orders from a search in a RecyclerView, showing each order's first product along
 * with its total and status. Cancel, pay and delete clicks are not handled here: they go to an
 * IOperate callback set by the owner and are ignored while none is set. Invoice clicks and taps on
 * the whole row start activities directly, and the row tap passes the full order row as a
 * Serializable extra. As in the VIP adapter, setList replaces the list and redraws every row.
 */
package cn.net.welnotro.adapter.fourfrag.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderDetailActivity;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.List;

public class SearchOrderAdapter extends RecyclerView.Adapter<SearchOrderAdapter.MyHolder> {
    private Context context;
    private List<NewOrderListBean.RowsBean> list;

    /**
     * Optional. Each click reads the field when it happens, so setting or replacing the callback
     * takes effect without rebinding.
     */
    private IOperate mOperater;

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    public SearchOrderAdapter(Context context) {
        this.context = context;
    }

    public List<NewOrderListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<NewOrderListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_order1, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.timeTv.setText(getList().get(position).getCreateTime());
        holder.numberTv.setText(getList().get(position).getPoNumber());
        holder.totalTv.setText("应付款：¥" + getList().get(position).getPrice());

        // Only element 0 of the detail list is shown, so every order needs at least one detail
        // entry; an empty detail list makes get(0) throw while binding.
        Glide.with(context).load(getList().get(position).getDetailList().get(0).getThumbnailUrl()).into(holder.headIv);
        holder.nameTv.setText(getList().get(position).getDetailList().get(0).getProductName());
        holder.priceTv.setText("¥" + getList().get(position).getDetailList().get(0).getPrice());
        // Status 1 shows cancel and pay; any other status shows only delete. Status 4 keeps the
        // same type label as status 1 but shows cancelled status text.
        if (getList().get(position).getStatus() == 1) {
            holder.statusTv.setText("待支付");
            holder.typeTv.setText("待支付：");
            holder.cancleTv.setVisibility(View.VISIBLE);
            holder.payTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.GONE);
        } else {
            if (getList().get(position).getStatus() == 4) {
                holder.statusTv.setText("已取消");
                holder.typeTv.setText("待支付：");
            } else {
                holder.statusTv.setText("已支付");
                holder.typeTv.setText("已支付：");
            }

            holder.cancleTv.setVisibility(View.GONE);
            holder.payTv.setVisibility(View.GONE);
            holder.deleteTv.setVisibility(View.VISIBLE);
        }

        holder.cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means taps do nothing until setOperater has been called.
                if (mOperater != null) {

                    mOperater.cancelOrder(getList().get(position));
                }
            }
        });

        holder.payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {

                    mOperater.payOrder(getList().get(position));
                }
            }
        });

        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {

                    mOperater.deleteOrder(getList().get(position));
                }
            }
        });

        // Here the invoice button hides only for an invoiceID above 0, so 0 and negative values
        // show it; the VIP adapter hides it from 0 upward.
        if (getList().get(position).getInvoiceID() > 0) {
            holder.fapiaoTv.setVisibility(View.GONE);
        } else {
            holder.fapiaoTv.setVisibility(View.VISIBLE);
        }

        holder.fapiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvoiceManagerActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("id", (int) getList().get(position).getOrderID());
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MineOrderDetailActivity.class);
                // The cast needs the row bean to implement Serializable; if it did not, the tap
                // would throw ClassCastException.
                intent.putExtra("orderBean", (Serializable) getList().get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, the same as in the VIP adapter.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView cancleTv, typeTv, statusTv, numberTv, nameTv, totalTv, timeTv, priceTv, deleteTv, fapiaoTv, payTv;
        private RoundedImageView headIv;

        public MyHolder(View itemView) {
            super(itemView);
            deleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
            payTv = (TextView) itemView.findViewById(R.id.tv_pay);
            cancleTv = (TextView) itemView.findViewById(R.id.tv_cancel);
            typeTv = (TextView) itemView.findViewById(R.id.tv_type);
            statusTv = (TextView) itemView.findViewById(R.id.tv_status);
            numberTv = (TextView) itemView.findViewById(R.id.tv_number);
            headIv = (RoundedImageView) itemView.findViewById(R.id.iv_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            totalTv = (TextView) itemView.findViewById(R.id.tv_total);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            fapiaoTv = (TextView) itemView.findViewById(R.id.tv_fapaio);

        }
    }

    /**
     * Callbacks the owner implements to act on an order; each receives the row bean itself rather
     * than its position, so the owner does its own request and list update.
     */
    public interface IOperate {
        public void payOrder(NewOrderListBean.RowsBean rowsBean);

        public void cancelOrder(NewOrderListBean.RowsBean rowsBean);

        public void deleteOrder(NewOrderListBean.RowsBean rowsBean);

    }

}
