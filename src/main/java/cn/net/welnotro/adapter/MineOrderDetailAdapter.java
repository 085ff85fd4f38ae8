/*
 * Binds each line of an order's detail list. The thumbnail loads through Glide into the rounded
 * image. Name, quantity with its label prefix, and price with a currency sign fill the text views.
 * The context passed in is kept only for Glide.
 */
package cn.net.welnotro.adapter;

import android.content.Context;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.OrderBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的订单 - 详情
 */
public class MineOrderDetailAdapter extends BaseQuickAdapter<OrderBean.OrderDetailListBean,BaseViewHolder> {
    private Context context;
    public MineOrderDetailAdapter(Context context,int layoutResId, List<OrderBean.OrderDetailListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.OrderDetailListBean item) {
        Glide.with(context)
                .load(item.getThumbnailUrl())
                .into((RoundedImageView) helper.getView(R.id.img_goods_url));
        helper.setText(R.id.txt_goods_name,item.getProductName());
        helper.setText(R.id.txt_goods_number,"数量:"+item.getCount());
        // Price comes from getPriceX, e.g. 99 shows as "￥99".
        helper.setText(R.id.txt_goods_price,"￥"+item.getPriceX());

    }
}
