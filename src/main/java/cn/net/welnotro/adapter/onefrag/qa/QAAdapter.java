/*
 * Lists questions in a RecyclerView, each showing its title, the first answer's text and like
 * count, and that answer's comment count. Tapping the like area posts a like for the first answer.
 * On success it raises the local like count by one and redraws; nothing is re-fetched. Tapping
 * elsewhere on the item opens QADetailActivity with the question's askID as a String extra. Rows
 * whose answer list is null show empty text and zero counts, and the like tap does nothing for
 * them.
 */
package cn.net.welnotro.adapter.onefrag.qa;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.qa.QADetailActivity;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.MyHolder> {
    private List<QAListBean.RowsBean> list;

    public List<QAListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<QAListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public QAAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The title and the answer text get leading runs of spaces, so both start indented within
        // their TextViews; the counts get none.
        holder.titleTv.setText("         " + getList().get(position).getTitle());
        // Only the first answer, at index 0, is shown. Text and like count are filled only when
        // the answer list is non-null and that answer's app text is non-empty; otherwise the text
        // is empty and the like count shows "0".
        if (getList().get(position).getAnswerList() != null) {
            if (!TextUtils.isEmpty(getList().get(position).getAnswerList().get(0).getAppAnswerText())) {
                // fromHtml parses the answer's HTML, but concatenating it with a String keeps only
                // its plain toString. Tags are removed and no styling spans reach the TextView.
                holder.textTv.setText("                      " + Html.fromHtml(getList().get(position).getAnswerList().get(0).getAppAnswerText()));
                // The like count is cast to int and appended to an empty string, so a count of 12
                // shows as "12".
                holder.zanTv.setText((int) getList().get(position).getAnswerList().get(0).getLikeNum() + "");
            } else {
                holder.textTv.setText("");
                holder.zanTv.setText(0 + "");
            }
        } else {
            holder.textTv.setText("");
            holder.zanTv.setText(0 + "");
        }
        // The comment count depends only on the answer list existing. It is shown even when the
        // first answer's text is empty.
        if (getList().get(position).getAnswerList() != null) {
            holder.plTv.setText((int) getList().get(position).getAnswerList().get(0).getRemarknum() + "");
        } else {
            holder.plTv.setText(0 + "");
        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no answer list there is nothing to like, so the tap is ignored.
                if (getList().get(position).getAnswerList() == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The server receives answerID as a form value, the first answer's ID cast to int
                // and turned into a String.
                map.put("answerID", (int) getList().get(position).getAnswerList().get(0).getAnswerID() + "");
                RetrofitFactory.getInstence().API()
                        .postAnswerZ(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                // Once the server accepts the like, the first answer's local count
                                // rises by one, for example from 3 to 4. The whole list then
                                // redraws, and each successful tap adds one.
                                getList().get(position).getAnswerList().get(0).setLikeNum(getList().get(position).getAnswerList().get(0).getLikeNum() + 1);
                                notifyDataSetChanged();
                            }
                        });
            }
        });
        // The askID is concatenated onto an empty string, so the detail screen receives it as a
        // String extra under "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QADetailActivity.class);
                intent.putExtra("id", "" + getList().get(position).getAskID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Caches the item's views by id, so each bind reuses them without lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private TextView textTv;
        private TextView zanTv;
        private TextView plTv;
        private LinearLayout linearLayout;
        private TextView moreTv;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_item_qa_title);
            textTv = itemView.findViewById(R.id.tv_item_qa_text);
            zanTv = itemView.findViewById(R.id.tv_item_qa_zan);
            plTv = itemView.findViewById(R.id.tv_item_qa_pl);
            linearLayout = itemView.findViewById(R.id.ll_zan);
            moreTv = itemView.findViewById(R.id.tv_more);
        }
    }
}
