/*
 * Renders a ListView of playback course rows, each with a course name and duration, and highlights
 * the row whose position is held in selectedIndex. Callers load data with setList and move the
 * highlight with setI. Both call notifyDataSetChanged, so the visible rows are bound again through
 * getView. Rows are recycled through a ViewHolder kept in each row view's tag, so the two text
 * views are looked up only once per inflated row.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.BackPalyerBean;

import java.util.List;

public class BackPlayerAdapter extends BaseAdapter {

    private Context context;
    private List<BackPalyerBean.DataBean> list;
    /**
     * Starts at 0, so the first row is highlighted before setI is ever called. A value outside
     * 0..count-1 leaves every row in the normal color.
     */
    private int selectedIndex = 0;

    public BackPlayerAdapter(Context context) {
        this.context = context;
    }

    public List<BackPalyerBean.DataBean> getList() {
        return list;
    }

    public void setList(List<BackPalyerBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before setList is first called, reports zero rows, so getView never
        // reads from it.
        return getList() != null ? getList().size() : 0;
    }

    //获取选择索引
    public int getI() {
        return selectedIndex;
    }

    //设置选择索引
    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return getList() != null ? getList().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_backplayer, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(getList().get(position).getPlaybackCourseName());
        viewHolder.timeTv.setText(getList().get(position).getDuration());
        // Both branches set a color because a recycled view keeps the color of the row it showed
        // last. For example, a view reused from selected row 0 for row 5 must be set back to the
        // normal color.
        if (position == getI()) {
            viewHolder.nameTv.setTextColor(0xff4AA1F0);
            viewHolder.timeTv.setTextColor(0xff4AA1F0);
        } else {
            viewHolder.nameTv.setTextColor(0xff333333);
            viewHolder.timeTv.setTextColor(0xff333333);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv, timeTv;

        public ViewHolder(View convertView) {
            nameTv = convertView.findViewById(R.id.txt_name);
            timeTv = convertView.findViewById(R.id.txt_time);
        }
    }
}
