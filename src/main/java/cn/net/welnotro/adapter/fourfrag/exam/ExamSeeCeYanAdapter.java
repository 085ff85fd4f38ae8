/*
 * Shows a quiz item's options for review, marking which ones the user picked and which are
 * correct. you holds the picked serials joined by commas, and sure holds the correct serials
 * joined by 、. Both setters trigger a redraw, and both strings must be set before rows are drawn
 * because getView splits them directly. Each row first shows the option serial. The two matching
 * passes may then replace it with an image, and a row that neither pass touched gets the plain
 * background.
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
import cn.net.welnotro.bean.fourfrag.exam.ExamSeeCeYanBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 记录最终结果
 * 记录 你的答案
 * 记录 用户答案
 */
public class ExamSeeCeYanAdapter extends BaseAdapter {
    private Context context;

    public ExamSeeCeYanAdapter(Context context) {
        this.context = context;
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

    private List<ExamSeeCeYanBean.DetailListDTO.OptionsDTO> list;

    public List<ExamSeeCeYanBean.DetailListDTO.OptionsDTO> getList() {
        return list;
    }

    public void setList(List<ExamSeeCeYanBean.DetailListDTO.OptionsDTO> list) {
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
        List<String> youList = new ArrayList<>();
        youList.clear();
        // An option found in you gets the first review image and loses its text. The final check
        // reads that blank text to tell matched rows from the rest.
        List<String> strings = Arrays.asList(getYou().split(","));
        for (int k = 0; k < strings.size(); k++) {
            if (strings.get(k).equals(getList().get(i).getSerialNumber())) {
                viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon1));
                viewHolder.numTv.setText("");
            }
        }

        List<String> sureList = new ArrayList<>();
        sureList.clear();
        // This pass runs after the picked-options pass, so an option that is both picked and
        // correct ends with the correct-answer image. The split is on 、 rather than a comma, so
        // sure must use that separator: A、C matches rows A and C, but A,C matches nothing.
        List<String> sures = Arrays.asList(getSure().split("、"));
        for (int k = 0; k < sures.size(); k++) {
            if (sures.get(k).equals(getList().get(i).getSerialNumber())) {
                viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examseeicon2));
                viewHolder.numTv.setText("");
            }
        }

        if (!TextUtils.isEmpty(viewHolder.numTv.getText().toString())) {
            viewHolder.numTv.setBackground(context.getDrawable(R.mipmap.examicon3));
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
