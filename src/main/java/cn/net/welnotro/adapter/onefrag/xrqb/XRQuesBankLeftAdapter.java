/*
 * Renders the left-hand category column, one row per XRQuesBankListBean showing its name.
 * selectedIndex marks a single row as selected with a visible line, a white background and blue
 * text. Callers change the selection through setI, which redraws the list.
 */
package cn.net.welnotro.adapter.onefrag.xrqb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankListBean;

import java.util.List;

public class XRQuesBankLeftAdapter extends BaseAdapter {
    private Context context;

    private List<XRQuesBankListBean> list;

    public List<XRQuesBankListBean> getList() {
        return list;
    }

    public void setList(List<XRQuesBankListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Position of the highlighted row. It starts at 0, so the first row shows as selected until
     * setI is called.
     */
    private int selectedIndex;
    public int getI() {
        return selectedIndex;
    }
    /**
     * A position outside the list range highlights no row, because no row's position equals it.
     */
    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public XRQuesBankLeftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList()!=null?getList().size():0;
    }

    @Override
    public Object getItem(int position) {
        return getList()!=null?getList().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_xrquesbankleft,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        //名称
        holder.nameTv.setText(getList().get(position).getCategoryName());

        //判断被选中
        if (getI()==position) {
            holder.lineV.setVisibility(View.VISIBLE);
            holder.nameLl.setBackground(context.getResources().getDrawable(R.color.white));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.blue));
        }else  {
            holder.lineV.setVisibility(View.INVISIBLE);
            // A null background clears the white fill, leaving the parent's background visible.
            holder.nameLl.setBackground(null);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    class ViewHolder{
        private TextView nameTv;
        private LinearLayout nameLl;
        private View lineV;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            nameLl = (LinearLayout) view.findViewById(R.id.ll_name);
            lineV = view.findViewById(R.id.view_line);
        }
    }
}
