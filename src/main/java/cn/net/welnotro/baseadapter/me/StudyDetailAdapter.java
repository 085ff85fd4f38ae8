/*
 * Binds the exam entries of a study detail into list items, one per ExamListBean. Each item shows
 * the exam name, the question count, the right and wrong counts, the score and average score, and
 * the exam time and average time. setList stores the list and refreshes it, and getView fills each
 * row through a ViewHolder cached in the row's tag.
 */
package cn.net.welnotro.baseadapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.basebean.me.StudyDetailBean;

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
        // With no list set the adapter reports zero rows, and getItem returns null.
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
        // New rows are inflated and their eight text views looked up once; recycled rows reuse
        // them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studydetail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getExamName());
        // Appending an empty string turns each number into text. If a count is an int, passing it
        // bare would select the setText overload that takes a string resource id.
        holder.oneTv.setText(getList().get(position).getQuestionsCount() + "");
        holder.twoTv.setText(getList().get(position).getRightCount() + "");
        holder.threeTv.setText(getList().get(position).getWrongCount() + "");
        // The score and the average get a fixed unit suffix, while the two time values are shown
        // as plain numbers.
        holder.one1Tv.setText(getList().get(position).getScore() + "分");
        holder.one2Tv.setText(getList().get(position).getAverage() + "分");
        holder.two1Tv.setText(getList().get(position).getExamTime() + "");
        holder.two2Tv.setText(getList().get(position).getAverageTime() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv;
        private TextView oneTv;
        private TextView twoTv;
        private TextView threeTv;
        private TextView one1Tv;
        private TextView one2Tv;
        private TextView two1Tv;
        private TextView two2Tv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            twoTv = (TextView) view.findViewById(R.id.tv_two);
            threeTv = (TextView) view.findViewById(R.id.tv_three);
            one1Tv = (TextView) view.findViewById(R.id.tv_1one);
            one2Tv = (TextView) view.findViewById(R.id.tv_2one);
            two1Tv = (TextView) view.findViewById(R.id.tv_1two);
            two2Tv = (TextView) view.findViewById(R.id.tv_2two);

        }
    }
}
