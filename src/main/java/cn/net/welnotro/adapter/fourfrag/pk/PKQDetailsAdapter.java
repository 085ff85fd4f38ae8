/*
 * Lists a finished PK's questions from PKQDetailsBean.ResultListBean entries: setList stores them
 * and redraws. getView shows each question's number, title, correct answer and analysis, and it
 * picks an icon and an answer text colour from the question's isRight value.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailsBean;

import java.util.List;

public class PKQDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<PKQDetailsBean.ResultListBean> list;



    public List<PKQDetailsBean.ResultListBean> getList() {
        return list;
    }

    public void setList(List<PKQDetailsBean.ResultListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PKQDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PKQDetailsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkqdetails, viewGroup, false);
            holder = new PKQDetailsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PKQDetailsAdapter.ViewHolder) convertView.getTag();
        }

        // isRight 0 selects pkqs3 and 1 selects pkqs1. Any other value, negative or above 1, falls
        // through to pkqs2.
        if (getList().get(position).getIsRight() == 0) {
            holder.oneIv.setImageResource(R.mipmap.pkqs3);
        } else {
            if (getList().get(position).getIsRight() == 1) {
                holder.oneIv.setImageResource(R.mipmap.pkqs1);
            } else {
                holder.oneIv.setImageResource(R.mipmap.pkqs2);
            }
        }
        // position + 1 is wrapped in parentheses so it is added as a number before joining;
        // position 0 shows 第1题、 rather than 第01题、.
        holder.oneTv.setText("第" + (position + 1) + "题、");
        holder.twoTv.setText(getList().get(position).getQuestionTitle());
        holder.threeTv.setText("正确答案：" + getList().get(position).getQuestionAnswer());
        holder.fourTv.setText(getList().get(position).getAnswerAnalyze());

        // Only isRight 1 gets 0xFF49CE95; 0 and every other value share 0xFFFA3D3D, unlike the
        // icon, which has three cases. The colour is set on every bind, so recycled rows do not
        // keep the last one.
        if (getList().get(position).getIsRight() == 1) {
            holder.threeTv.setTextColor(0xFF49CE95);
        } else {
            holder.threeTv.setTextColor(0xFFFA3D3D);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv;
        private ImageView oneIv;

        public ViewHolder(View view) {
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            twoTv = (TextView) view.findViewById(R.id.tv_two);
            threeTv = (TextView) view.findViewById(R.id.tv_three);
            fourTv = (TextView) view.findViewById(R.id.tv_four);
            oneIv = (ImageView) view.findViewById(R.id.iv_one);
        }
    }
}
