/*
 * Shows a question's options for review, marking them against two answer strings. The you string
 * holds the chosen options separated by commas, and the sure string holds the correct ones
 * separated by 、. Every setter stores its value and triggers a redraw. getView splits you, and
 * outside index 0 also sure, so those strings must be non-null before rows are drawn.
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
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 记录最终结果
 * 记录 你的答案
 * 记录 用户答案
 */
public class ExamSeeAdapter extends BaseAdapter {
    private Context context;

    public ExamSeeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 0：只标出所选项；其他：标出所选项与正确答案
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    private String you;

    public String getYou() {
        return you;
    }

    public void setYou(String you) {
        this.you = you;
        notifyDataSetChanged();
    }

    private String sure;

    public String getSure() {
        return sure;
    }

    public void setSure(String sure) {
        this.sure = sure;
        notifyDataSetChanged();
    }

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
            view = LayoutInflater.from(context).inflate(R.layout.item_examsee, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.numTv.setText(getList().get(i).getSerialNumber());
        viewHolder.nameTv.setText(getList().get(i).getOptionContent());
        // The background is first reset to the plain image because a recycled row may still show a
        // marked one. It then switches to the selected image when the serial matches any
        // comma-separated entry of you; with you as A,C, rows A and C are marked.
        if (getIndex() == 0) {
            List<String> youList = new ArrayList<>();
            youList.clear();
            List<String> strings = Arrays.asList(getYou().split(","));
            viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            for (int k = 0; k < strings.size(); k++) {
                if (strings.get(k).equals(getList().get(i).getSerialNumber())) {
                    viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon2));
                }
            }
        } else {
            // A chosen option gets the first review image and a correct option the second. The
            // correct-answer loop runs last, so an option that is both ends up with the
            // correct-answer image.
            List<String> youList = new ArrayList<>();
            youList.clear();
            List<String> strings = Arrays.asList(getYou().split(","));
            for (int k = 0; k < strings.size(); k++) {
                if (strings.get(k).equals(getList().get(i).getSerialNumber())) {
                    viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon1));
                    // The blank text marks this row as matched, and the check after both loops
                    // relies on it.
                    viewHolder.numTv.setText("");
                }
            }

            List<String> sureList = new ArrayList<>();
            sureList.clear();
            List<String> sures = Arrays.asList(getSure().split("、"));
            for (int k = 0; k < sures.size(); k++) {
                if (sures.get(k).equals(getList().get(i).getSerialNumber())) {
                    viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon2));
                    viewHolder.numTv.setText("");
                }
            }

            // A label that still holds its serial text matched neither string, so it falls back to
            // the plain background. With you as A,C and sure as A、B, rows A and B show the correct
            // image, row C shows the chosen image, and row D stays plain with its letter.
            if (!TextUtils.isEmpty(viewHolder.numTv.getText().toString())) {
                viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
            }
        }

        return view;
    }

    class ViewHolder {
        private TextView numTv, nameTv;

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
            nameTv = v.findViewById(R.id.tv_name);
        }
    }
}
