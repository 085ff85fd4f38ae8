/*
 * Draws the answer sheet of a quiz as numbered cells, one per answer entry. Each cell's background
 * shows whether that entry holds a user answer. setList stores the entry list and triggers a
 * redraw, and an unset list yields zero cells. Cells are recycled through a ViewHolder kept in the
 * view tag.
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
import cn.net.welnotro.bean.fourfrag.exam.SaveCenYanAnswerBean;

import java.util.List;

public class ExamCeYanSureAdapter extends BaseAdapter {
    private Context context;

    public ExamCeYanSureAdapter(Context context) {
        this.context = context;
    }
    private List<SaveCenYanAnswerBean.AnswerBean> list;

    public List<SaveCenYanAnswerBean.AnswerBean> getList() {
        return list;
    }

    public void setList(List<SaveCenYanAnswerBean.AnswerBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_examsure, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // An answer counts as given only if it is non-null, not empty and not the four-character
        // text null. A null that was turned into a string earlier therefore still gets the
        // unanswered background.
        if (getList().get(i).getUserAnswer() != null && !getList().get(i).getUserAnswer().equals("") && !TextUtils.isEmpty(getList().get(i).getUserAnswer())&&!getList().get(i).getUserAnswer().equals("null")) {
            viewHolder.numTv.setBackground(context.getDrawable(R.drawable.shape_4_3c83cc));
        } else {
            viewHolder.numTv.setBackground(context.getDrawable(R.drawable.shape_4_e4e4e4));
        }
        // The cell number is the position plus one, so the third entry reads 3 no matter what the
        // entry itself contains.
        viewHolder.numTv.setText((i + 1) + "");
        return view;
    }

    class ViewHolder {
        private TextView numTv;

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
        }
    }
}
