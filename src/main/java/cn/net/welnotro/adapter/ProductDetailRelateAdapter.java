/*
 * Lists related courses, filling each row from a CourseBean with its thumbnail, name and price.
 */
package cn.net.welnotro.adapter;

import androidx.annotation.Nullable;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductDetailRelateAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public ProductDetailRelateAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean data) {
        // The view is cast to SimpleDraweeView, so img_video_url in the row layout must be that
        // type or the cast fails.
        ImageLoaderUtil.setImageUrl(data.getThumbnailUrl(), (SimpleDraweeView) baseViewHolder.getView(R.id.img_video_url));
        baseViewHolder.setText(R.id.txt_video_name, data.getProductName());
        // The price is shown as text after the ￥ sign, so a price of 99 shows as ￥99.
        baseViewHolder.setText(R.id.txt_video_price, "￥" + data.getBasicPrice());
    }
}
