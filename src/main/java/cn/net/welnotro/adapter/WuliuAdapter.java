/*
 * Backs a ListView of shipment tracking entries. setList swaps in a new list and redraws, and
 * getView inflates or reuses a row, then fills it with the station text and time of the entry at
 * that position.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.WuliuBean;

import java.util.List;

/**
 * 物流轨迹列表(WuliuDetailActivity):每行一条轨迹,站点和时间。
 */
public class WuliuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount treats null as zero rows, so nothing is drawn before
     * data arrives.
     */
    private List<WuliuBean.TracesBean> list;

    public WuliuAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WuliuBean.TracesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row reads
        // that holder back, so the findViewById calls run once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wuliu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a reused row never keeps the previous entry's text.
        holder.textTv.setText(list.get(position).getAcceptStation());
        holder.timeTv.setText(list.get(position).getAcceptTime());
        return convertView;
    }

    class ViewHolder {

        private TextView textTv;
        private TextView timeTv;

        public ViewHolder(View view) {
            textTv = view.findViewById(R.id.tv_wuliu_text);
            timeTv = view.findViewById(R.id.tv_wuliu_time);
        }
    }
}
