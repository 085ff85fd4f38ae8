/*
 * Binds the courseware of one course to rows of item_fragcourse1_2, the same layout that
 * Course1_2FrgAdapter uses. Each row shows a shortened duration, the name, and an action button
 * styled by the isStudy flag and the position. Course2_2FrgAdapter creates one of these for each
 * course row and passes it that course's courseware and isStudy value. Tapping the button
 * broadcasts with action "courses" rather than "course", carrying a "type" extra and, for the
 * trial, a "url" extra.
 */
package cn.net.welnotro.baseadapter.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.Course2_2Bean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Course2_2sFrgAdapter extends BaseAdapter {
    private Context context;
    private List<Course2_2Bean.CoursewareListBean> list;
    /**
     * Only 1 is tested: 1 unlocks every item, and any other value leaves at most a trial on the
     * first row.
     */
    private int isStudy;

    public int getIsStudy() {
        return isStudy;
    }

    /**
     * Refreshes the rows, since the button's icon, label and colours depend on this flag.
     */
    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
        notifyDataSetChanged();
    }

    public Course2_2sFrgAdapter(Context context) {
        this.context = context;

    }

    public List<Course2_2Bean.CoursewareListBean> getList() {
        return list;
    }

    public void setList(List<Course2_2Bean.CoursewareListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed Integer 0 with no list; getCount is 0 then, so no item is requested.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled views keep their tagged holder, so each field below must be rewritten on every
        // bind.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_2, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Drops the first three characters of the duration, so "00:05:10" becomes "05:10"; a null
        // duration or one shorter than three characters throws.
        viewHolder.timeTv.setText("" + getList().get(position).getDuration().substring(3, getList().get(position).getDuration().length()));
        viewHolder.nameTv.setText(getList().get(position).getCoursewareName());
        if (getIsStudy() == 1) {
            Glide.with(context).load(R.mipmap.courseitemicon1).into(viewHolder.iconIv);
            viewHolder.seeTv.setText("前去学习");
            viewHolder.seeTv.setTextColor(context.getColor(R.color.text_color_red1));
            viewHolder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_redn1));
        } else {
            // For locked courseware, the first row offers a free trial only when more items follow
            // it; a single item and all later rows show the paid label.
            if (position == 0) {
                if (getList().size() == 1) {
                    Glide.with(context).load(R.mipmap.courseitemicon2).into(viewHolder.iconIv);
                    viewHolder.seeTv.setText("付费观看");
                    viewHolder.seeTv.setTextColor(context.getColor(R.color.or));
                    viewHolder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_orn));
                } else {
                    Glide.with(context).load(R.mipmap.courseitemicon1).into(viewHolder.iconIv);
                    viewHolder.seeTv.setText("免费试看");
                    viewHolder.seeTv.setTextColor(context.getColor(R.color.white));
                    viewHolder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_blue));
                }

            } else {
                Glide.with(context).load(R.mipmap.courseitemicon2).into(viewHolder.iconIv);
                viewHolder.seeTv.setText("付费观看");
                viewHolder.seeTv.setTextColor(context.getColor(R.color.or));
                viewHolder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_orn));
            }
        }
        // Shading is the reverse of Course1_2FrgAdapter: even rows are white and odd rows gray, so
        // rows 0 and 2 are white.
        if (position % 2 == 0) {
            viewHolder.bgll.setBackground(context.getDrawable(R.color.white));
        } else {
            viewHolder.bgll.setBackground(context.getDrawable(R.color.gray));

        }
        // The listener is set anew on each bind so the captured position matches this row after
        // recycling.
        viewHolder.seeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type extra mirrors the label branches: "2" to study, "0" with the item's
                // video url for the trial, and "1" for paid.
                final Intent intent = new Intent();
                intent.setAction("courses");
                if (getIsStudy() == 1) {//可前去学习
                    intent.putExtra("type", "2");

                } else if (position == 0) {//不可学习，判断是否有试看
                    if (getList().size() == 1) {//无试看，付费解锁
                        intent.putExtra("type", "1");
                    } else {//有试看，免费试看
                        intent.putExtra("type", "0");
                        intent.putExtra("url", getList().get(position).getStandardVideUrl());
                    }
                } else {//不可学习，直接付费解锁
                    intent.putExtra("type", "1");
                }
                context.sendBroadcast(new Intent(intent));
            }
        });
        return view;
    }

    /**
     * Caches the row's child views, found once at inflation.
     */
    class ViewHolder {

        private LinearLayout bgll;
        private ImageView iconIv;
        private TextView nameTv, timeTv, seeTv;

        public ViewHolder(View view) {
            bgll = view.findViewById(R.id.ll_bg);
            iconIv = view.findViewById(R.id.iv_icon);
            nameTv = view.findViewById(R.id.tv_name);
            timeTv = view.findViewById(R.id.tv_time);
            seeTv = view.findViewById(R.id.tv_see);

        }
    }

}
