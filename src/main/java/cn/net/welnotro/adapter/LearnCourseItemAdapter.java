/*
 * Binds one CourseBean per row of a BaseQuickAdapter list. The library calls convert for each
 * visible position with a recycled view holder, and convert writes the title, teacher, study
 * duration and thumbnail into that row's views.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LearnCourseItemAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public LearnCourseItemAdapter(int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // Prefers the courseware name and falls back to the course name. When both are null or
        // empty, the title text is cleared.
        if (item.getCoursewareName() != null && !"".equals(item.getCoursewareName())) {
            helper.setText(R.id.txt_video_name, item.getCoursewareName());
        } else if (item.getCourseName() != null && !"".equals(item.getCourseName())) {
            helper.setText(R.id.txt_video_name, item.getCourseName());
        } else {
            helper.setText(R.id.txt_video_name, "");
        }

        // Teacher and duration are appended to fixed labels by string concatenation, so a null
        // value shows as the text "null".
        helper.setText(R.id.txt_teacher, "授课老师：" + item.getTeacherName());
        helper.setText(R.id.txt_learn_time, "学习时间：" + item.getDuration());
        // The thumbnail goes through ImageLoaderUtil into the row's Fresco SimpleDraweeView rather
        // than through Glide.
        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), ((SimpleDraweeView) helper.getView(R.id.img_video_url)));
    }

}
