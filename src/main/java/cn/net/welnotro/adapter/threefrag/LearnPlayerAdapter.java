/*
 * Shows the chapters of a course package in a ListView, one row per courseware with its name,
 * duration and learning progress. The row whose index equals the selected field is drawn in blue
 * with the active icon, and all others in grey. Calling setI moves that highlight and redraws the
 * list. Rows recycle their views through a ViewHolder stored as each view's tag.
 */
package cn.net.welnotro.adapter.threefrag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class LearnPlayerAdapter extends BaseAdapter {

    private Context context;
    private List<CourseBean> list;// 包整章节
    /**
     * Defaults to 0, so the first row is highlighted until setI is called.
     */
    private int selected;// 当前播放 选择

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
        return selected;
    }

    /**
     * Moving the highlight needs a full redraw because each row decides its colour and icon from
     * this index only when getView runs.
     */
    public void setI(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean when a list is set, or the boxed index when the list is null. In that
        // case getCount is 0, so the ListView does not ask for items.
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stored as the row view's tag so a recycled view skips the findViewById lookups.
     */
    class ViewHolder{
        private TextView timeTv;// 时间
        private TextView nameTv;// 名称
        private TextView percentTv;// 百分比
        private ProgressBar bar;// 进度条
        private ImageView iconIv;// 图片ICON

        public ViewHolder(View view) {
            timeTv = view.findViewById(R.id.tv_time);
            nameTv = view.findViewById(R.id.tv_name);
            percentTv = view.findViewById(R.id.tv_percent);
            bar = view.findViewById(R.id.progress);
            iconIv = view.findViewById(R.id.iv_icon);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflating against the parent without attaching applies the ListView's layout params,
            // and the adapter returns the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_learnplayer, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameTv.setText(getList().get(i).getCoursewareName());
        holder.timeTv.setText("时长："+getList().get(i).getDuration());
        // Both branches set the colour and the icon, because a recycled row may still show the
        // highlight from another index.
        if (getI() == i){
            holder.nameTv.setTextColor(0xFF4AA1F0);
            Glide.with(context).load(R.mipmap.kechengicon2).into(holder.iconIv);
        } else {
            holder.nameTv.setTextColor(0xFF333333);
            Glide.with(context).load(R.mipmap.kechengicon1).into(holder.iconIv);
        }
        // The int cast drops any fraction for the bar, so 66.7 would fill to 66 while the text
        // below shows 66.7%.
        holder.bar.setProgress((int) getList().get(i).getLearnPercentage());
        holder.percentTv.setText(getList().get(i).getLearnPercentage()+"%");

        return view;
    }
}
