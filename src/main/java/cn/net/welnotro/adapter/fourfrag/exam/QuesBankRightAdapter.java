/*
 * Backs the right-hand category list, giving the row at the selected index a blue shape with white
 * text and every other row a second shape with grey text. The selection lives in a field that setI
 * changes and then redraws immediately, so only one row is styled as selected at a time.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankListBean;

import java.util.List;

public class QuesBankRightAdapter extends BaseAdapter {

    private Context context;
    private List<QuesBankListBean> list;
    /**
     * Selected index, 0 by default, so the first item appears selected until setI is called.
     */
    private int position;

    public QuesBankRightAdapter(Context context) {
        this.context = context;
    }

    public List<QuesBankListBean> getList() {
        return list;
    }

    public void setList(List<QuesBankListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return position;
    }

    public void setI(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesbankright, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getCategoryName());
        // Both branches set background and text colour, so a recycled view drops any selected
        // style it held before.
        if (getI() == position) {
            holder.nameTv.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_blue));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameTv.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_grayn));
            // A literal ARGB colour with full alpha, used here instead of a colour resource.
            holder.nameTv.setTextColor(0xff686767);
        }
        return convertView;
    }


    class ViewHolder {

        private TextView nameTv;

        public ViewHolder(View view) {
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
