/*
 * Shows coin packages in an AdapterView and highlights one selected row. setList swaps the data
 * and setPosition moves the selection, each followed by a redraw; getView recycles rows through a
 * ViewHolder tag, writes the coin count, current price and struck-through original price, and
 * picks colors by comparing the row index with the stored selection.
 */
package cn.net.welnotro.adapter.onefrag.ghk;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsBean;

import java.text.DecimalFormat;
import java.util.List;

public class GHKCoinsAdapter extends BaseAdapter {
    private Context context;
    private List<GHKCoinsBean.RowsBean> list;
    /**
     * Selected row index; it starts at 0, so the first row is highlighted until setPosition is
     * called.
     */
    private int position;

    public GHKCoinsAdapter(Context context) {
        this.context = context;
    }

    public List<GHKCoinsBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<GHKCoinsBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list it returns the position itself as a boxed Integer instead of a row.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The "0.00" format prints two decimals, e.g. a price of 9.9 shows as ￥9.90 and 10 as
        // ￥10.00.
        ViewHolder holder;
        //设置小数位数控制
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coins, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets recycled views skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //个数
        holder.oneTv.setText("" + getList().get(position).getCoinNumber());
        //价格
        holder.threeTv.setText("￥" + decimalFormat.format(getList().get(position).getPrice()));
        //原价
        holder.fourTv.setText("￥" + decimalFormat.format(getList().get(position).getOriginalPrice()));
        //删除线
        holder.fourTv.getPaint().setFlags(holder.fourTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //判断选中
        if (position == this.position) {
            // Only the row whose index equals the stored selection gets the blue background and
            // white text.
            holder.bgLl.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_blue));
            holder.oneTv.setTextColor(0xFFFFFFFF);
            holder.twoTv.setTextColor(0xFFFFFFFF);
            holder.threeTv.setTextColor(0xFFFFFFFF);
            holder.fourTv.setTextColor(0xFFFFFFFF);
        } else {
            // Both branches set the background and all four text colors, so a recycled view that
            // was selected loses its highlight.
            holder.bgLl.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_grayn));
            holder.oneTv.setTextColor(0xFF333333);
            holder.twoTv.setTextColor(0xFF333333);
            holder.threeTv.setTextColor(0xFFE03535);
            holder.fourTv.setTextColor(0xFF010101);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv;
        private LinearLayout bgLl;

        public ViewHolder(View view) {
            oneTv = view.findViewById(R.id.tv_one);
            twoTv = view.findViewById(R.id.tv_two);
            threeTv = view.findViewById(R.id.tv_three);
            fourTv = view.findViewById(R.id.tv_four);
            bgLl = view.findViewById(R.id.ll_bg);
        }
    }
}
