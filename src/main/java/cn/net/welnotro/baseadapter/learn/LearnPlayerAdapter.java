/*
 * Binds a list of CourseBean rows into list items that show the courseware name, the duration, a
 * learning progress bar and a percentage, and highlights one selected row. Callers supply data
 * through setList and move the highlight through setI. Each setter calls notifyDataSetChanged so
 * the attached list redraws. getView reads both the list and the selected index on every bind.
 */
package cn.net.welnotro.baseadapter.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.CourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class LearnPlayerAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean> list;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until setI is called.
     */
    private int selectedPosition;

    public LearnPlayerAdapter(Context context) {
        this.context = context;

    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return selectedPosition;
    }

    public void setI(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks getView for nothing before
        // setList has been called.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_learnplayer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getCoursewareName());
        holder.timeTv.setText("时长：" + getList().get(position).getDuration());
        // Both branches set the text colour and the icon because a recycled row may still carry
        // the other state from its previous position.
        if (getI() == position) {
            holder.nameTv.setTextColor(0xff4AA1F0);
            Glide.with(context).load(R.mipmap.kechengicon2).into(holder.iconIv);
        } else {
            holder.nameTv.setTextColor(0xff333333);
            Glide.with(context).load(R.mipmap.kechengicon1).into(holder.iconIv);
        }

        // The cast drops any fraction for the bar, so a value of 45.7 fills it to 45 while the
        // label beside it reads 45.7%.
        holder.bar.setProgress((int) getList().get(position).getLearnPercentage());
        holder.percentTv.setText(getList().get(position).getLearnPercentage() + "%");

        return convertView;
    }

    class ViewHolder {
        private TextView timeTv;
        private TextView nameTv;
        private TextView percentTv;
        private ProgressBar bar;
        private ImageView iconIv;

        public ViewHolder(View view) {
            timeTv = (TextView) view.findViewById(R.id.tv_time);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            percentTv = (TextView) view.findViewById(R.id.tv_percent);
            bar = (ProgressBar) view.findViewById(R.id.progress);
            iconIv = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
