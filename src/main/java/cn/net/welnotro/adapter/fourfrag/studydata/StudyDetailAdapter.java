/*
 * Binds exam results into a ListView, one row per exam. Each row shows the exam name; the
 * question, right and wrong counts; the score and the average with the 分 suffix; and the exam time
 * with the average time. setList swaps the rows and redraws them. Rows are recycled through a
 * ViewHolder kept in the view tag and have no click handling.
 */
package cn.net.welnotro.adapter.fourfrag.studydata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDetailBean;

import java.util.List;

public class StudyDetailAdapter extends BaseAdapter {
    private Context context;
    private List<StudyDetailBean.ExamListBean> list;

    public StudyDetailAdapter(Context context) {
        this.context = context;
    }

    public List<StudyDetailBean.ExamListBean> getList() {
        return list;
    }

    public void setList(List<StudyDetailBean.ExamListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never runs before setList.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse. A recycled view reuses its
        // cached text views, and since every field is set on each bind, no old values stay on
        // screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studydetail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getExamName());
        // Joining each number to "" hands setText a string; an int passed directly would be looked
        // up as a string resource id.
        holder.oneTv.setText(getList().get(position).getQuestionsCount() + "");
        holder.twoTv.setText(getList().get(position).getRightCount() + "");
        holder.threeTv.setText(getList().get(position).getWrongCount() + "");
        // The score and the average get the 分 unit appended, so a score of 85 shows as 85分.
        holder.one1Tv.setText(getList().get(position).getScore() + "分");
        holder.one2Tv.setText(getList().get(position).getAverage() + "分");
        // The times are shown in their plain string form, with no unit and no formatting applied.
        holder.two1Tv.setText(getList().get(position).getExamTime() + "");
        holder.two2Tv.setText(getList().get(position).getAverageTime() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv, oneTv, twoTv, threeTv, one1Tv, one2Tv, two1Tv, two2Tv;

        public ViewHolder(View v) {
            nameTv = v.findViewById(R.id.tv_name);
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            one1Tv = v.findViewById(R.id.tv_1one);
            one2Tv = v.findViewById(R.id.tv_2one);
            two1Tv = v.findViewById(R.id.tv_1two);
            two2Tv = v.findViewById(R.id.tv_2two);
        }
    }
}
