/*
 * Shows a list of VIP membership orders in a RecyclerView and turns each order's status into the
 * set of visible actions: cancel, pay, delete and invoice. The list comes from outside through
 * setList, and each bind reads its fields from the row at that position. Pay and invoice only
 * start other activities with order data as extras. Cancel and delete post to the server through
 * the Retrofit API and, on success, send a "RUSHORDER" broadcast. The adapter never edits its own
 * list, so rows change only when a caller passes a new list to setList.
 */
package cn.net.welnotro.adapter.fourfrag.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.VipPayActivity;
import cn.net.welnotro.bean.fourfrag.order.VipBuyBean;
import cn.net.welnotro.bean.fourfrag.order.VipOrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVipOrderAdapter extends RecyclerView.Adapter<MineVipOrderAdapter.MyHolder> {

    /**
     * Used to inflate rows, read colors, start activities, show the delete dialog and send
     * broadcasts, so it must be a context able to do all of these, such as an activity.
     */
    private Context context;
    /**
     * Null until setList is called; getItemCount counts a null list as zero rows.
     */
    private List<VipOrderBean.RowsBean> list;

    public MineVipOrderAdapter(Context context) {
        this.context = context;
    }

    public List<VipOrderBean.RowsBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference and redraws every row; there is no diffing, so any change
     * the caller makes to the list later shows up only after another notify.
     */
    public void setList(List<VipOrderBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_viporder, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.timeTv.setText(getList().get(position).getCreateTime());
        holder.numberTv.setText("订单号:" + getList().get(position).getPoNumber());
        holder.headIv.setImageResource(R.mipmap.viporderlist);
        // Membership type 1 gets a fixed course-VIP title; every other type appends the row's
        // membership name to a fixed prefix.
        if (getList().get(position).getMembershipType() == 1) {
            holder.nameTv.setText("升级成为课程VIP会员");
        } else {
            holder.nameTv.setText("升级成为干货库" + getList().get(position).getMembershipName());
        }
        if(!TextUtils.isEmpty(getList().get(position).getCreateTime())&&!TextUtils.isEmpty(getList().get(position).getExpireDate())){
           holder.priceTv.setText("");
        }else{
            holder.priceTv.setText("");
        }


        holder.totalTv.setText("¥" + getList().get(position).getPayPrice());
        // Status 1 shows cancel and pay and hides delete; status 4 shows only delete; any other
        // status hides all three. Each branch sets the invoice button visible, but the invoiceID
        // check below decides it last.
        if (getList().get(position).getStatus() == 1) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.FF5D4C));
            holder.statusTv.setText("待支付");

            holder.cancelTv.setVisibility(View.VISIBLE);
            holder.payTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.GONE);
            holder.fapiaoTv.setVisibility(View.VISIBLE);

        } else {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.ff666666));
            if (getList().get(position).getStatus() == 4) {
                holder.statusTv.setText("已取消");
                holder.cancelTv.setVisibility(View.GONE);
                holder.payTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.fapiaoTv.setVisibility(View.VISIBLE);
            } else {
                holder.statusTv.setText("已支付");

                holder.cancelTv.setVisibility(View.GONE);
                holder.payTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.GONE);
                holder.fapiaoTv.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the status branch, so invoice visibility depends only on invoiceID: -1 shows
        // the button, while 0 or any higher value hides it.
        if (getList().get(position).getInvoiceID() > -1) {
            holder.fapiaoTv.setVisibility(View.GONE);
        } else {
            holder.fapiaoTv.setVisibility(View.VISIBLE);
        }

        holder.fapiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvoiceManagerActivity.class);
                // This screen sends index 3 to the invoice screen, while SearchOrderAdapter sends
                // 2 for its orders.
                intent.putExtra("index", 3);
                intent.putExtra("id", (int) getList().get(position).getOrderID());
                context.startActivity(intent);
            }
        });
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes status 4, the same value onBindViewHolder renders as cancelled, so the
                // row shows as cancelled once the list is reloaded.
                cancelOrder((long) getList().get(position).getOrderID(), 4);
            }
        });

        holder.payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipPayActivity.class);
                // Only the order ID and pay price are copied into the purchase bean; the "type"
                // extra is "kc" for membership type 1 and "ghk" for any other type.
                VipBuyBean buyBean = new VipBuyBean();
                buyBean.setOrderID(getList().get(position).getOrderID());
                buyBean.setPayPrice(getList().get(position).getPayPrice());
                intent.putExtra("bean", buyBean);
                if (getList().get(position).getMembershipType() == 1) {
                    intent.putExtra("type", "kc");
                } else {
                    intent.putExtra("type", "ghk");
                }
                context.startActivity(intent);
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view1 = View.inflate(context, R.layout.dialog_learn, null);
                ((TextView) view1.findViewById(R.id.tv_title)).setText("是否删除此订单");
                TextView sureTv = (TextView) view1.findViewById(R.id.tv_sure);
                TextView deleteTv1 = (TextView) view1.findViewById(R.id.tv_delete);
                builder.setView(view1).create();
                // show() builds and displays the dialog and returns it; the reference is kept so
                // that both dialog buttons can dismiss it.
                AlertDialog show = builder.show();
                deleteTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request starts, and nothing on screen
                        // changes until a receiver of the broadcast acts.
                        show.dismiss();
                        deleteOrder((long) getList().get(position).getOrderID());
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls onBindViewHolder before
        // setList.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Looks up each row's views once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView timeTv, numberTv, nameTv, priceTv, totalTv, statusTv, cancelTv, payTv, deleteTv, fapiaoTv;

        public MyHolder(View itemView) {
            super(itemView);

            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            numberTv = (TextView) itemView.findViewById(R.id.tv_number);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            totalTv = (TextView) itemView.findViewById(R.id.tv_total);
            statusTv = (TextView) itemView.findViewById(R.id.tv_status);
            cancelTv = (TextView) itemView.findViewById(R.id.tv_cancel);
            fapiaoTv = (TextView) itemView.findViewById(R.id.tv_fapaio);
            payTv = (TextView) itemView.findViewById(R.id.tv_pay);
            deleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Sends the order ID and the target status as strings in a form map. The request runs on the
     * io scheduler and the result comes back on the main thread. Only success is overridden here;
     * any failure goes to BaseObserver's own handling.
     */
    private void cancelOrder(long orderID, int status) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", orderID + "");
        map.put("status", status + "");
        RetrofitFactory.getInstence().API()
                .postCancelOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object t) throws Exception {
                        // The adapter leaves its list unchanged; a refresh has to come from
                        // whichever receiver is registered for this action.
                        context.sendBroadcast(new Intent("RUSHORDER"));
                    }
                });
    }


    /**
     * Same request pattern as cancelOrder but without a status field; it is reached only through
     * the confirm button of the delete dialog.
     */
    private void deleteOrder(long orderID) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", orderID + "");
        RetrofitFactory.getInstence().API()
                .postDeleteOrders(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object t) throws Exception {
                        context.sendBroadcast(new Intent("RUSHORDER"));
                    }
                });
    }
}
