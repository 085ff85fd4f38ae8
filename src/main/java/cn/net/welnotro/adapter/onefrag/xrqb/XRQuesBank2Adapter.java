/*
 * Builds the option rows for reviewing a saved question. setSureA gives the standard answer and
 * setList the options; getView then writes each option's serial number and content and decides the
 * badge background. An option listed in the standard answer gets the answer icon and has its
 * number cleared. That emptied text is what keeps the plain-background step from overriding the
 * icon.
 */
package cn.net.welnotro.adapter.onefrag.xrqb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;

import java.util.Arrays;
import java.util.List;

/**
 * 练习题库收藏回看的选项列表：只标出标准答案（sureA，"、" 分隔），其余选项用普通背景。
 */
public class XRQuesBank2Adapter extends BaseAdapter {
    private Context context;
    private List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> list;
    /**
     * Read only while binding. setSureA does not redraw, so call it before setList or notify
     * afterwards.
     */
    private String sureA;

    public XRQuesBank2Adapter(Context context) {
        this.context = context;
    }

    public List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> getList() {
        return list;
    }

    public void setList(List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSureA(String sureA) {
        this.sureA = sureA;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xrqbchange, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //选项
        holder.numTv.setText(getList().get(position).getSerialNumber());
        holder.nameTv.setText(getList().get(position).getOptionContent());

        //标准答案
        if (!TextUtils.isEmpty(sureA)) {
            // Splits on the Chinese enumeration comma and compares whole strings, so for "2、4"
            // only the options numbered 2 and 4 match.
            List<String> sureAList = Arrays.asList(sureA.split("、"));
            for (int i = 0; i < sureAList.size(); i++) {
                if (sureAList.get(i).equals(getList().get(position).getSerialNumber())) {
                    holder.numTv.setBackground(context.getDrawable(R.mipmap.xrqbchangeseeicon2));
                    holder.numTv.setText("");
                }
            }
        }
        // 仍显示序号的选项不是标准答案，用普通背景
        if (!TextUtils.isEmpty(holder.numTv.getText().toString())) {
            // Example: with sureA "2" and options 1 to 4, option 2 was emptied and keeps the
            // answer icon, while options 1, 3 and 4 still show their numbers and get the plain
            // background.
            holder.numTv.setBackground(context.getDrawable(R.mipmap.xrqbchangeicon3));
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
