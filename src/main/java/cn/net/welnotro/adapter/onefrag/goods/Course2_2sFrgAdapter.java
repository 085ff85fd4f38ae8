/*
 * Binds a list of courseware entries into rows, each showing a name, a trimmed duration, an icon
 * and an action button. The button's label, colours and click behaviour depend on two adapter-wide
 * flags. The list, the study flag and the mode flag are each set from outside, and every one of
 * those setters calls notifyDataSetChanged so all rows rebind. getView chooses the button look in
 * a fixed order: the studied flag first, then mode 2, then any other mode, with the first row
 * treated specially. Some button clicks send a broadcast with action "courses" and a string "type"
 * extra, plus a video URL for the free-trial row, for a receiver elsewhere to act on.
 */
package cn.net.welnotro.adapter.onefrag.goods;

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
    /**
     * Null until setList is called; getCount then reports zero rows, so getView is not reached.
     */
    private List<Course2_2Bean.CoursewareListBean> list;
    private Context context;
    /**
     * Only the value 1 is tested anywhere, so any other value is handled like not studied.
     */
    private int isStudy;//0未学习，1已经学习

    public int getIsMode() {
        return isMode;
    }

    public void setIsMode(int isMode) {
        this.isMode = isMode;
        notifyDataSetChanged();
    }

    /**
     * Mode 2 has its own label and click rules. Mode 1 turns the paid label into the go-to-class
     * label. Any other value shows the paid label.
     */
    private int isMode;

    public int getIsStudy() {
        return isStudy;
    }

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
    public Object getItem(int i) {
        return list != null ? list.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled row view carries its holder in the tag, so findViewById runs only once per
        // inflated view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_2, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // drop the first three characters of the duration
        holder.timeTv.setText("" + getList().get(position).getDuration()
                .substring(3, getList().get(position).getDuration().length()));
        holder.nameTv.setText(getList().get(position).getCoursewareName());
        // Studied rows take precedence over the mode, so a studied course always shows the red
        // go-learn button whatever isMode holds.
        if (getIsStudy() == 1) {//已学习
            Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
            holder.seeTv.setText("前去学习");
            holder.seeTv.setTextColor(context.getColor(R.color.red));
            holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_redn1));
        } else if (getIsMode() == 2) {
            if (position == 0) {//第一条
                // With a single courseware, the first row gets the paid look rather than the
                // free-trial look, so a trial is offered only when more items follow. For example,
                // a list of three shows free trial on row 0 and paid on rows 1 and 2.
                if (getList().size() == 1) {
                    Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
                    holder.seeTv.setText("付费观看");
                    holder.seeTv.setTextColor(context.getColor(R.color.white));
                    holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_gray));
                } else {
                    Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
                    holder.seeTv.setText("免费试看");
                    holder.seeTv.setTextColor(context.getColor(R.color.white));
                    holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_blue));
                }
            } else {
                Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
                holder.seeTv.setText("付费观看");
                holder.seeTv.setTextColor(context.getColor(R.color.white));
                holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_gray));
            }
        } else {
            if (position == 0) {//第一条
                // Same free-trial rule as mode 2. Here, though, paid rows use the orange style and
                // the second icon, and mode 1 swaps the paid label for go-to-class.
                if (getList().size() == 1) {
                    Glide.with(context).load(R.mipmap.courseitemicon2).into(holder.iconIv);
                    if (getIsMode() == 1) {
                        holder.seeTv.setText("前往开课");
                    } else {
                        holder.seeTv.setText("付费观看");
                    }
                    holder.seeTv.setTextColor(context.getColor(R.color.or));
                    holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_orn));
                } else {
                    Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
                    holder.seeTv.setText("免费试看");
                    holder.seeTv.setTextColor(context.getColor(R.color.white));
                    holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_blue));
                }
            } else {
                Glide.with(context).load(R.mipmap.courseitemicon2).into(holder.iconIv);
                if (getIsMode() == 1) {
                    holder.seeTv.setText("前往开课");
                } else {
                    holder.seeTv.setText("付费观看");
                }
                holder.seeTv.setTextColor(context.getColor(R.color.or));
                holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_orn));
            }
        }
        // Alternates row backgrounds by position: rows 0, 2 and 4 are white, and rows 1 and 3 are
        // gray.
        if (position % 2 == 0) {
            holder.bgll.setBackground(context.getDrawable(R.color.white));
        } else {
            holder.bgll.setBackground(context.getDrawable(R.color.gray));
        }
        //按钮点击
        if (getIsMode() != 2) {
            // A new listener is set on each bind, so the captured position matches the row that
            // the recycled view now shows.
            holder.seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("courses");
                    // The type codes follow the labels: 2 for studied, 0 with the row's video URL
                    // for the free trial, 3 for go-to-class in mode 1, and 1 for paid.
                    if (getIsStudy() == 1) {//已学习
                        intent.putExtra("type", "2");
                    } else if (position == 0) {//第一个
                        if (getList().size() == 1) {//只有一个课件
                            if (getIsMode() == 1) {//前往开课
                                intent.putExtra("type", "3");
                            } else {//付费
                                intent.putExtra("type", "1");
                            }
                        } else {
                            intent.putExtra("type", "0");
                            intent.putExtra("url", getList().get(position).getStandardVideUrl());
                        }
                    } else {
                        if (getIsMode() == 1) {//前往开课
                            intent.putExtra("type", "3");
                        } else {//付费
                            intent.putExtra("type", "1");
                        }
                    }
                    context.sendBroadcast(new Intent(intent));
                }
            });
        } else {
            // In mode 2, only studied rows and the free-trial first row broadcast anything. For
            // paid rows the intent is built but never sent, so their clicks have no effect.
            holder.seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("courses");
                    if (getIsStudy() == 1) {//已学习
                        intent.putExtra("type", "2");
                        context.sendBroadcast(new Intent(intent));
                    } else if (position == 0 && getList().size() > 1) {//第一个并且大于1个课件
                        intent.putExtra("type", "0");
                        intent.putExtra("url", getList().get(position).getStandardVideUrl());
                        context.sendBroadcast(new Intent(intent));
                    }

                }
            });
        }
        return view;
    }

    /**
     * Caches the five views of one inflated row; it is stored as the view's tag and read back when
     * the view is reused.
     */
    class ViewHolder {
        private TextView seeTv;
        private TextView nameTv;
        private TextView timeTv;
        private ImageView iconIv;
        private LinearLayout bgll;

        public ViewHolder(View inflate) {
            bgll = inflate.findViewById(R.id.ll_bg);
            iconIv = inflate.findViewById(R.id.iv_icon);
            nameTv = inflate.findViewById(R.id.tv_name);
            timeTv = inflate.findViewById(R.id.tv_time);
            seeTv = inflate.findViewById(R.id.tv_see);
        }
    }
}
