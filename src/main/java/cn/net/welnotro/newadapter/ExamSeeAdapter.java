/*
 * Shows the options of one question for review and marks them against two answer strings: you, a
 * comma-separated list of serial numbers, and sure, a list separated by "、". index chooses the
 * mode: 0 only highlights the serial numbers found in you, and any other value marks options in
 * you and in sure with separate icons. Each setter calls notifyDataSetChanged, so setting the
 * list, index, you and sure one after another redraws after each call. you must be set before any
 * row is drawn, and sure as well when index is not 0.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.QuestionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamSeeAdapter extends BaseAdapter {
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list;
    private Context context;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    private int index;

    public String getYou() {
        return you;
    }

    public void setYou(String you) {
        this.you = you;
        notifyDataSetChanged();
    }

    private String you;

    public String getSure() {
        return sure;
    }

    public void setSure(String sure) {
        this.sure = sure;
        notifyDataSetChanged();
    }

    private String sure;

    public List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ExamSeeAdapter(Context context) {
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
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_examsee, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The serial-number text is written first on every bind; the non-zero mode later clears it
        // for matched options, and the final check reads that cleared text.
        holder.numTv.setText(getList().get(position).getSerialNumber());
        holder.nameTv.setText(getList().get(position).getOptionContent());
        if (getIndex() == 0) {
            List<String> youList = new ArrayList<>();
            youList.clear();
            List<String> arrayList = Arrays.asList(getYou().split(","));
            // The background is reset to examicon3 first, then switched to examicon2 if any entry
            // of you equals this option's serial number; for example, you "A,C" highlights A and C
            // and leaves B plain.
            holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            for (int i = 0; i < arrayList.size(); i++) {

                if (arrayList.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon2));
                }
            }
        } else {
            List<String> youList = new ArrayList<>();
            youList.clear();
            List<String> arrayList = Arrays.asList(getYou().split(","));
            for (int i = 0; i < arrayList.size(); i++) {

                if (arrayList.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon1));
                    holder.numTv.setText("");
                }
            }
            List<String> sureList = new ArrayList<>();
            sureList.clear();
            // sure is checked after you, so an option found in both ends with examseeicon2.
            // Example: you "A,C" and sure "A" give A examseeicon2, C examseeicon1, and B unmatched
            // with its text "B" still showing.
            List<String> arrayList1 = Arrays.asList(getSure().split("、"));
            for (int i = 0; i < arrayList1.size(); i++) {
                if (arrayList1.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon2));
                    holder.numTv.setText("");
                }
            }
            // Text that is still present means the option matched neither list, so it falls back
            // to examicon3; matched options have blank text and keep their icon.
            if(!TextUtils.isEmpty(holder.numTv.getText().toString())){
                holder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            }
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
