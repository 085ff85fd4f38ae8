/*
 * Lists the options of one exam question (OptionListBean) in a BaseAdapter, each row showing the
 * option's serial number and its text. The selected look comes only from each option's isCheck
 * flag, read in getView. After flags change, the caller has to refresh the adapter, for example
 * through setList, which calls notifyDataSetChanged.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.QuestionBean;

import java.util.List;

public class ExamAdapter extends BaseAdapter {
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list;
    private Context context;

    public List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ExamAdapter(Context context) {
        this.context = context;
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
        // A new row is inflated from item_examchange only when convertView is null, and its
        // ViewHolder is stored as the tag so that later reuse skips the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_examchange, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.numTv.setText(getList().get(position).getSerialNumber());
        holder.nameTv.setText(getList().get(position).getOptionContent());
        // A checked option gets examicon2 with white text and an unchecked one examicon3 with
        // black; both branches set both properties, so a recycled row never keeps the previous
        // option's look.
        if (getList().get(position).isCheck()) {
            holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon2));
            holder.numTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            holder.numTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView numTv, nameTv;

        public ViewHolder(View view) {
            numTv = view.findViewById(R.id.tv_num);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
