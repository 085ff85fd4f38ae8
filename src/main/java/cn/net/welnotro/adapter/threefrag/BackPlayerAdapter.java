/*
 * Binds playback items to a ListView, one row per item, showing its course name and duration. The
 * row whose position equals i gets the first text color and every other row gets the second.
 * setList and setI both call notifyDataSetChanged, so the list redraws after either change. Row
 * views are reused through a ViewHolder kept in the view's tag.
 */
package cn.net.welnotro.adapter.threefrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.threefrag.BackPalyerBean;

import java.util.List;

public class BackPlayerAdapter extends BaseAdapter {
    private Context context;
    private List<BackPalyerBean.DataBean> list;
    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted, and a
     * value outside the list highlights no row.
     */
    private int i = 0;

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
        // A null list gives zero rows, so getView is not called before setList supplies data.
        return getList() != null ? getList().size() : 0;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view is inflated and given a holder only when there is nothing to recycle;
        // otherwise the holder saved in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_backplayer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getPlaybackCourseName());
        holder.timeTv.setText(getList().get(position).getDuration());
        // Both branches set a color because a recycled view still carries the color from the row
        // it showed before.
        if (position == getI()) {
            holder.nameTv.setTextColor(0xff4aa1f0);
            holder.timeTv.setTextColor(0xff4aa1f0);
        } else {
            holder.nameTv.setTextColor(0xff333333);
            holder.timeTv.setTextColor(0xff333333);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv;
        private TextView timeTv;

        public ViewHolder(View v) {
            nameTv = v.findViewById(R.id.txt_name);
            timeTv = v.findViewById(R.id.txt_time);
        }
    }
}
