/*
 * Binds course cards with a badge chosen by course type, a thumbnail loaded into a
 * SimpleDraweeView through ImageLoaderUtil, the name, the buy count and the price. A row tap
 * routes by product type. Types 2 and 4 open BookDetailActivity with the product id. Every other
 * type opens IndexCourseDetailActivity with the whole CourseBean as an extra.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Activity mContext;

    public IndexCourseAdapter(Activity context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {

        // Type 1 gets home_list_vipsign. Every other value, including 0, gets
        // home_list_jingpinsign, so no row is left without a badge.
        if (item.getCourseType() == 1) {
            helper.setImageResource(R.id.iv_biaoji, R.mipmap.home_list_vipsign);
        } else {
            helper.setImageResource(R.id.iv_biaoji, R.mipmap.home_list_jingpinsign);
        }
        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), (SimpleDraweeView) helper.getView(R.id.img_video_url));
        helper.setText(R.id.txt_video_name, item.getProductName());
        helper.setText(R.id.txt_video_number, item.getBuyCount() + "");
        helper.setText(R.id.txt_video_price, "￥" + item.getBasicPrice());
        // The listener is replaced on each bind, so a recycled row opens the item it currently
        // shows.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book screen receives only the product id, while the course screen receives
                // the bean itself. Passing the bean needs CourseBean to be Serializable or
                // Parcelable.
                if (item.getProductType() == 2 || item.getProductType() == 4) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("id", item.getProductID());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                    intent.putExtra("courseBean", item);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
