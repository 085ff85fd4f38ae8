/*
 * Backs the left-hand category list, showing each category name with one row highlighted as
 * selected. The selected index is kept in a field that setI changes and that triggers an immediate
 * redraw. getView compares each row's position with that index and gives the match a visible
 * indicator line, a white background and blue text.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankListBean;

import java.util.List;

public class QuesBankLeftAdapter extends BaseAdapter {

    private Context context;
    private List<QuesBankListBean> list;
    /**
     * Selected row index. It starts at 0, so the first row is highlighted before any setI call,
     * and an index outside the list highlights no row.
     */
    private int position;

    public QuesBankLeftAdapter(Context context) {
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

    /**
     * Notifies at once so that the previously selected row and the newly selected row both redraw.
     */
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesbankleft, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getCategoryName());
        // getI reads the field, while position here is the row being drawn; the two names
        // coincide.
        if (getI() == (position)) {
            holder.lineV.setVisibility(View.VISIBLE);
            holder.nameLl.setBackground(context.getResources().getDrawable(R.color.white));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            // Every property is reset in this branch because a recycled view may still carry the
            // selected style. INVISIBLE keeps the line's space, so the row layout does not shift
            // between states.
            holder.lineV.setVisibility(View.INVISIBLE);
            holder.nameLl.setBackground(null);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }


    class ViewHolder {

        private LinearLayout nameLl;
        private TextView nameTv;
        private View lineV;

        public ViewHolder(View view) {
            nameTv = view.findViewById(R.id.tv_name);
            nameLl = view.findViewById(R.id.ll_name);
            lineV = view.findViewById(R.id.view_line);
        }
    }
}
