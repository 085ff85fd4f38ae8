/*
 * Binds each order row from the first entry of its detail list and from its status, and routes the
 * cancel, pay and delete buttons to an IOperate set from outside. Status 1 rows offer cancel and
 * pay, and every other status offers delete. The invoice button shows only for orders with no
 * invoice ID whose status is neither 1 nor 4. That button opens the invoice manager for the order.
 */
package cn.net.welnotro.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.NewOrderListBean;
import cn.net.welnotro.newactivity.invoice.InvoiceManagerActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的订单
 */
public class MineOrderAdapter extends BaseQuickAdapter<NewOrderListBean.RowsBean, BaseViewHolder> {

    /**
     * Stays null until setOperater is called; until then the three action buttons do nothing when
     * clicked.
     */
    private IOperate mOperater;

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    public MineOrderAdapter(int layoutResId, List<NewOrderListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderListBean.RowsBean item) {
        helper.setText(R.id.txt_time, item.getCreateTime());
        helper.setText(R.id.txt_order_number, item.getPoNumber());
        helper.setText(R.id.txt_total, "应付款：￥" + item.getPrice());
        // Thumbnail, name and price all come from element 0 of the detail list, so each order
        // needs at least one detail entry or binding throws.
        Glide.with(mContext)
                .load(item.getDetailList().get(0).getThumbnailUrl())
                .into((RoundedImageView) helper.getView(R.id.img_goods));
        helper.setText(R.id.txt_name, item.getDetailList().get(0).getProductName());
        helper.setText(R.id.txt_price, "￥" + item.getDetailList().get(0).getPrice());
        // Status 1 reads as awaiting payment, status 4 as cancelled, and any other value as paid;
        // cancelled orders keep the unpaid amount label.
        if (item.getStatus() == 1) {
            ((TextView) helper.getView(R.id.txt_status)).setText("待支付");
            ((TextView) helper.getView(R.id.tv_type)).setText("待支付：");
            helper.getView(R.id.txt_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_delete).setVisibility(View.GONE);
        } else {
            if(item.getStatus() == 4) {
                ((TextView) helper.getView(R.id.txt_status)).setText("已取消");
                ((TextView) helper.getView(R.id.tv_type)).setText("待支付：");
            }else {
                ((TextView) helper.getView(R.id.txt_status)).setText("已支付");
                ((TextView) helper.getView(R.id.tv_type)).setText("已支付：");
            }
            // Every status other than 1 gets the same buttons, with only delete visible.
            helper.getView(R.id.txt_cancel).setVisibility(View.GONE);
            helper.getView(R.id.txt_pay).setVisibility(View.GONE);
            helper.getView(R.id.txt_delete).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {
                    mOperater.cancelOrder(item);
                }
            }
        });
        helper.getView(R.id.txt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {
                    mOperater.payOrder(item);
                }
            }
        });

        helper.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {
                    mOperater.deleteOrder(item);
                }
            }
        });

        // Example: status 2 with invoice ID 0 shows the invoice button; the same order with
        // invoice ID 5, or any order in status 1 or 4, hides it.
        if (item.getInvoiceID() > 0 || item.getStatus() == 1 || item.getStatus() == 4) {
            helper.getView(R.id.txt_fapaio).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.txt_fapaio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 and the order ID, cast to int, go to the invoice screen as extras.
                Intent intent = new Intent(mContext,InvoiceManagerActivity.class);
                intent.putExtra("index",2);
                intent.putExtra("id",(int)item.getOrderID());
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Callbacks for the three row buttons; each receives the tapped row's bean.
     */
    public interface IOperate {
        void cancelOrder(NewOrderListBean.RowsBean item);

        void payOrder(NewOrderListBean.RowsBean item);

        void deleteOrder(NewOrderListBean.RowsBean item);
    }
}
