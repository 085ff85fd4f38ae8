/*
 * Backs the list of courses a teacher gives. The page passes the course beans to setList, and
 * getView binds each row's thumbnail through Glide, its product name, price and buyer count.
 * getItem lets the page fetch the bean at a clicked position, and it returns null while no list
 * has been set.
 */
package cn.net.welnotro.adapter.onefrag.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.teacher.TeacherDetailBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 老师详情页的"主讲课程":每行一门课的缩略图、课程名、价格和购买人数;点击由页面按位置处理。
 */
public class Teacher2Adapter extends BaseAdapter {
    private Context context;
    private List<TeacherDetailBean.CourseListBean> list;

    public Teacher2Adapter(Context context) {
        this.context = context;
    }

    public List<TeacherDetailBean.CourseListBean> getList() {
        return list;
    }

    public void setList(List<TeacherDetailBean.CourseListBean> list) {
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
        // Inflated with the parent but not attached, so the row's layout params apply while the
        // ListView stays in charge of adding it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_teacher2, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Fetched once and reused for the four bindings below.
        TeacherDetailBean.CourseListBean bean = getList().get(position);
        Glide.with(context).load(bean.getThumbnailUrl()).into(viewHolder.urlIv);
        viewHolder.nameTv.setText(bean.getProductName());
        // Built by string concatenation, so the price prints after the yuan sign as its value
        // converts to text; a price of 99, for example, gives ￥99.
        viewHolder.priceTv.setText("￥" + bean.getBasicPrice());
        // In the same way, a buy count of 12 shows as 12人购买.
        viewHolder.numTv.setText(bean.getBuyCount() + "人购买");
        return view;
    }

    class ViewHolder {
        private ImageView urlIv;
        private TextView nameTv;
        private TextView priceTv;
        private TextView numTv;

        public ViewHolder(View view) {
            urlIv = (ImageView) view.findViewById(R.id.iv_url);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            priceTv = (TextView) view.findViewById(R.id.tv_price);
            numTv = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
