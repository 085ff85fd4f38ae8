/*
 * Lists exam attempt records with a score, an attempt ordinal and a creation time, plus an extra
 * view whose visibility depends on a mode fixed at construction. setList swaps in the records and
 * triggers a redraw, and count and lookups treat an unset list as empty. Each record's
 * isAllowViewResult flag decides whether its score is visible. Rows are recycled through a
 * ViewHolder kept in the tag.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;

import java.util.List;

public class ExamResultAdapter extends BaseAdapter {
    /**
     * Set only in the constructor. Any nonzero value shows the fourth text view on every row, and
     * 0 removes it with GONE.
     */
    private int mode;

    public ExamResultAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    private Context context;

    private List<ExamRecordBean> list;

    public List<ExamRecordBean> getList() {
        return list;
    }

    public void setList(List<ExamRecordBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_examresult, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.oneTv.setText(getList().get(i).getScore());
        // The ordinal comes from the row's position, so the first record reads 第1次 whatever its
        // creation time.
        viewHolder.twoTv.setText("第" + (i + 1) + "次");
        viewHolder.threeTv.setText(getList().get(i).getCreateTime());
        if (mode!=0){
            viewHolder.fourTv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.fourTv.setVisibility(View.GONE);
        }
        if (getList().get(i).getIsAllowViewResult() == 0) {//0 不展示,1.展示
            // INVISIBLE keeps the score and its companion label in the layout, so a row with its
            // result withheld keeps the same spacing as a row that shows it.
            viewHolder.oneTv.setVisibility(View.INVISIBLE);
            viewHolder.onesTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.oneTv.setVisibility(View.VISIBLE);
            viewHolder.onesTv.setVisibility(View.VISIBLE);
        }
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
