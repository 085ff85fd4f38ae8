/*
 * Backs the list of a teacher's fields of expertise. setList stores the beans and triggers a
 * redraw, and getView fills each reused row with the field name and its description. A null list
 * reports zero rows.
 */
package cn.net.welnotro.adapter.onefrag.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.teacher.TeacherDetailBean;

import java.util.List;

/**
 * 老师详情页的"擅长领域":每行一个领域名和它的说明。
 */
public class Teacher1Adapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList is called; getCount and getItem guard against that.
     */
    private List<TeacherDetailBean.GoodAtListBean> list;

    public Teacher1Adapter(Context context) {
        this.context = context;
    }

    public List<TeacherDetailBean.GoodAtListBean> getList() {
        return list;
    }

    public void setList(List<TeacherDetailBean.GoodAtListBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The ListView recycles rows. The ViewHolder kept in the tag holds both TextViews, so
        // reused rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_teacher1, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both texts are set on every call, since a reused row still shows the previous row's
        // values.
        viewHolder.nameTv.setText(getList().get(position).getGoodAtName());
        viewHolder.textTv.setText(getList().get(position).getDescription());
        return view;
    }

    class ViewHolder {
        private TextView nameTv;
        private TextView textTv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            textTv = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
