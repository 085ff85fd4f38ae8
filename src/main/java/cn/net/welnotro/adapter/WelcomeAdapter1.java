/*
 * Backs a list in which each row is a role with a checkbox and two mutually exclusive levels, "一般"
 * and "重点". Row state lives in the ChildListBean objects: isCheck drives the checkbox icon and
 * types drives the two level icons. getView redraws both from the bean each time a row is bound.
 * Click listeners change the bean and swap icons on the same holder directly, without
 * notifyDataSetChanged, and callers read the selections back through getList. Choosing a level
 * always checks the row, and unchecking a row clears its level.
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

public class WelcomeAdapter1 extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount then reports 0, so no rows are built from it.
     */
    private List<WelCome1Bean.ChildListBean> list;

    public WelcomeAdapter1(Context context) {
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
        // Returns the Integer 0 rather than null when no list is set.
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the item layout's own layout params
            // but leaves attaching the view to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xlv1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(getList().get(position).getRoleName());

        //types：空为未选择，"一般"或"重点"
        if (!getList().get(position).isCheck()) {
            holder.oneIv.setImageResource(R.mipmap.welcomeicon12);
        } else {
            holder.oneIv.setImageResource(R.mipmap.welcomeicon11);
        }
        // Icon 21 marks the chosen level and icon 22 an unchosen one. For example, types "重点"
        // gives twoIv 22 and threeIv 21, while an empty or null types leaves both at 22.
        String types = getList().get(position).getTypes();
        if ("一般".equals(types)) {
            holder.twoIv.setImageResource(R.mipmap.welcomeicon21);
            holder.threeIv.setImageResource(R.mipmap.welcomeicon22);
        } else if ("重点".equals(types)) {
            holder.twoIv.setImageResource(R.mipmap.welcomeicon22);
            holder.threeIv.setImageResource(R.mipmap.welcomeicon21);
        } else {
            holder.twoIv.setImageResource(R.mipmap.welcomeicon22);
            holder.threeIv.setImageResource(R.mipmap.welcomeicon22);
        }
        // Effectively final copy so the anonymous listeners can capture the holder; the listeners
        // are replaced on every bind, so a recycled view acts on its current position.
        ViewHolder finalHolder = holder;
        holder.oneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getList().get(position).isCheck()) {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                } else {
                    getList().get(position).setCheck(false);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon12);
                    getList().get(position).setTypes("");
                    finalHolder.twoIv.setImageResource(R.mipmap.welcomeicon22);
                    finalHolder.threeIv.setImageResource(R.mipmap.welcomeicon22);
                }
            }
        });
        holder.twoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getList().get(position).isCheck()) {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                } else {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                }
                getList().get(position).setTypes("一般");
                finalHolder.twoIv.setImageResource(R.mipmap.welcomeicon21);
                finalHolder.threeIv.setImageResource(R.mipmap.welcomeicon22);
            }
        });
        holder.threeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getList().get(position).isCheck()) {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                } else {
                    getList().get(position).setCheck(true);
                    finalHolder.oneIv.setImageResource(R.mipmap.welcomeicon11);
                }
                getList().get(position).setTypes("重点");
                finalHolder.twoIv.setImageResource(R.mipmap.welcomeicon22);
                finalHolder.threeIv.setImageResource(R.mipmap.welcomeicon21);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById; oneLl and oneIv
     * form the checkbox, and twoLl and threeLl with their icons form the two levels.
     */
    class ViewHolder {
        private LinearLayout oneLl, twoLl, threeLl;
        private ImageView oneIv, twoIv, threeIv;
        private TextView titleTv;

        public ViewHolder(View view) {
            titleTv = view.findViewById(R.id.tv_title);
            oneLl = view.findViewById(R.id.ll_one);
            twoLl = view.findViewById(R.id.ll_two);
            threeLl = view.findViewById(R.id.ll_three);
            oneIv = view.findViewById(R.id.iv_one);
            twoIv = view.findViewById(R.id.iv_two);
            threeIv = view.findViewById(R.id.iv_three);
        }
    }

}
