/*
 * List adapter for a popup that shows each ZhekouQuanBean discount choice as one line of text.
 * setList replaces the list and triggers a redraw, and getCount reports zero for a missing list.
 * getView reuses rows through a ViewHolder kept in the tag and turns each item's discount rate
 * into its label.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ZhekouQuanBean;

import java.util.List;

public class PopuAdapter extends BaseAdapter {
    private Context context;
    private List<ZhekouQuanBean> list;

    public PopuAdapter(Context context) {
        this.context = context;
    }

    public List<ZhekouQuanBean> getList() {
        return list;
    }

    public void setList(List<ZhekouQuanBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no list has been set; with a list set, an
        // out-of-range position still throws from List.get.
        return getList()!=null?getList().get(position):(null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_popup, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // A rate of -1 gets a fixed label instead of a number. Any other rate is printed followed
        // by the 折优惠 suffix, so 8 becomes "8折优惠".
        if(getList().get(position).getDiscountRate()==-1){
            viewHolder.textTv.setText("不使用打折券");
        }else {
            viewHolder.textTv.setText(getList().get(position).getDiscountRate() + "折优惠");
        }

        return view;
    }

    class ViewHolder {
        private TextView textTv;

        public ViewHolder(View view) {
            textTv = (TextView) view.findViewById(R.id.item_popup_text);
        }
    }
}
