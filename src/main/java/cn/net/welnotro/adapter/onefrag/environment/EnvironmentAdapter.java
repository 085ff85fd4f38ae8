/*
 * Lists regulation rows in a RecyclerView and opens a detail screen on tap. setList replaces the
 * row list and redraws; onBindViewHolder reads the row at the bound position and fills five text
 * views, hiding the organ and implementation-date lines when those fields are empty; the tap
 * listener starts EnvironmentDetailActivity with the row's law ID under the "id" extra. The
 * constructor's Context both inflates the rows and starts the activity.
 */
package cn.net.welnotro.adapter.onefrag.environment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentDetailActivity;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentListBean;

import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.MyHolder> {
    private Context context;
    private List<EnvironmentListBean.RowsBean> list;


    public EnvironmentAdapter(Context context) {
        this.context = context;
    }

    public List<EnvironmentListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<EnvironmentListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView without attaching, so the item root's layout_width
        // and layout_height are resolved against it.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_environment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        //法规名称
        myHolder.oneTv.setText(getList().get(i).getLawName());
        //制定机关
        if (TextUtils.isEmpty(getList().get(i).getOrgan())) {
            // Holders are reused, so the empty case hides the view and the other branch sets it
            // back to VISIBLE; without both, a row could inherit another row's visibility.
            myHolder.twoTv.setVisibility(View.GONE);
        } else {
            myHolder.twoTv.setText("制定机关：" + getList().get(i).getOrgan());
            myHolder.twoTv.setVisibility(View.VISIBLE);
        }
        //有效性
        if (getList().get(i).getIsTimeliness() == 0) {
            // Status codes 0 to 4 each map to a label; any other code leaves threeTv's text as it
            // was.
            myHolder.threeTv.setText("性质：尚未实施");
        } else if (getList().get(i).getIsTimeliness() == 1) {
            myHolder.threeTv.setText("性质：现行有效");
        } else if (getList().get(i).getIsTimeliness() == 2) {
            myHolder.threeTv.setText("性质：已失效");
        } else if (getList().get(i).getIsTimeliness() == 3) {
            myHolder.threeTv.setText("性质：已废除");
        } else if (getList().get(i).getIsTimeliness() == 4) {
            myHolder.threeTv.setText("性质：案例");
        }

        //公布日期
        myHolder.fourTv.setText("公布日期：" + getList().get(i).getPublishTime());
        //实施日期
        if (TextUtils.isEmpty(getList().get(i).getImplementationTime())) {
            myHolder.fiveTv.setVisibility(View.GONE);
        } else {
            myHolder.fiveTv.setText("实施日期：" + getList().get(i).getImplementationTime());
            myHolder.fiveTv.setVisibility(View.VISIBLE);
        }

        // The listener captures i, the position at bind time, and reads the list again when
        // clicked, so it sends whatever row is at that index in the current list.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EnvironmentDetailActivity.class);
                intent.putExtra("id", getList().get(i).getLawID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reporting 0 while the list is null keeps the RecyclerView from binding before setList is
        // called.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Caches the five text views found once per inflated item, so binding doesn't search the view
     * tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            oneTv = itemView.findViewById(R.id.tv_one);
            twoTv = itemView.findViewById(R.id.tv_two);
            threeTv = itemView.findViewById(R.id.tv_three);
            fourTv = itemView.findViewById(R.id.tv_four);
            fiveTv = itemView.findViewById(R.id.tv_five);
        }
    }
}
