/*
 * Binds each NewOrderListBean.RowsBean to an order row and routes its buttons. The order time,
 * number and total come from the row itself. The picture, name and price come from the first entry
 * of its detail list. The status decides which buttons appear. Cancel, pay and delete are
 * forwarded to the IOperate callback registered with setOperater, while the invoice button and the
 * row itself start activities directly.
 */
package cn.net.welnotro.newadapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineOrderDetailActivity;
import cn.net.welnotro.bean.NewOrderListBean;
import cn.net.welnotro.newactivity.invoice.InvoiceManagerActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchOrderAdapter extends BaseQuickAdapter<NewOrderListBean.RowsBean, BaseViewHolder> {
    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    private IOperate mOperater;

    public SearchOrderAdapter(int layoutResId, List<NewOrderListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewOrderListBean.RowsBean item) {
        helper.setText(R.id.txt_time, item.getCreateTime());
        helper.setText(R.id.txt_order_number, item.getPoNumber());
        helper.setText(R.id.txt_total, "应付款：￥" + item.getPrice());
        // Each order must have at least one detail entry, because only index 0 is read for the
        // picture, name and price.
        Glide.with(mContext).load(item.getDetailList().get(0).getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_goods));
        helper.setText(R.id.txt_name, item.getDetailList().get(0).getProductName());
        helper.setText(R.id.txt_price, "￥" + item.getDetailList().get(0).getPrice());

        // Status 1 is the only value that shows cancel and pay and hides delete. Every other
        // status goes to the else branch and shows delete only.
        if (item.getStatus() == 1) {
            ((TextView) helper.getView(R.id.txt_status)).setText("待支付");
            ((TextView) helper.getView(R.id.tv_type)).setText("待支付：");
            helper.getView(R.id.txt_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_delete).setVisibility(View.GONE);
        } else {
            // Status 4 gets its own status text. Every status other than 1 and 4 gets the paid
            // texts.
            if (item.getStatus() == 4) {
                ((TextView) helper.getView(R.id.txt_status)).setText("已取消");
                ((TextView) helper.getView(R.id.tv_type)).setText("待支付：");
            } else {
                ((TextView) helper.getView(R.id.txt_status)).setText("已支付");
                ((TextView) helper.getView(R.id.tv_type)).setText("已支付：");

            }
            helper.getView(R.id.txt_cancel).setVisibility(View.GONE);
            helper.getView(R.id.txt_pay).setVisibility(View.GONE);
            helper.getView(R.id.txt_delete).setVisibility(View.VISIBLE);
        }
        // Each listener checks mOperater when the click happens, so a click before setOperater has
        // been called does nothing.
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
        // A positive invoice ID hides the invoice button. An ID of 0 or below shows it.
        if (item.getInvoiceID() > 0) {
            helper.getView(R.id.txt_fapaio).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_fapaio).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.txt_fapaio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InvoiceManagerActivity.class);
                intent.putExtra("index", 2);
                // The order ID is passed as an int extra, so the receiving activity must read it
                // as an int. It is sent alongside index 2.
                intent.putExtra("id", (int) item.getOrderID());
                mContext.startActivity(intent);
            }
        });
        // Tapping the row outside its buttons sends the whole bean under orderBean to the order
        // detail screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineOrderDetailActivity.class);
                intent.putExtra("orderBean", item);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The host screen implements these callbacks. The adapter only passes along the bean of the
     * row that was clicked and performs no action itself.
     */
    public interface IOperate {
        public void cancelOrder(NewOrderListBean.RowsBean orderBean);
        public void payOrder(NewOrderListBean.RowsBean orderBean);
        public void deleteOrder(NewOrderListBean.RowsBean orderBean);
    }
}
