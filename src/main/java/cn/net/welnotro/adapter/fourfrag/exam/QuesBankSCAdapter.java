/*
 * Draws one question's options as rows that always show the answer result. A row's serial number
 * is compared with the user's answers split on "," and the correct answers split on "、". Matching
 * rows lose their number and get the user or correct icon, and the correct icon takes precedence.
 * Unmatched rows keep the number on the plain marker. Both answer strings are plain fields, so
 * they must be set before setList triggers the redraw.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.SCQBBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuesBankSCAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setList, during which getCount is 0 and nothing is drawn.
     */
    private List<SCQBBean.QuestionOptionListBean> list;
    private String youA;
    private String sureA;

    public QuesBankSCAdapter(Context context) {
        this.context = context;
    }

    public List<SCQBBean.QuestionOptionListBean> getList() {
        return list;
    }

    public String getYouA() {
        return youA;
    }

    public void setYouA(String youA) {
        this.youA = youA;
    }

    public String getSureA() {
        return sureA;
    }

    public void setSureA(String sureA) {
        this.sureA = sureA;
    }

    public void setList(List<SCQBBean.QuestionOptionListBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examchange, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Written first because the loops below blank it on a match, and the final check relies on
        // that.
        holder.numTv.setText(list.get(position).getSerialNumber());
        holder.nameTv.setText(list.get(position).getOptionContent());

        List<String> youAList = new ArrayList<>();
        youAList.clear();
        // Null or empty input skips this loop entirely, so no row receives the user-answer icon.
        if (!TextUtils.isEmpty(getYouA())) {
            youAList = Arrays.asList(getYouA().split(","));
            for (int i = 0; i < youAList.size(); i++) {
                if (youAList.get(i).equals(list.get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon1));
                    holder.numTv.setText("");
                }
            }
        }
        List<String> sureAList = new ArrayList<>();
        sureAList.clear();
        if (!TextUtils.isEmpty(getSureA())) {
            // Applied after the user-answer pass, so with youA "A,B" and sureA "B", row A shows
            // the user icon and row B the correct icon.
            sureAList = Arrays.asList(getSureA().split("、"));
            for (int i = 0; i < sureAList.size(); i++) {
                if (sureAList.get(i).equals(list.get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon2));
                    holder.numTv.setText("");
                }
            }
        }
        // Non-empty text means this serial appeared in neither string, so the plain marker is set.
        // This also replaces a result icon left from a recycled row.
        if (!TextUtils.isEmpty(holder.numTv.getText().toString())) {
            holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
        }

        return convertView;
    }


    class ViewHolder {

        private TextView numTv;
        private TextView nameTv;

        public ViewHolder(View view) {
            numTv = view.findViewById(R.id.tv_num);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
