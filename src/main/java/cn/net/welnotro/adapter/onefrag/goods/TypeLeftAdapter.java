/*
 * List adapter for a category column of CourseClassifyBean items, each showing its series name and
 * drawn differently when the item's isSelect flag is set. Selection state lives in the beans, so
 * whoever owns the list must flip the flags and call notifyDataSetChanged to redraw; the adapter
 * itself never changes them. The list is given once in the constructor and must not be null, since
 * getCount calls size on it directly.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;

import java.util.List;

public class TypeLeftAdapter extends BaseAdapter {
    private List<CourseClassifyBean> mDatas;
    private LayoutInflater mInflater;

    public TypeLeftAdapter(Context context, List<CourseClassifyBean> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CourseClassifyBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated, then cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_type_left, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.txt_title);
            holder.view = convertView.findViewById(R.id.view_line);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set all three properties, so a recycled row that was selected is fully
        // reset. A selected row gets its text colour, the f8f8f8 colour resource as background and
        // a visible line. Other rows get the other colour, no background and a line set to GONE,
        // so it takes no space.
        if (mDatas.get(position).isSelect()) {
            holder.title.setTextColor(0xff20a2f8);
            holder.linearLayout.setBackgroundResource(R.color.f8f8f8);
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
            holder.title.setTextColor(0xff666666);
            holder.linearLayout.setBackground(null);
        }

        holder.title.setText(mDatas.get(position).getSeriesName());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        LinearLayout linearLayout;
        View view;
    }

}
