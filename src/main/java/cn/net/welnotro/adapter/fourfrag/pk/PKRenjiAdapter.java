/*
 * Binds a list of question options to ListView rows and colours each row by comparing its serial
 * number with two strings, i and ii, held on the adapter. Each of the three setters stores its
 * value and then calls notifyDataSetChanged, so the list redraws whenever the options or either
 * string changes. getView recycles rows through a ViewHolder kept in the view's tag. It gives each
 * row one of three looks: grey with no icon, green with the pkdt3 icon, or red with the pkdt4
 * icon.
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
import cn.net.welnotro.bean.fourfrag.pk.RenJIQBean;

import java.util.List;

public class PKRenjiAdapter extends BaseAdapter {
    private Context context;
    private List<RenJIQBean.QuestionOptionListBean> list;
    /**
     * getView calls equals on both values, so each must be set before any row is drawn.
     */
    private String i, ii;

    public PKRenjiAdapter(Context context) {
        this.context = context;
    }

    public List<RenJIQBean.QuestionOptionListBean> getList() {
        return list;
    }

    public void setList(List<RenJIQBean.QuestionOptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
        notifyDataSetChanged();
    }

    public String getIi() {
        return ii;
    }

    public void setIi(String ii) {
        this.ii = ii;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkrenji, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is the serial number, the 、 separator, then the option content; serial A
        // with content x gives A、x.
        holder.oneTv.setText(getList().get(position).getSerialNumber() + "、" + getList().get(position).getOptionContent());
        // When ii is the literal "1!", every row is drawn grey with dark text and no icon,
        // whatever i holds.
        if (getIi().equals("1!")) {
            // Every branch sets the background, the text colour and the icon visibility, because a
            // recycled row still carries the look of the row it showed last.
            holder.oneIv.setVisibility(View.GONE);
            holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
            // 0xff353535 is opaque dark grey and 0xffffffff is opaque white, both written as ARGB.
            holder.oneTv.setTextColor(0xff353535);
        } else {
            // When i equals ii, only the row whose serial matches them turns green with pkdt3, and
            // all other rows go grey but keep white text.
            if (getI().equals(getIi())) {
                if (getI().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_green));
                    holder.oneTv.setTextColor(0xffffffff);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt3);
                } else {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
                    holder.oneTv.setTextColor(0xffffffff);
                    holder.oneIv.setVisibility(View.GONE);
                }
            } else {
                // When they differ, the row matching i is green with pkdt3 and the row matching ii
                // is red with pkdt4; with i = B and ii = C, B is green, C is red and the rest are
                // grey with dark text.
                if (getI().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_green));
                    holder.oneTv.setTextColor(0xffffffff);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt3);
                } else if (getIi().equals(getList().get(position).getSerialNumber())) {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hong));
                    holder.oneTv.setTextColor(0xffffffff);
                    holder.oneIv.setVisibility(View.VISIBLE);
                    holder.oneIv.setImageResource(R.mipmap.pkdt4);
                } else {
                    holder.oneLl.setBackground(context.getResources().getDrawable(R.drawable.shape_10yj_hui));
                    holder.oneTv.setTextColor(0xff353535);
                    holder.oneIv.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout oneLl;
        private TextView oneTv;
        private ImageView oneIv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_one);
            oneLl = v.findViewById(R.id.ll_one);
            oneIv = v.findViewById(R.id.iv_one);
        }
    }
}
