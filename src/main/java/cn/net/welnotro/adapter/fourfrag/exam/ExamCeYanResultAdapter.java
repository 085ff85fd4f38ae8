/*
 * Lists past quiz attempts, one row per record, showing its score, an attempt ordinal and the exam
 * date. setList replaces the record list and triggers a redraw, and with no list set the adapter
 * reports zero rows. Rows are recycled through a ViewHolder stored in the view tag.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanRecordBean;

import java.util.List;

public class ExamCeYanResultAdapter extends BaseAdapter {
    private Context context;

    public ExamCeYanResultAdapter(Context context) {
        this.context = context;
    }
    private List<ExamCeYanRecordBean.RowsDTO> list;

    public List<ExamCeYanRecordBean.RowsDTO> getList() {
        return list;
    }

    public void setList(List<ExamCeYanRecordBean.RowsDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getList() != null ? getList().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_examceyanresult, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Score and date are joined with an empty string, so whatever type the record returns is
        // shown as its text form. A null value therefore prints as the text null.
        viewHolder.oneTv.setText(getList().get(i).getScore()+"");
        // The ordinal comes from the row position, not from the record: position 0 reads 第1次 and
        // position 4 reads 第5次, so it follows whatever order the list was given in.
        viewHolder.twoTv.setText("第" + (i + 1) + "次");
        viewHolder.threeTv.setText(getList().get(i).getExamDate()+"");
        return view;
    }

    class ViewHolder {
        private TextView oneTv, onesTv, twoTv, threeTv, fourTv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_item_examresult_one);
            onesTv = v.findViewById(R.id.tv_item_examresult_ones);
            twoTv = v.findViewById(R.id.tv_item_examresult_two);
            threeTv = v.findViewById(R.id.tv_item_examresult_three);
            fourTv = v.findViewById(R.id.tv_item_examresult_four);
        }
    }
}
