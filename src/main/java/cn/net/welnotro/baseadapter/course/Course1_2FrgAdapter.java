/*
 * Binds a list of course items to rows of item_fragcourse1_2. Each row shows the item's name, a
 * shortened duration and an action button whose icon, label, colours and broadcast depend on the
 * isStudy flag and the row's position. setList and setIsStudy both store their value and call
 * notifyDataSetChanged, so either change redraws the list. Tapping the button sends a broadcast
 * with action "course" and a "type" extra, plus a "url" extra for the free trial.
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
import cn.net.welnotro.bean.onefrag.goods.Course1_2Bean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Course1_2FrgAdapter extends BaseAdapter {
    private Context context;
    private List<Course1_2Bean> list;
    /**
     * Only the value 1 is tested: 1 opens every item for study, and any other value leaves the
     * items locked.
     */
    private int isStudy;

    public Course1_2FrgAdapter(Context context) {
        this.context = context;

    }

    public List<Course1_2Bean> getList() {
        return list;
    }

    public void setList(List<Course1_2Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the boxed Integer 0 instead of null; getCount is 0 then, so
        // the list never asks for an item.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated and its holder tagged only when no old view is passed in, so every
        // field below must be set on each bind to overwrite the previous item's state.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_2, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The first three characters of the duration are dropped, so "00:12:34" shows as "12:34";
        // a null duration or one shorter than three characters throws.
        viewHolder.timeTv.setText("" + getList().get(position).getDuration().substring(3, getList().get(position).getDuration().length()));
        viewHolder.nameTv.setText(getList().get(position).getCoursewareName());
        if (getIsStudy() == 1) {
            Glide.with(context).load(R.mipmap.courseitemicon1).into(viewHolder.iconIv);
            viewHolder.seeTv.setText("前去学习");
            viewHolder.seeTv.setTextColor(context.getColor(R.color.text_color_red1));
            viewHolder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_redn1));
        } else {
            // When locked, only the first row can offer a free trial, and only if another item
            // follows it; a one-item list and every later row show the paid label.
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
        // Even positions get gray and odd ones white, so rows 0, 2 and 4 are gray.
        if (position % 2 == 0) {
            viewHolder.bgll.setBackground(context.getDrawable(R.color.gray));
        } else {
            viewHolder.bgll.setBackground(context.getDrawable(R.color.white));

        }
        // The listener is replaced on each bind so that it captures this row's position, not the
        // position of the item the recycled view showed before.
        viewHolder.seeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type extra follows the same branches as the label: "2" to study, "0" with
                // the item's video url for the trial, and "1" for paid.
                final Intent intent = new Intent();
                intent.setAction("course");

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
     * Caches the row's child views, found once at inflation, so that later binds skip the lookups.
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
