/*
 * Lists coin purchase records in an AdapterView; setList swaps the records and redraws, and
 * getView recycles rows through a ViewHolder tag and fills date, price and coin count from the row
 * at that position.
 */
package cn.net.welnotro.adapter.onefrag.ghk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsDetailBean;

import java.util.List;

public class GHKCoinsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GHKCoinsDetailBean.RowsBean> list;

    public GHKCoinsDetailAdapter(Context context) {
        this.context = context;
    }

    public List<GHKCoinsDetailBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<GHKCoinsDetailBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list it returns the boxed position rather than a record.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The date shown is the first ten characters of getPayDate, so each record needs a pay date
     * string of at least that length; a shorter one makes substring throw
     * StringIndexOutOfBoundsException. Price and count are turned into text by concatenating with
     * an empty string.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coinsdetail, parent, false);
            holder = new ViewHolder(convertView);
            // Tagging the holder lets recycled rows reuse their looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //日期
        holder.oneTv.setText(getList().get(position).getPayDate().substring(0,10));
        //价格
        holder.twoTv.setText(""+getList().get(position).getPrice());
        //个数
        holder.threeTv.setText(""+getList().get(position).getCoinNumber());

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv;

        public ViewHolder(View view) {
            oneTv = view.findViewById(R.id.tv_one);
            twoTv = view.findViewById(R.id.tv_two);
            threeTv = view.findViewById(R.id.tv_three);
        }
    }
}
