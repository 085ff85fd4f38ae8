/*
 * Backs a list of roles that shows only a title and a checkbox, with each row's state kept in its
 * ChildListBean's check flag. getView draws the icon from that flag. The click listener toggles
 * the flag and swaps the icon in place, so callers read the choices back through getList rather
 * than from any adapter callback.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.WelCome1Bean;

import java.util.List;

public class WelcomeAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount then reports 0 rows.
     */
    private List<WelCome1Bean.ChildListBean> list;

    public WelcomeAdapter2(Context context) {
        this.context = context;
    }

    public List<WelCome1Bean.ChildListBean> getList() {
        return list;
    }

    public void setList(List<WelCome1Bean.ChildListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check, so calling it before setList throws a
        // NullPointerException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xlv2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(getList().get(position).getRoleName());

        // Set on every bind because a recycled view still carries the previous row's icon;
        // welcomeicon11 means checked and welcomeicon12 unchecked.
        if (!getList().get(position).isCheck()) {
            holder.oneIv.setImageResource(R.mipmap.welcomeicon12);
        } else {
            holder.oneIv.setImageResource(R.mipmap.welcomeicon11);
        }
        // The listener is rebound each time, so the captured position matches the row the recycled
        // view now shows.
        ViewHolder finalHolder = holder;
        holder.oneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean's flag and updates only this row's icon; the holder is changed
                // directly, so no notifyDataSetChanged is called.
                if (!getList().get(position).isCheck()) {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                } else {
                    getList().get(position).setCheck(false);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon12);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the title, the click area and the checkbox icon found once per inflated view, reused
     * through the view tag.
     */
    class ViewHolder {
        private LinearLayout oneLl;
        private ImageView oneIv;
        private TextView titleTv;

        public ViewHolder(View view) {
            titleTv = view.findViewById(R.id.tv_title);
            oneLl = view.findViewById(R.id.ll_one);
            oneIv = view.findViewById(R.id.iv_one);
        }
    }
}
