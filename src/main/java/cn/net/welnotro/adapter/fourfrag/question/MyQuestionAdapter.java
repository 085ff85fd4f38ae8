/*
 * Lists the user's own questions in a RecyclerView, each card showing the time, a review label,
 * the viewing count, the answer count and the title. setList replaces the rows and rebinds all of
 * them. Tapping a card opens QADetailActivity with the question's id passed as a string extra.
 */
package cn.net.welnotro.adapter.fourfrag.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.qa.QADetailActivity;
import cn.net.welnotro.bean.fourfrag.question.MyQuestionBean;

import java.util.List;

public class MyQuestionAdapter extends RecyclerView.Adapter<MyQuestionAdapter.MyHolder> {
    private Context context;
    private List<MyQuestionBean.RowsBean> list;

    public MyQuestionAdapter(Context context) {
        this.context = context;
    }

    public List<MyQuestionBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<MyQuestionBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching keeps the layout_ attributes of the item's root
        // element, and RecyclerView attaches the view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_myquestion, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.timeTv.setText(getList().get(position).getAskTime());
        // Labels are set only for review values 0 and 1; other values keep whatever text a reused
        // holder last showed.
        if (getList().get(position).getIsReview() == 0) {
            holder.typeTv.setText("已审核");
        } else if (getList().get(position).getIsReview() == 1) {
            holder.typeTv.setText("审核过");
        }
        // The viewing count goes into zanTv and the answer count into pinglunTv. Each is cast to
        // int and joined to "", so setText gets text rather than a resource id.
        holder.zanTv.setText((int) getList().get(position).getViewingCount() + "");
        holder.pinglunTv.setText((int) getList().get(position).getAnswernum() + "");
        holder.titleTv.setText(getList().get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QADetailActivity.class);
                // The list is read through the bound position when the card is tapped, so it must
                // still hold that row then. The int cast drops any fractional part before the
                // value becomes a string.
                intent.putExtra("id", (int) getList().get(position).getAskID() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView typeTv, zanTv, pinglunTv, timeTv, titleTv;

        public MyHolder(View v) {
            super(v);
            titleTv = v.findViewById(R.id.tv_title);
            typeTv = v.findViewById(R.id.tv_type);
            zanTv = v.findViewById(R.id.tv_zan);
            pinglunTv = v.findViewById(R.id.tv_pl);
            timeTv = v.findViewById(R.id.tv_time);
        }
    }
}
