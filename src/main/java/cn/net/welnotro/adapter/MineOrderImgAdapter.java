/*
 * Shows the thumbnail of each product in an order, one image per detail entry, loaded through
 * ImageLoaderUtil into a Fresco view; no text is bound.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的订单 - 图片
 */
public class MineOrderImgAdapter extends BaseQuickAdapter<NewOrderListBean.RowsBean.DetailListBean,BaseViewHolder> {
    public MineOrderImgAdapter(int layoutResId, List<NewOrderListBean.RowsBean.DetailListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderListBean.RowsBean.DetailListBean item) {
        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), (SimpleDraweeView) helper.getView(R.id.img_order_goods));

    }
}
