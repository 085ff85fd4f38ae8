/*
 * Fills a ListView with exam attempts: score, a numbered attempt label, creation time, and a
 * fourth view whose visibility depends on the mode given at construction. Data arrives through
 * setList, which triggers a rebind. Rows are recycled through a ViewHolder stored in each row's
 * tag. A record whose getIsAllowViewResult is 0 keeps its row but hides the score.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.ExamRecordBean;

import java.util.List;

public class ExamResultAdapter extends BaseAdapter {

    private Context context;
    private List<ExamRecordBean> list;
    /**
     * Zero hides fourTv in every row; any other value shows it.
     */
    private int mode;

    public ExamResultAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public List<ExamRecordBean> getList() {
        return list;
    }

    public void setList(List<ExamRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked to read from it.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examresult, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.oneTv.setText(getList().get(position).getScore());
        // The attempt number comes from the list position, not from the record: position 0 shows
        // "第1次" and position 4 shows "第5次". The order of the list therefore sets the numbers.
        viewHolder.twoTv.setText("第" + (position + 1) + "次");
        viewHolder.threeTv.setText(getList().get(position).getCreateTime());
        if (mode != 0) {
            viewHolder.fourTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fourTv.setVisibility(View.GONE);
        }
        // INVISIBLE, unlike GONE, keeps the space of the score views in the layout. Both branches
        // set visibility so a recycled row does not keep the previous row's state.
        if (getList().get(position).getIsAllowViewResult() == 0) {
            viewHolder.oneTv.setVisibility(View.INVISIBLE);
            viewHolder.onesTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.oneTv.setVisibility(View.VISIBLE);
            viewHolder.onesTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the five text views, looked up once per inflated row.
     */
    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv,onesTv;

        public ViewHolder(View convertView) {
            oneTv = convertView.findViewById(R.id.tv_item_examresult_one);
            onesTv =  convertView.findViewById(R.id.tv_item_examresult_ones);
            twoTv = convertView.findViewById(R.id.tv_item_examresult_two);
            threeTv = convertView.findViewById(R.id.tv_item_examresult_three);
            fourTv = convertView.findViewById(R.id.tv_item_examresult_four);
        }
    }
}
