/*
 * Backs a ListView of questionnaires. setList swaps in new data and redraws, and getView shows
 * each item's questionnaire name in a recycled row. getItem returns the QuestionNaireBean at a
 * position, or null while no list is set.
 */
package cn.net.welnotro.adapter.fourfrag.certificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.certificate.QuestionNaireBean;

import java.util.List;

/**
 * 领证书前待填的问卷列表（弹窗里）：每行一个问卷名称，点击由“我的”页打开问卷。
 */
public class QuestionNaireAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount then reports zero rows.
     */
    private List<QuestionNaireBean> list;

    public QuestionNaireAdapter(Context context) {
        this.context = context;
    }

    public List<QuestionNaireBean> getList() {
        return list;
    }

    public void setList(List<QuestionNaireBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first inflate of a row stores its holder as the tag, and later binds read the holder
        // back instead of looking up the view again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_questionnaire, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row always shows the name for its current position.
        holder.nameTv.setText(getList().get(position).getQuestionnaireName());
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv;

        public ViewHolder(View view) {
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
