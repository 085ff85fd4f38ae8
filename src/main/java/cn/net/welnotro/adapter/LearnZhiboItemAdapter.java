/*
 * Binds live-class study records to rows with a thumbnail, product name, teacher and start time,
 * plus two optional buttons: one for school-roll records and one for playback. Visibility comes
 * from the item's flags on each bind. Both click listeners are rebound each time, so they act on
 * the row's current item. The playback button checks expiry before opening the player.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.BackPlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LearnZhiboItemAdapter extends BaseQuickAdapter<StudyAllBean.RowsBean, BaseViewHolder> {

    private Context mContext;

    private int type = 0;

    public LearnZhiboItemAdapter(Context context, int layoutResId, List<StudyAllBean.RowsBean> data, int type) {
        super(layoutResId, data);
        this.mContext = context;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, final StudyAllBean.RowsBean item) {
        // Playback shows only when isHavePlayback is exactly 1.
        if (item.getIsHavePlayback() == 1) {
            helper.getView(R.id.txt_start_backplay).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_start_backplay).setVisibility(View.GONE);
        }
        // The school-roll button needs both isHasSchoolRoll and isNeedSchoolRoll at 1.
        if (item.getIsHasSchoolRoll() == 1 && item.getIsNeedSchoolRoll() == 1) {
            helper.getView(R.id.txt_start_xueji).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_start_xueji).setVisibility(View.GONE);
        }
        // The listener is set even when the button is GONE, so a later bind that shows it needs no
        // extra wiring.
        helper.getView(R.id.txt_start_xueji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ZhiBoXueJiActivity receives a new CourseBean carrying only liveType, objectID
                // and productID, each as int, plus from = 2.
                Intent intent = new Intent(mContext, ZhiBoXueJiActivity.class);
                CourseBean courseBean = new CourseBean();
                courseBean.setLiveType((int)(item.getLiveType()));
                courseBean.setObjectID(item.getObjectID());
                courseBean.setProductID((int)item.getProductID());
                intent.putExtra("from", 2);
                intent.putExtra("courseBean", courseBean);
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.txt_start_backplay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An expired playback (1) only shows a toast. Otherwise BackPlayerActivity gets
                // userStudyID and episode narrowed to int and objectID as is, under the keys ids,
                // index and id.
                if (item.getPlaybackIsExpired() == 1) {
                    Toast.makeText(mContext, "当前直播回放已过期", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, BackPlayerActivity.class);
                    intent.putExtra("ids", (int)item.getUserStudyID());
                    intent.putExtra("index", (int)item.getEpisode());
                    intent.putExtra("id", item.getObjectID());
                    mContext.startActivity(intent);
                }
            }
        });
         Glide.with(mContext).load(item.getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_video_url));
         helper.setText(R.id.txt_video_name, item.getProductName());
         // Teacher and start time are concatenated onto fixed labels, so null fields display as
         // "null".
         helper.setText(R.id.txt_video_teacher, "授课老师：" + item.getTeacherName());
         helper.setText(R.id.txt_video_time, "开始时间：" + item.getStartTime());
    }
}
