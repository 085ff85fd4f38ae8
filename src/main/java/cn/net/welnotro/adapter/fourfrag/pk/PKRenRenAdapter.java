/*
 * Renders a question's options from PKRenRen1Bean.QuestionOptionListBean entries in the
 * item_pkrenji row layout and marks them from a correct answer (setI) and a chosen answer (setIi).
 * Each setter stores its value and redraws. getView labels each row "serial、content" and compares
 * the two strings with the row's serial number to choose green, red or grey. A chosen answer of
 * "1!" leaves all rows grey and unmarked. Both strings must be non-null before drawing, since
 * getView calls equals on them.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.pk.PKRenRen1Bean;

import java.util.List;

public class PKRenRenAdapter extends BaseAdapter {
    private Context context;
    private List<PKRenRen1Bean.QuestionOptionListBean> list;
    /**
     * Compared with getSerialNumber through String.equals, so they must match it character for
     * character.
     */
    private String correctAnswer,answer;

    public List<PKRenRen1Bean.QuestionOptionListBean> getList() {
        return list;
    }

    public void setList(List<PKRenRen1Bean.QuestionOptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public String getI() {
        return correctAnswer;
    }

    public void setI(String correctAnswer) {
        this.correctAnswer = correctAnswer;
        notifyDataSetChanged();
    }

    public String getIi() {
        return answer;
    }

    public void setIi(String answer) {
        this.answer = answer;
        notifyDataSetChanged();
    }

    public PKRenRenAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position when the list is null, not an option bean.
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PKRenRenAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkrenji, viewGroup, false);
            holder = new PKRenRenAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PKRenRenAdapter.ViewHolder) convertView.getTag();
        }
        // Each path below sets background, text colour and mark visibility, so a recycled row is
        // fully redrawn for its new option.
        holder.oneTv.setText(getList().get(position).getSerialNumber() + "、" + getList().get(position).getOptionContent());
        // "1!" wins over every comparison: all rows get the grey background, 0xFF353535 text and
        // no mark.
        if (getIi().equals("1!")) {
            holder.oneIv.setVisibility(View.GONE);
            holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
            holder.oneTv.setTextColor(0xFF353535);
        } else {
            // Same string in both means the answer was right: the matching row turns green with
            // pkdt3, and the rest go grey with white text and no mark.
            if (getI().equals(getIi())) {
                if (getI().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_green));
                    holder.oneTv.setTextColor(0xFFFFFFFF);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt3);
                } else {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
                    holder.oneTv.setTextColor(0xFFFFFFFF);
                    holder.oneIv.setVisibility(View.GONE);
                }
            } else {
                // A wrong answer still shows the correct row green with pkdt3.
                if (getI().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_green));
                    holder.oneTv.setTextColor(0xFFFFFFFF);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt3);
                } else {
                    // Example: correct "A", chosen "D": row A is green, row D turns red with
                    // pkdt4, and the other rows are grey with 0xFF353535 text.
                    if (getIi().equals(getList().get(position).getSerialNumber())) {
                        holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hong));
                        holder.oneTv.setTextColor(0xFFFFFFFF);
                        holder.oneIv.setVisibility(View.VISIBLE);
                        holder.oneIv.setImageResource(R.mipmap.pkdt4);
                    } else {
                        holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
                        holder.oneTv.setTextColor(0xFF353535);
                        holder.oneIv.setVisibility(View.GONE);
                    }

                }
            }
        }


        return convertView;
    }

    class ViewHolder {
        private TextView oneTv;
        private LinearLayout oneLl;
        private ImageView oneIv;

        public ViewHolder(View view) {
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            oneLl = (LinearLayout) view.findViewById(R.id.ll_one);
            oneIv = (ImageView) view.findViewById(R.id.iv_one);
        }
    }


}
