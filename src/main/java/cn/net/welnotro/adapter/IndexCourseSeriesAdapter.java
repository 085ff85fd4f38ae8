/*
 * Binds a series of course cards: thumbnail, name, buy count, price and a badge chosen by course
 * type. A row tap opens BookDetailActivity with the product id for product types 2 and 4. Any
 * other product type opens IndexCourseDetailActivity with the full bean.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexCourseSeriesAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Activity mContext;

    public IndexCourseSeriesAdapter(Activity context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), (SimpleDraweeView) helper.getView(R.id.img_video_url));
        helper.setText(R.id.txt_video_name, item.getProductName());
        helper.setText(R.id.txt_video_number, item.getBuyCount() + "");
        helper.setText(R.id.txt_video_price, "￥" + item.getBasicPrice());
        // Only type 0 gets home_list_jingpinsign. Any other value, not just 1, gets
        // home_list_vipsign. This is the reverse default from IndexCourseAdapter, where only type
        // 1 gets the VIP badge.
        if (item.getCourseType() == 0) {
            //精品课
            ((ImageView)helper.getView(R.id.iv_biaoji)).setImageResource(R.mipmap.home_list_jingpinsign);
        } else {
            //VIP课
            ((ImageView)helper.getView(R.id.iv_biaoji)).setImageResource(R.mipmap.home_list_vipsign);
        }
        // The listener is replaced on each bind, so a recycled row always opens the item it
        // currently shows.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book screen is keyed by product id alone. The course screen needs the whole
                // bean put into the Intent, so CourseBean must be Serializable or Parcelable.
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
