/*
 * Draws the answer-sheet grid. Each question in the list gets a cell numbered by its position and
 * coloured by the mode in index and by the question's isRight value. Both setters redraw the grid,
 * so the mode and the list can be set in either order.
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

/**
 * 考试详情的答题卡：每题一个按顺序编号的格子。index 为 0 时不允许查看对错，格子统一为灰色；
 * 否则答对的为蓝色、答错的为红色。
 */
public class ExamCardAdapter extends BaseAdapter {
    private Context context;

    public ExamCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * 0：不显示对错；其他：显示对错
     */
    private int index;

    public int getIndex() {
        return index;
    }

    /**
     * Any non-zero value turns on right/wrong colouring, and the immediate redraw applies the new
     * mode to the cells already on screen.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Null until setList is called; getCount returns zero for it, so getView is not reached while
     * there is no list.
     */
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> list;

    public List<QuestionBean.QuestionTypeListBean.QuestionListBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean.QuestionTypeListBean.QuestionListBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_examcard, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 格子按位置从 1 编号，与 WrongAnalysisActivity 中展开后的题目顺序一致
        viewHolder.numTv.setText((i + 1) + "");
        // 每次都设置背景和字色，复用的格子不会带着上一题的状态
        if (getIndex() == 0) {
            // Mode 0 paints every cell grey with black text, whatever isRight holds.
            viewHolder.numTv.setBackground(context.getDrawable(R.drawable.shape_4_e4e4e4));
            viewHolder.numTv.setTextColor(context.getResources().getColor(R.color.black));
        } else if (getList().get(i).getIsRight() == 1) {
            viewHolder.numTv.setBackground(context.getDrawable(R.drawable.shape_4_3c83cc));
            viewHolder.numTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.numTv.setBackground(context.getDrawable(R.drawable.shape_4_fa3232));
            viewHolder.numTv.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    class ViewHolder {
        private TextView numTv;

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
        }
    }
}
