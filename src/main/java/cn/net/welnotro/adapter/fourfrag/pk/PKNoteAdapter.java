/*
 * Lists past PK records from PKNoteBean.ResultListBean entries: setList stores them and redraws,
 * and getView writes each record's difficulty, question count, creation time, added score and
 * total score into five text views of a recycled or newly inflated row.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.pk.PKNoteBean;

import java.util.List;

public class PKNoteAdapter extends BaseAdapter {
    private Context context;
    private List<PKNoteBean.ResultListBean> list;
    private int selectedIndex;


    public List<PKNoteBean.ResultListBean> getList() {
        return list;
    }

    public void setList(List<PKNoteBean.ResultListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return selectedIndex;
    }

    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public PKNoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With no list set this returns the boxed position, so callers get an Integer rather than
        // a record.
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PKNoteAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pknote, viewGroup, false);
            holder = new PKNoteAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PKNoteAdapter.ViewHolder) convertView.getTag();
        }
        // All five fields are written on every bind, so a recycled row never shows a previous
        // record's values.
        holder.oneTv.setText(getList().get(position).getDifficulty());
        holder.twoTv.setText(getList().get(position).getQuestionCount());
        holder.threeTv.setText(getList().get(position).getCreateTime());
        // The + "" and + "分" joins turn the scores into strings before setText, so a numeric score
        // is not taken as a resource ID. The total carries the 分 suffix and the added score has
        // none.
        holder.fourTv.setText(getList().get(position).getAddScore() + "");
        holder.fiveTv.setText(getList().get(position).getTotalScore() + "分");

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv,fiveTv;

        public ViewHolder(View view) {
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            twoTv = (TextView) view.findViewById(R.id.tv_two);
            threeTv = (TextView) view.findViewById(R.id.tv_three);
            fourTv = (TextView) view.findViewById(R.id.tv_four);
            fiveTv = (TextView) view.findViewById(R.id.tv_five);


        }
    }
}
