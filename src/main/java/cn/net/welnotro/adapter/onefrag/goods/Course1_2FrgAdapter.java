/*
 * Renders one row per Course1_2Bean with the courseware name, a trimmed duration, an icon and an
 * action button. The button's text, colours and click result depend on the isStudy and isMode
 * flags and on the row's place in the list. setList, setIsStudy and setIsMode each trigger a
 * redraw, so rows always show the latest values. A click sends a broadcast with action "course"
 * and a string "type" extra. The free-preview row also adds a "url" extra, and whichever receiver
 * is registered for that action handles it.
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
import cn.net.welnotro.bean.onefrag.goods.Course1_2Bean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Course1_2FrgAdapter extends BaseAdapter {

    private Context context;
    private List<Course1_2Bean> list;
    /**
     * When 1, every row shows the same study button and every click reports type 2, whatever the
     * mode or position.
     */
    private int isStudy;
    /**
     * Value 2 selects the branch where paid rows get a gray button and send nothing on click.
     * Value 1 relabels paid rows to the open-course text and click type 3. Any other value uses
     * the plain paid label and type 1.
     */
    private int isMode;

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

    public int getIsMode() {
        return isMode;
    }

    public void setIsMode(int isMode) {
        this.isMode = isMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns Integer 0 rather than a bean.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Drops the first three characters of the duration, so "00:12:34" shows as "12:34". A
        // duration shorter than three characters throws StringIndexOutOfBoundsException.
        holder.timeTv.setText("" + getList().get(position).getDuration().substring(3, getList().get(position).getDuration().length()));
        holder.nameTv.setText(getList().get(position).getCoursewareName());

        // Study mode overrides everything below: each row gets courseitemicon1 and a red study
        // button.
        if (getIsStudy() == 1) {
            Glide.with(context).load(R.mipmap.courseitemicon1).into(holder.iconIv);
            holder.seeTv.setText("前去学习");
            holder.seeTv.setTextColor(context.getColor(R.color.red));
            holder.seeTv.setBackground(context.getDrawable(R.drawable.shape_yj_redn1));

        } else {
            // In mode 2 the first row is a free preview only when the list holds more than one
            // item. A one-item list, and every later row, gets the gray paid button.
            if (getIsMode() == 2) {
                if (position == 0) {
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
                // Outside mode 2 the same first-row preview rule applies. Paid rows here use
                // courseitemicon2 with orange styling, and mode 1 swaps their label for the
                // open-course text.
                if (position == 0) {
                    if (getList().size() == 1) {

                        if (getIsMode() == 1) {
                            holder.seeTv.setText("前往开课");
                        } else {
                            holder.seeTv.setText("付费观看");
                        }
                        Glide.with(context).load(R.mipmap.courseitemicon2).into(holder.iconIv);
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
        }

        // Alternates row backgrounds by parity: rows 0 and 2 are gray, row 1 is white.
        if (position % 2 == 0) {
            holder.bgll.setBackground(context.getDrawable(R.color.gray));
        } else {
            holder.bgll.setBackground(context.getDrawable(R.color.white));
        }

        // A new listener is attached on every bind, so it captures this row's position. The flags
        // and list are read when the click happens, not when the row was bound.
        if (getIsMode() != 2) {
            holder.seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("course");
                    // The type extra mirrors the button text chosen above. It is 2 for study, 0
                    // plus the video URL for the preview row of a multi-item list, 3 for mode 1
                    // paid rows, and 1 for other paid rows.
                    if (getIsStudy() == 1) {
                        intent.putExtra("type", "2");
                    } else {
                        if (position == 0) {
                            if (getList().size() == 1) {
                                if (getIsMode() == 1) {
                                    intent.putExtra("type", "3");
                                } else {
                                    intent.putExtra("type", "1");
                                }
                            } else {
                                intent.putExtra("type", "0");
                                intent.putExtra("url", getList().get(position).getStandardVideUrl());
                            }
                        } else {
                            if (getIsMode() == 1) {
                                intent.putExtra("type", "3");
                            } else {
                                intent.putExtra("type", "1");
                            }
                        }
                    }
                    // Broadcasts a copy of the intent built above; receivers tell rows apart only
                    // by its extras.
                    context.sendBroadcast(new Intent(intent));
                }
            });
        } else {
            // In mode 2 only study clicks and the preview row of a multi-item list broadcast; paid
            // rows ignore the click.
            holder.seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("course");
                    if (getIsStudy() == 1) {
                        intent.putExtra("type", "2");
                        context.sendBroadcast(new Intent(intent));
                    } else {
                        if (position == 0 && getList().size() > 1) {
                            intent.putExtra("type", "0");
                            intent.putExtra("url", getList().get(position).getStandardVideUrl());
                            context.sendBroadcast(new Intent(intent));
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private LinearLayout bgll;
        private ImageView iconIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView seeTv;

        public ViewHolder(View view) {
            bgll = view.findViewById(R.id.ll_bg);
            iconIv = view.findViewById(R.id.iv_icon);
            nameTv = view.findViewById(R.id.tv_name);
            timeTv = view.findViewById(R.id.tv_time);
            seeTv = view.findViewById(R.id.tv_see);
        }
    }
}
