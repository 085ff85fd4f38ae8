/*
 * Shows a question's answer options in a list, one row per option with its serial label and text.
 * A caller hands the option list to setList, which stores that same list object and asks the list
 * view to redraw. getCount and getItem treat a missing list as empty. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, and each option's isCheck flag decides how the label
 * is styled.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;

import java.util.List;

public class ExamAdapter extends BaseAdapter {
    private Context context;

    public ExamAdapter(Context context) {
        this.context = context;
    }
    /**
     * Held by reference, so changes the caller makes to this same list are drawn only after a
     * redraw is triggered again, for example by calling setList once more.
     */
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list;

    public List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_examchange, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches below set the background and the text color, because a recycled row still
        // carries the style of whichever option it showed before.
        viewHolder.numTv.setText(getList().get(i).getSerialNumber());
        viewHolder.nameTv.setText(getList().get(i).getOptionContent());
        if (getList().get(i).isCheck()) {
            viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon2));
            viewHolder.numTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            viewHolder.numTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
    }

    /**
     * Caches the two label views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        private TextView numTv, nameTv;

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
            nameTv = v.findViewById(R.id.tv_name);
        }
    }
}
