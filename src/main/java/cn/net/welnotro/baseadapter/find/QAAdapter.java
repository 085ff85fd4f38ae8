/*
 * Binds a list of question rows into RecyclerView cards that show the title, the first answer's
 * text, and that answer's like and comment counts. Rows come from setList, which redraws
 * everything, and getItemCount treats a null list as zero rows, so the adapter can be attached
 * before data arrives. Tapping the like area posts a like for the first answer on an IO thread; on
 * success, back on the main thread, it bumps the local count and redraws. Tapping the card opens
 * QADetailActivity with the row's ask id as a string extra.
 */
package cn.net.welnotro.baseadapter.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.baseactivity.findactivity.QADetailActivity;
import cn.net.welnotro.newbean.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.MyHolder> {
    /**
     * Used both to inflate rows and to start the detail activity.
     */
    private Context context;
    /**
     * Stays null until setList is called; setList keeps the caller's list reference.
     */
    private List<QAListBean.RowsBean> list;

    public QAAdapter(Context context) {
        this.context = context;
    }

    public List<QAListBean.RowsBean> getList() {
        return list;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind against the new list.
     */
    public void setList(List<QAListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_qa, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The title is prefixed with ten carriage-return characters before display.
        holder.titleTv.setText("\r\r\r\r\r\r\r\r\r\r" + getList().get(position).getTitle());

        // Only the first answer is shown. A null answer list, or a first answer with empty text,
        // falls back to blank text and a like count of "0".
        if (getList().get(position).getAnswerList() != null) {
            if (!TextUtils.isEmpty(getList().get(position).getAnswerList().get(0).getAppAnswerText())) {
                // Html.fromHtml turns the answer markup into styled text. Concatenating it with
                // the 25-character prefix converts it to a plain String.
                holder.textTv.setText("\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r" + Html.fromHtml(getList().get(position).getAnswerList().get(0).getAppAnswerText()));
                // Casting the like count to int and appending "" gives plain digits, e.g. a count
                // of 7 shows as "7".
                holder.zanTv.setText((int) getList().get(position).getAnswerList().get(0).getLikeNum() + "");
            } else {
                holder.textTv.setText("");
                holder.zanTv.setText("0");
            }
        } else {
            holder.textTv.setText("");
            holder.zanTv.setText("0");
        }

        // The comment count also comes from the first answer and is checked only against a null
        // list, not against empty text.
        if (getList().get(position).getAnswerList() != null) {
            holder.plTv.setText((int) getList().get(position).getAnswerList().get(0).getRemarknum() + "");
        } else {
            holder.plTv.setText("0");
        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no answers there is nothing to like, so the tap is ignored.
                if (getList().get(position).getAnswerList() == null) {
                    return;
                }
                // The answer id is cast to int and sent as a string. The request runs on
                // Schedulers.io and reports back on the main thread so the views can be touched.
                RetrofitFactory.getInstence().API().postAnswerZ(HttpPackageParams.PostAnswerZ(
                        (int) getList().get(position).getAnswerList().get(0).getAnswerID() + ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object mode) throws Exception {
                                // The local like count is incremented instead of refetching the
                                // row. The redraw then shows the new number.
                                getList().get(position).getAnswerList().get(0).setLikeNum(getList().get(position).getAnswerList().get(0).getLikeNum() + 1);
                                notifyDataSetChanged();
                            }
                        });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QADetailActivity.class);
                // Appending "" passes the ask id as a String extra under the key "id".
                intent.putExtra("id", getList().get(position).getAskID() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() == null ? 0 : getList().size();
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the hierarchy again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, textTv, zanTv, plTv;
        private TextView moreTv;
        private LinearLayout linearLayout;

        public MyHolder(View itemView) {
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
