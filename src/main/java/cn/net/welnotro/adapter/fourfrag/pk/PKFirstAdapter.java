/*
 * Backs a list of PK entries held as PKFirstBean objects: setList stores the list and redraws,
 * getCount and getItem read it, and getView fills a recycled row with the entry's class name and
 * its end time after a fixed label. Each row's button opens PKQuestionActivity with the entry's
 * getAnswerBattleID value in the "classID" extra, so a list must be set before any row is drawn.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.PKQuestionActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKFirstBean;

import java.util.List;

public class PKFirstAdapter extends BaseAdapter {
    private Context context;
    private List<PKFirstBean> list;
    private int selectedIndex;


    public List<PKFirstBean> getList() {
        return list;
    }

    public void setList(List<PKFirstBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return selectedIndex;
    }

    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public PKFirstAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With no list set this returns the position itself, boxed as an Integer, so a caller
        // casting the result to PKFirstBean may only do so after setList.
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PKFirstAdapter.ViewHolder holder;
        // A row is inflated and its views cached in the tag only when no recycled view is offered;
        // otherwise the holder tagged here earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkfirst, viewGroup, false);
            holder = new PKFirstAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PKFirstAdapter.ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getList().get(position).getClassName());
        holder.timeTv.setText("结束时间：" + getList().get(position).getEndTime());
        // A fresh listener is attached on every bind so a recycled row's button uses the position
        // it now shows, not the one it was first built for.
        holder.sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //意图式PK答题页面
                Intent intent = new Intent(context,PKQuestionActivity.class);
                intent.putExtra("classID",getList().get(position).getAnswerBattleID());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView nameTv, timeTv, sureTv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            timeTv = (TextView) view.findViewById(R.id.tv_time);
            sureTv = (TextView) view.findViewById(R.id.tv_sure);


        }
    }
}
