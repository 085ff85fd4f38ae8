/*
 * Shows the user's answers in a RecyclerView, one card per row with the time, a review label, like
 * and comment counts, the title and the answer text rendered from HTML. setList stores the rows
 * and rebinds them all. Tapping a card opens QADetailActivity with the row's ask id.
 */
package cn.net.welnotro.adapter.fourfrag.question;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.qa.QADetailActivity;
import cn.net.welnotro.bean.fourfrag.question.MyAnswerBean;

import java.util.List;

public class MyAnswerAdapter extends RecyclerView.Adapter<MyAnswerAdapter.MyHolder> {
    private Context context;
    private List<MyAnswerBean.RowsBean> list;

    public MyAnswerAdapter(Context context) {
        this.context = context;
    }

    public List<MyAnswerBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<MyAnswerBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so layout_ attributes on the item's root
        // element are turned into layout params.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_myanswer, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.timeTv.setText(getList().get(position).getAnswerTime());
        // Only review values 0 and 1 set the label; any other value leaves whatever text the
        // reused holder showed before.
        if (getList().get(position).getIsReview() == 0) {
            holder.typeTv.setText("已审核");
        } else if (getList().get(position).getIsReview() == 1) {
            holder.typeTv.setText("审核过");
        }
        // The int cast drops any fractional part, so 12.0 shows as 12. Joining to "" hands setText
        // text instead of a number it would treat as a string resource id.
        holder.zanTv.setText((int) getList().get(position).getLikeNum() + "");
        holder.pinglunTv.setText((int) getList().get(position).getRemarknum() + "");
        holder.titleTv.setText(getList().get(position).getTitle());
        // Html.fromHtml turns the stored markup into styled text, so tags such as <b> render
        // rather than appearing literally.
        holder.textTv.setText(Html.fromHtml(getList().get(position).getAnswerText()));
        // A new listener is set on every bind and replaces the one a recycled holder carried, so a
        // tap always uses the position bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QADetailActivity.class);
                // The id travels as a string: the ask id is cast to int and joined to "", so 57.0
                // becomes "57".
                intent.putExtra("id", (int) getList().get(position).getAskID() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound before setList is called.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView typeTv, zanTv, pinglunTv, timeTv, titleTv, textTv;

        public MyHolder(View v) {
            super(v);
            titleTv = v.findViewById(R.id.tv_title);
            typeTv = v.findViewById(R.id.tv_type);
            zanTv = v.findViewById(R.id.tv_zan);
            pinglunTv = v.findViewById(R.id.tv_pl);
            timeTv = v.findViewById(R.id.tv_time);
            textTv = v.findViewById(R.id.tv_text);
        }
    }
}
