/*
 * Shows each IndexTrainBean as a card with only a course-type badge and a thumbnail, with no text
 * fields. Tapping the card opens IndexTrainDetailActivity with the bean under "indexTrainBean".
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexTrainDetailActivity;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexTrainAdapter extends BaseQuickAdapter<IndexTrainBean, BaseViewHolder> {

    private Activity mContext;

    public IndexTrainAdapter(Activity context, int layoutResId, List<IndexTrainBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexTrainBean item) {
        // Only course types 0 and 1 set a badge. Other values show no badge.
        if (item.getCourseType() == 0) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_jingpinsign);
        } else if (item.getCourseType() == 1) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_vipsign);
        } else {
            // Clearing the image keeps a reused card from showing the badge of the item it held
            // before.
            helper.setImageDrawable(R.id.jiaobiao, null);
        }

        String url = item.getThumbnailUrl();
        // The layout's img_train view must be a SimpleDraweeView, or this cast fails when the row
        // binds.
        ImageLoaderUtil.setImageUrl(url, (SimpleDraweeView) helper.getView(R.id.img_train));
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndexTrainDetailActivity.class);
                intent.putExtra("indexTrainBean", item);
                mContext.startActivity(intent);
            }
        });
    }

}
