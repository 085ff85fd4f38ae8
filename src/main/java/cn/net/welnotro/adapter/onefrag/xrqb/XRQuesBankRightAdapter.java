/*
 * Renders the right-hand category grid or list, one row per XRQuesBankListBean showing its name on
 * a shaped background. The row whose position equals selectedIndex gets the blue shape and white
 * text. Every other row gets a gray shape and gray text. setI moves the selection and redraws.
 */
package cn.net.welnotro.adapter.onefrag.xrqb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankListBean;

import java.util.List;

public class XRQuesBankRightAdapter extends BaseAdapter {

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
     * Defaults to 0, so the first row starts out selected.
     */
    private int selectedIndex;
    public int getI() {
        return selectedIndex;
    }
    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public XRQuesBankRightAdapter(Context context) {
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
            convertView=LayoutInflater.from(context).inflate(R.layout.item_xrquesbankright,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        //名称
        holder.nameTv.setText(getList().get(position).getCategoryName());

        //判断被选中
        if (getI()==position) {
            holder.nameTv.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_blue));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        }else  {
            holder.nameTv.setBackground(context.getResources().getDrawable(R.drawable.shape_xyj_grayn));
            // A raw ARGB int whose 0xFF alpha byte makes the colour fully opaque.
            holder.nameTv.setTextColor(0xFF686767);
        }

        return convertView;
    }

    class ViewHolder{
        private TextView nameTv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
