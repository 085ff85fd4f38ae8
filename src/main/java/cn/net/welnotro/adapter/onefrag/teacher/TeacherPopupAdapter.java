/*
 * Backs the category list inside the teacher page's popup. setList supplies the categories, and
 * getView writes each category name into a recycled row. An unset list shows zero rows and getItem
 * then returns null; once a list is set, the page can read the chosen bean by its position.
 */
package cn.net.welnotro.adapter.onefrag.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.teacher.TeacherTypeBean;

import java.util.List;

/**
 * 名师页的分类弹窗:每行一个老师分类名。
 */
public class TeacherPopupAdapter extends BaseAdapter {
    private Context context;
    private List<TeacherTypeBean> list;

    public TeacherPopupAdapter(Context context) {
        this.context = context;
    }

    public List<TeacherTypeBean> getList() {
        return list;
    }

    public void setList(List<TeacherTypeBean> list) {
        this.list = list;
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
        // Ids are just positions, so they change whenever setList replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reused rows carry their holder in the tag; only new rows are inflated from item_popup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_popup, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set on every bind so that a recycled row drops the previous name.
        viewHolder.textTv.setText(getList().get(position).getCategoryName());
        return view;
    }

    class ViewHolder {
        private TextView textTv;

        public ViewHolder(View view) {
            textTv = (TextView) view.findViewById(R.id.item_popup_text);
        }
    }
}
