/*
 * Shows CourseBean items as rows with a product name and a thumbnail that Glide loads from the
 * bean's URL. setList replaces the list and triggers a redraw. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Course1_3FrgAdapter extends BaseAdapter {

    private Context context;
    private List<CourseBean> list;

    public Course1_3FrgAdapter(Context context) {
        this.context = context;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Without a list, this returns Integer 0 rather than a bean.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_3, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(getList().get(position).getProductName());
        // Glide runs on every bind, so a recycled image view is given this row's thumbnail instead
        // of keeping the one it showed before.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photIv);

        return convertView;
    }

    class ViewHolder {
        private ImageView photIv;
        private TextView nameTv;

        public ViewHolder(View view) {
            photIv = view.findViewById(R.id.iv_photo);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
