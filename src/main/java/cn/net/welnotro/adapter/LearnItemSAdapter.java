/*
 * Binds CourseBean rows with a Glide-loaded thumbnail, a title taken from the product or course
 * name, a close time, and a progress bar with a percent label. It makes no requests and sets no
 * click listeners, so each bind depends only on the item.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LearnItemSAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    /**
     * Activity passed to Glide.with, which ties image loading to that activity's lifecycle.
     */
    private Activity mContext;

    public LearnItemSAdapter(Activity context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {
        Glide.with(mContext).load(item.getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_video_url));
        // Prefers the product name and falls back to the course name. If both are null or empty,
        // the title is cleared.
        if (item.getProductName() != null && !"".equals(item.getProductName())) {
            helper.setText(R.id.txt_video_name, item.getProductName());
        } else if (item.getCourseName() != null && !"".equals(item.getCourseName())) {
            helper.setText(R.id.txt_video_name, item.getCourseName());
        } else {
            helper.setText(R.id.txt_video_name, "");
        }
        // A null or empty closeTime shows "无", using the same isEmpty check as schedule.
        if (!TextUtils.isEmpty(item.getCloseTime())) {
            // Here closeTime is shown whole, not cut down to a date.
            helper.setText(R.id.txt_end_time, "结课时间:" + item.getCloseTime());
        }else{
            helper.setText(R.id.txt_end_time, "结课时间:" + "无");
        }
        if (!TextUtils.isEmpty(item.getSchedule())){
            ((ProgressBar) helper.getView(R.id.progress)).setProgress((int) Float.parseFloat(item.getSchedule()));
            helper.setText(R.id.txt_percent, item.getSchedule()+"%");
        } else {
            ((ProgressBar) helper.getView(R.id.progress)).setProgress(0);
            helper.setText(R.id.txt_percent, "0%");
        }
    }
}
