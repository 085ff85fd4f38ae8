/*
 * Lists compilations in an AdapterView with name, law count, original price and price, both prices
 * suffixed with 西尔币. setList replaces the rows and redraws; getView recycles rows through a
 * ViewHolder tag and shows a divider under every row but the last.
 */
package cn.net.welnotro.adapter.onefrag.ghk;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationListBean;

import java.util.List;

public class GHKCompilationAdapter extends BaseAdapter {
    private Context context;
    private List<GHKCompilationListBean.RowsBean> list;
    private int position;

    public GHKCompilationAdapter(Context context) {
        this.context = context;
    }

    public List<GHKCompilationListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<GHKCompilationListBean.RowsBean> list) {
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
        // With no list it returns the boxed position instead of a row.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The strike-through flag is ORed into threeTv's paint flags, so other flags stay and
        // repeating it on a recycled view changes nothing.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compilation, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored as the tag so a recycled view skips findViewById on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //编名
        holder.oneTv.setText(getList().get(position).getCompilationName());
        //个数
        holder.twoTv.setText("" + getList().get(position).getLawNumber());
        //原价
        holder.threeTv.setText(getList().get(position).getOriginalPrice() + "西尔币");
        //中划线
        holder.threeTv.getPaint().setFlags(holder.threeTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //价格
        holder.fourTv.setText(getList().get(position).getPrice() + "西尔币");
        //view显示控制
        if (position == getList().size() - 1) {
            // The last row hides the divider: with 3 rows, position 2 equals size - 1, so only
            // that row's view goes GONE.
            holder.views.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE in the other case restores the divider on a recycled view that was
            // last in an earlier layout.
            holder.views.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv;
        private View views;

        public ViewHolder(View view) {
            oneTv = view.findViewById(R.id.tv_one);
            twoTv = view.findViewById(R.id.tv_two);
            threeTv = view.findViewById(R.id.tv_three);
            fourTv = view.findViewById(R.id.tv_four);
            views = view.findViewById(R.id.view);
        }
    }
}
