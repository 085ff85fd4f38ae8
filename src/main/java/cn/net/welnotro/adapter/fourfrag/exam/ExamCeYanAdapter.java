/*
 * Lists the answer options of one quiz item, each row showing the option's serial label beside its
 * content. setList swaps in a new option list by reference and triggers a redraw. Count and item
 * lookups fall back to zero and null while no list is set. getView inflates a row only when no
 * recycled one is offered; otherwise it reads the cached holder from the row's tag. An option
 * whose isCheck is true gets the highlighted label style.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanBean;

import java.util.List;

public class ExamCeYanAdapter extends BaseAdapter {
    private Context context;

    public ExamCeYanAdapter(Context context) {
        this.context = context;
    }
    private List<ExamCeYanBean.DataDTO.OptionsDTO> list;

    public List<ExamCeYanBean.DataDTO.OptionsDTO> getList() {
        return list;
    }

    public void setList(List<ExamCeYanBean.DataDTO.OptionsDTO> list) {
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
        // Text color is set together with the background in both branches, so a reused row never
        // keeps the selected look of an option it showed earlier.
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

    class ViewHolder {
        private TextView numTv, nameTv;

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
            nameTv = v.findViewById(R.id.tv_name);
        }
    }
}
