/*
 * Binds VIP membership orders into rows through BaseQuickAdapter. convert fills each row with
 * time, order number, a fixed icon and name, the membership period, the paid price and
 * status-dependent buttons, then attaches click handlers for that row's item. The pay and invoice
 * buttons open other screens with the order's ID. Cancel and delete call the server and, on
 * success, only send a "RUSHORDER" broadcast; the adapter never changes its own data list.
 */
package cn.net.welnotro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.VipBuyBean;
import cn.net.welnotro.bean.VipOrderBean;
import cn.net.welnotro.newactivity.invoice.InvoiceManagerActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineVipOrderAdapter extends BaseQuickAdapter<VipOrderBean.RowsBean, BaseViewHolder> {

    /**
     * layoutResId is inflated for each row; data is the list convert reads items from.
     */
    public MineVipOrderAdapter(int layoutResId, List<VipOrderBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final VipOrderBean.RowsBean item) {
        holder.setText(R.id.txt_time, item.getCreateTime());
        holder.setText(R.id.txt_order_number, "订单号:" + item.getPoNumber());
        holder.getView(R.id.rl_item).setVisibility(View.VISIBLE);
        holder.setImageResource(R.id.img_goods, R.mipmap.viporderlist);
        holder.setText(R.id.txt_name, "升级成为VIP会员");
        // The period is shown only when both dates are present; otherwise the price slot is
        // cleared so a recycled row keeps no old text.
        if (TextUtils.isEmpty(item.getCreateTime()) || TextUtils.isEmpty(item.getExpireDate())) {
            holder.setText(R.id.txt_price, "");
        } else {
            // Keeps the first 11 characters of each timestamp and turns dashes into dots, so a
            // value shaped yyyy-MM-dd hh:mm:ss becomes yyyy.MM.dd plus the following space; the
            // two ends are joined by an em dash.
            holder.setText(R.id.txt_price, item.getCreateTime().substring(0, 11).replace("-", ".") +
                    "\u2014 " + item.getExpireDate().substring(0, 11).replace("-", "."));
        }
        holder.setText(R.id.txt_total, "￥" + item.getPayPrice());
        // Status 1 (pending) shows cancel and pay in red; status 4 (cancelled) shows only delete;
        // any other status counts as paid and shows no action buttons.
        if (item.getStatus() == 1) {//待支付
            ((TextView) holder.getView(R.id.txt_status)).setTextColor(mContext.getResources().getColor(R.color.text_font_red));
            ((TextView) holder.getView(R.id.txt_status)).setText("待支付");
            holder.getView(R.id.txt_cancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_delete).setVisibility(View.GONE);
            holder.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.txt_status)).setTextColor(mContext.getResources().getColor(R.color.text_font_black1));
            if (item.getStatus() == 4) {//已取消
                ((TextView) holder.getView(R.id.txt_status)).setText("已取消");
                holder.getView(R.id.txt_cancel).setVisibility(View.GONE);
                holder.getView(R.id.txt_pay).setVisibility(View.GONE);
                holder.getView(R.id.txt_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);

            } else {//已支付
                ((TextView) holder.getView(R.id.txt_status)).setText("已支付");
                holder.getView(R.id.txt_cancel).setVisibility(View.GONE);
                holder.getView(R.id.txt_pay).setVisibility(View.GONE);
                holder.getView(R.id.txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);
            }
        }
        // This overrides the invoice visibility set in the status branches: an invoice ID of 0 or
        // more hides the button, and -1 or less shows it, whatever the status.
        if (item.getInvoiceID() > -1) {
            holder.getView(R.id.txt_fapaio).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind because rows are recycled; each one captures the
        // final item, so a click acts on the order currently shown.
        holder.getView(R.id.txt_fapaio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InvoiceManagerActivity.class);
                // index 3 and the order ID, narrowed to int, are the extras the invoice screen
                // receives.
                intent.putExtra("index", 3);
                intent.putExtra("id", (int) item.getOrderID());
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target status 4 is the same value the binding code shows as cancelled.
                cancelOrder((long) item.getOrderID(), 4);
            }
        });

        holder.getView(R.id.txt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipPayActivity.class);
                VipBuyBean vipBuyBean = new VipBuyBean();
                vipBuyBean.setOrderID(item.getOrderID());
                vipBuyBean.setPayPrice(item.getPayPrice());
                intent.putExtra("bean",vipBuyBean);
                mContext.startActivity(intent);
            }
        });
        // Deleting asks for confirmation in a dialog built from dialog_learn: tv_delete only
        // closes it, and tv_sure closes it and then sends the delete request.
        holder.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View view = View.inflate(mContext, R.layout.dialog_learn, null);
                TextView txt_title = view.findViewById(R.id.tv_title);
                txt_title.setText("是否删除此订单");
                TextView txt_sure = view.findViewById(R.id.tv_sure);
                TextView txt_delete = view.findViewById(R.id.tv_delete);
                builder.setView(view).create();
                // builder.show() creates and displays the dialog; the instance it returns is the
                // one both buttons dismiss.
                final AlertDialog show = builder.show();
                txt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                txt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                        deleteOrder((long) item.getOrderID());
                    }
                });
            }
        });

    }

    /**
     * 取消订单
     *
     * @param orderId 订单ID
     * @param status  目标状态
     */
    private void cancelOrder(long orderId, int status) {
        // The request runs on the io scheduler and its result arrives on the main thread; only the
        // success path is handled here, and any error goes to BaseObserver's own handling.
        RetrofitFactory.getInstence().API().postCancelOrder(HttpPackageParams.PostCancelOrder
                (orderId, status)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object baseBean) throws Exception {
                        mContext.sendBroadcast(new Intent("RUSHORDER"));
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param orderId 订单ID
     */
    private void deleteOrder(long orderId) {
        // Same threading as cancelOrder; success likewise only broadcasts "RUSHORDER" and leaves
        // this adapter's rows unchanged.
        RetrofitFactory.getInstence().API().postDeleteOrders(HttpPackageParams.PostDeleteOrder
                (orderId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object baseBean) throws Exception {
                        mContext.sendBroadcast(new Intent("RUSHORDER"));
                    }
                });
    }

}
