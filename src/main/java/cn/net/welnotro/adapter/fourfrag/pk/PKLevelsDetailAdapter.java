/*
 * Shows one question's options as "serial、content" rows and colours them from two strings: the
 * correct answer stored by setI and the chosen answer stored by setIi. setList, setI and setIi
 * each store a value and redraw, and getView compares both strings with each row's serial number
 * to pick a background, a text colour and a mark. A chosen answer equal to the literal "1!" draws
 * every row in neutral grey. Both strings must be set before rows are drawn, because getView calls
 * equals on them.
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
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBean;

import java.util.List;

public class PKLevelsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PKLevelsDetailBean.QuestionOptionListBean> list;
    /**
     * Matched to options with String.equals, so both must equal getSerialNumber exactly, including
     * case and spacing.
     */
    private String correctAnswer,answer;

    public List<PKLevelsDetailBean.QuestionOptionListBean> getList() {
        return list;
    }

    public void setList(List<PKLevelsDetailBean.QuestionOptionListBean> list) {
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

    public PKLevelsDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;

    }

    @Override
    public Object getItem(int i) {
        // Without a list this returns the boxed position, not an option bean.
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkrenji, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch below sets background, text colour and mark visibility, so a recycled row
        // never keeps the look of the option it showed before.
        holder.oneTv.setText(getList().get(position).getSerialNumber() + "、" + getList().get(position).getOptionContent());
        // The literal "1!" is checked first and overrides every other comparison, giving each row
        // the grey background with 0xFF353535 text and no mark.
        if (getIi().equals("1!")) {
            holder.oneIv.setVisibility(View.GONE);
            holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
            holder.oneTv.setTextColor(0xFF353535);
        } else {
            // Equal answers mean the choice was right: only the row whose serial matches gets the
            // green background and pkdt3 mark, while the others go grey with white text.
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
                // Answers differ: the correct row is still marked green with pkdt3, so the right
                // option shows beside the wrong one.
                if (getI().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_green));
                    holder.oneTv.setTextColor(0xFFFFFFFF);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt3);
                } else {
                    // Example: correct "B", chosen "C": row B is green, row C gets the red
                    // background and pkdt4 mark, and every other row stays grey with 0xFF353535
                    // text.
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
