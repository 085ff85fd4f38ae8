/*
 * Lists unanswered questions by title, each with an answer button. A tap checks SPManager for a
 * stored "userBean" object; without one it opens LoginActivity. With one, it copies the row's
 * title, askText, askID and askTime into a new QAListBean.RowsBean. That bean is passed to
 * AnswerActivity as the "bean" extra. The list comes from setList, and a null list shows no rows.
 */
package cn.net.welnotro.adapter.onefrag.qa;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.onefrag.qa.AnswerActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.qa.NoAnswerBean;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.util.SPManager;

import java.util.List;

public class ToBeAnswerAdapter extends RecyclerView.Adapter<ToBeAnswerAdapter.MyHolder> {
    private List<NoAnswerBean.RowsBean> list;

    public List<NoAnswerBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<NoAnswerBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public ToBeAnswerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tobeanswer, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Only the title is bound; the click listener reads the other fields from the row when the
        // button is tapped.
        holder.titleTv.setText(getList().get(position).getTitle());
        holder.answerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored object under the key "userBean" counts as logged in.
                if (SPManager.getInstance(context).getObject("userBean", UserBean.class) == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AnswerActivity.class);
                    // Only these four fields are copied, so every other field of the new bean
                    // keeps its default value.
                    QAListBean.RowsBean bean = new QAListBean.RowsBean();
                    bean.setTitle(getList().get(position).getTitle());
                    bean.setAskText(getList().get(position).getAskText());
                    bean.setAskID(getList().get(position).getAskID());
                    bean.setAskTime(getList().get(position).getAskTime());
                    // putExtra accepts the bean only because its type is Serializable or
                    // Parcelable.
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Caches the title view and the answer button.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView answerTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_item_tobetitle);
            answerTv = itemView.findViewById(R.id.tv_item_tobeanswer);
        }
    }
}
