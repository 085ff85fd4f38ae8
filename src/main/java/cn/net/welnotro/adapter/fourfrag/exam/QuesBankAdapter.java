/*
 * Renders the options of one exam question as list rows, each showing a serial number and the
 * option text. In normal mode a row's marker follows the option's own check flag. Once isSure is
 * set, each row's serial number is instead compared with the user's answer string and the
 * correct-answer string, and the marker becomes a result icon. The flag and both strings are plain
 * fields that do not refresh the list, so callers set them before setList, whose
 * notifyDataSetChanged triggers the redraw.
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
import cn.net.welnotro.bean.fourfrag.exam.QuesBankBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuesBankAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount then reports 0, so getView is never asked for a row.
     */
    private List<QuesBankBean.QuestionListBean.QuestionOptionListBean> list;
    private boolean isSure;
    /**
     * The user's chosen serial numbers joined by commas, for example "A,C"; read only in review
     * mode.
     */
    private String youA;
    /**
     * The correct serial numbers joined by the ideographic comma "、", a different separator from
     * the one used for the user's answers.
     */
    private String sureA;

    public QuesBankAdapter(Context context) {
        this.context = context;
    }

    public List<QuesBankBean.QuestionListBean.QuestionOptionListBean> getList() {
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

    public void setList(List<QuesBankBean.QuestionListBean.QuestionOptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public boolean isSure() {
        return isSure;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old look until the
     * next refresh.
     */
    public void setSure(boolean sure) {
        isSure = sure;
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
        // The number is written first because the checks below clear it on a match, and a
        // non-empty text later means no match.
        holder.numTv.setText(getList().get(position).getSerialNumber());
        holder.nameTv.setText(getList().get(position).getOptionContent());
        if (isSure()) {//显示正确答案
            List<String> youAList = new ArrayList<>();
            youAList.clear();
            // In review mode both strings are split without a null check, so both must be set
            // before the list renders with isSure true.
            youAList = Arrays.asList(getYouA().split(","));
            for (int i = 0; i < youAList.size(); i++) {
                if (youAList.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon1));
                    holder.numTv.setText("");
                }
            }
            List<String> sureAList = new ArrayList<>();
            sureAList.clear();
            // Runs after the user-answer loop, so a serial in both strings ends with the correct
            // icon. With youA "A,C" and sureA "A、B", rows A and B get the correct icon, C the user
            // icon, and D keeps its number.
            sureAList = Arrays.asList(getSureA().split("、"));
            for (int i = 0; i < sureAList.size(); i++) {
                if (sureAList.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon2));
                    holder.numTv.setText("");
                }
            }
            // Text still present means neither string matched this serial, so the row gets the
            // plain marker.
            if (!TextUtils.isEmpty(holder.numTv.getText().toString())) {
                holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            }
        } else {
            // Both branches set background and text colour, so a recycled row does not keep the
            // previous option's checked look.
            if (list.get(position).isCheck()) {
                holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon2));
                holder.numTv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
                holder.numTv.setTextColor(context.getResources().getColor(R.color.black));
            }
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
