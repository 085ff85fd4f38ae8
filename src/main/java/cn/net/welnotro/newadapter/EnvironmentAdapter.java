/*
 * Binds a RecyclerView of law records (ListBean.RowsBean) to item_environment rows and opens a
 * detail screen on tap. setList replaces the list and refreshes everything, and onBindViewHolder
 * then fills five text views from the row at that position. The organ and implementation-date
 * lines are hidden when those fields are empty. Tapping a row starts EnvironmentDetailActivity
 * with the row's law id.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.newactivity.environment.EnvironmentDetailActivity;
import cn.net.welnotro.newbean.environment.ListBean;

import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.MyHolder> {
    private List<ListBean.RowsBean> list;
    private Context context;

    public List<ListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<ListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public EnvironmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_environment, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.oneTv.setText(getList().get(position).getLawName());
        // The issuing-authority line is collapsed with GONE rather than left blank, so the row
        // shrinks; the else branch must set VISIBLE again because a recycled holder may have been
        // hidden.
        if (TextUtils.isEmpty(getList().get(position).getOrgan())) {
            holder.twoTv.setVisibility(View.GONE);
        } else {
            holder.twoTv.setText("制定机关：" + getList().get(position).getOrgan());
            holder.twoTv.setVisibility(View.VISIBLE);
        }
        // isTimeliness codes 0 to 4 map to the labels not yet in force, currently valid, expired,
        // repealed and case; any other value sets no text, so the view keeps whatever it last
        // showed.
        if (getList().get(position).getIsTimeliness() == 0) {
            holder.threeTv.setText("性质：尚未实施");
        } else if (getList().get(position).getIsTimeliness() == 1) {
            holder.threeTv.setText("性质：现行有效");
        } else if (getList().get(position).getIsTimeliness() == 2) {
            holder.threeTv.setText("性质：已失效");
        } else if (getList().get(position).getIsTimeliness() == 3) {
            holder.threeTv.setText("性质：已废除");
        } else if (getList().get(position).getIsTimeliness() == 4) {
            holder.threeTv.setText("性质：案例");
        }
        holder.fourTv.setText("公布日期：" + getList().get(position).getPublishTime());
        // Same collapse rule as the organ line: a null or empty implementation time hides the
        // implementation-date line.
        if (TextUtils.isEmpty(getList().get(position).getImplementationTime())) {
            holder.fiveTv.setVisibility(View.GONE);
        } else {
            holder.fiveTv.setText("实施日期：" + getList().get(position).getImplementationTime());
            holder.fiveTv.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnvironmentDetailActivity.class);
                // The law id is cast to int before it is stored as the "id" extra, so the detail
                // screen has to read it as an int.
                intent.putExtra("id", (int) getList().get(position).getLawID());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;

        public MyHolder(View itemView) {
            super(itemView);
            oneTv = itemView.findViewById(R.id.tv_one);
            twoTv = itemView.findViewById(R.id.tv_two);
            threeTv = itemView.findViewById(R.id.tv_three);
            fourTv = itemView.findViewById(R.id.tv_four);
            fiveTv = itemView.findViewById(R.id.tv_five);
        }
    }
}
