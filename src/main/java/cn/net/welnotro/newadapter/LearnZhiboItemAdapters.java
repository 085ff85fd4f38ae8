/*
 * Binds each CourseBean to a list row with a thumbnail, name, teacher and end time, and two
 * optional action views. Flags on the bean decide whether the txt_start_xueji and
 * txt_start_backplay views show. Each click opens an activity directly from the stored context.
 * Every bind resets both visibilities and both listeners for the current item, so a recycled row
 * never keeps another course's state.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.BackPlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LearnZhiboItemAdapters extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Context mContext;

    public LearnZhiboItemAdapters(Context context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {
        // Both flags must equal 1. For example, IsHasSchoolRoll 1 with IsNeedSchoolRoll 0 hides
        // the view. Both branches set visibility because a recycled row keeps whatever state it
        // was last given.
        if (item.getIsHasSchoolRoll() == 1 && item.getIsNeedSchoolRoll() == 1) {
            helper.getView(R.id.txt_start_xueji).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_start_xueji).setVisibility(View.GONE);
        }
        if (item.getIsHavePlayback() == 1) {
            helper.getView(R.id.txt_start_backplay).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_start_backplay).setVisibility(View.GONE);
        }
        // The listener is attached even while the view is hidden. It captures the final item, so
        // the click starts ZhiBoXueJiActivity with this row's bean, together with from = 2.
        helper.getView(R.id.txt_start_xueji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZhiBoXueJiActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("courseBean", item);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.txt_start_backplay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PlaybackIsExpired value of 1 only shows a toast. Any other value opens
                // BackPlayerActivity.
                if (item.getPlaybackIsExpired() == 1) {
                    //直播回放过期
                    Toast.makeText(mContext, "直播回放已过期", Toast.LENGTH_SHORT).show();
                } else {
                    //直播回放
                    Intent intent = new Intent(mContext, BackPlayerActivity.class);
                    // The player receives the user study ID as ids, the episode as index and the
                    // live course ID as id.
                    intent.putExtra("ids", item.getUserStudyID());
                    intent.putExtra("index", item.getEpisode());
                    intent.putExtra("id", item.getLiveCourseID());
                    mContext.startActivity(intent);
                }
            }
        });
        // The layout must declare img_video_url as a RoundedImageView, or this cast throws
        // ClassCastException when the row is bound.
        Glide.with(mContext).load(item.getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_video_url));
        helper.setText(R.id.txt_video_name, item.getProductName());
        helper.setText(R.id.txt_video_teacher, "授课老师：" + item.getTeacherName());
        helper.setText(R.id.txt_video_time, "结束时间：" + item.getEndTime());
    }
}
