/*
 * Shows exam answers as numbered cells in a BaseAdapter, one cell per SaveAnswerBean.AnswerBean,
 * with the background telling empty answers apart from the rest. setList swaps the backing list
 * and refreshes, and until it is called getCount reports 0. getView inflates a new row or reuses
 * one through the ViewHolder kept in the view's tag.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.SaveAnswerBean;

import java.util.List;

public class ExamSureAdapter extends BaseAdapter {
    private List<SaveAnswerBean.AnswerBean> list;
    private Context context;

    public List<SaveAnswerBean.AnswerBean> getList() {
        return list;
    }

    public void setList(List<SaveAnswerBean.AnswerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ExamSureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, as before setList is first called, yields 0 rows, so the list view asks
        // getView for no position.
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
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_examsure, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background because a recycled row still carries the previous row's
        // drawable; an empty content string picks shape_xier27, any other content shape_xier26.
        if (getList().get(position).getContent().equals("")){
            holder.numTv.setBackground(context.getDrawable(R.drawable.shape_xier27));
        }else{
            holder.numTv.setBackground(context.getDrawable(R.drawable.shape_xier26));
        }
        // Labels are 1-based: position 0 shows "1", position 9 shows "10".
        holder.numTv.setText((position + 1) + "");
        return convertView;
    }

    class ViewHolder {
        private TextView numTv;

        public ViewHolder(View view) {
            numTv = view.findViewById(R.id.tv_num);
        }
    }
}
