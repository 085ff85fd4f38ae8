/*
 * Binds a list of CourseBean items to rows of item_fragcourse1_3, each showing the product name
 * and a thumbnail that Glide loads from the item's URL. setList stores the list and refreshes, and
 * the rows have no click handling.
 */
package cn.net.welnotro.baseadapter.course;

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
        // Returns the boxed Integer 0 when no list is set; getCount is 0 then, so no item is
        // requested.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A view is inflated and its holder tagged only when none is recycled; otherwise the
        // tagged holder is reused and its views are overwritten.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragcourse1_3, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameTv.setText(getList().get(position).getProductName());
        // Glide ties the request to the target view, so a new bind replaces the image that the
        // recycled view held.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(viewHolder.photIv);

        return view;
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
