/*
 * Fills one list row per IndexBookBean with a course-type badge, thumbnail, name and price. A tap
 * on the row opens IndexBookDetailActivity with the bean passed as the "indexBookBean" extra.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexBookAdapter extends BaseQuickAdapter<IndexBookBean, BaseViewHolder> {

    private Activity mContext;

    public IndexBookAdapter(Activity context, int layoutResId, List<IndexBookBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexBookBean item) {
        // Only course types 0 and 1 set a badge. Other values show no badge.
        if (item.getCourseType() == 0) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_jingpinsign);
        } else if (item.getCourseType() == 1) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_vipsign);
        } else {
            // Rows are recycled, so the badge must be cleared explicitly. Without this, a row
            // reused for another type would keep the badge from its earlier item.
            helper.setImageDrawable(R.id.jiaobiao, null);
        }
        String url = item.getThumbnailUrl();
        ImageLoaderUtil.setImageUrl(url, (SimpleDraweeView) helper.getView(R.id.img_book));
        helper.setText(R.id.txt_book_name, item.getProductName());
        // The price is the raw value's text with a full-width yen sign in front, e.g. a price of
        // 39.9 shows as "￥39.9".
        helper.setText(R.id.txt_book_price, "￥" + item.getBasicPrice());
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndexBookDetailActivity.class);
                // The whole bean travels in the intent, so its type must be one that putExtra
                // accepts, such as Serializable.
                intent.putExtra("indexBookBean", item);
                mContext.startActivity(intent);
            }
        });
    }

}
