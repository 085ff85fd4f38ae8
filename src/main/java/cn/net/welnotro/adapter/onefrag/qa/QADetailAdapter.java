/*
 * Backs a ListView of answers to one question, showing each answerer's avatar, nickname, HTML
 * answer text, comment count and like count. Views are recycled through convertView, with a
 * ViewHolder kept in each view's tag. The comment button checks SPManager for a stored "userBean"
 * object: without one it opens LoginActivity, with one it opens CommentActivity for that answer's
 * ID. The like area posts a like; on success it raises the local like count by one, redraws, and
 * sends a broadcast with action "RUSHQ" for any registered receiver.
 */
package cn.net.welnotro.adapter.onefrag.qa;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.onefrag.qa.CommentActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QADetailAdapter extends BaseAdapter {
    private List<QAListBean.RowsBean.AnswerListBean> list;

    public List<QAListBean.RowsBean.AnswerListBean> getList() {
        return list;
    }

    public void setList(List<QAListBean.RowsBean.AnswerListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public QADetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the answer at this position, or the boxed position itself when no list is set;
        // getCount is 0 in that case.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable IDs; the position serves as the ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first time, the layout is inflated and its holder stored in the tag. A recycled view
        // hands its holder back from the tag, so findViewById runs only once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qadetail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view still shows the previous row until rebound, so every field and both
        // click listeners are set on each call. The new listeners replace those of the earlier
        // row.
        Glide.with(context).load(getList().get(position).getHeadUrl()).into(holder.headIv);
        holder.nameTv.setText(getList().get(position).getNickName());
        // Unlike string concatenation, setting the fromHtml result directly keeps its styling
        // spans.
        holder.textTv.setText(Html.fromHtml(getList().get(position).getAnswerText()));
        holder.nameTv.setText(getList().get(position).getNickName());
        holder.plTv.setText((int) getList().get(position).getRemarknum() + "");
        holder.zanTv.setText((int) getList().get(position).getLikeNum() + "");
        holder.xieTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored object under the key "userBean" counts as logged in; its absence sends
                // the user to LoginActivity.
                if (SPManager.getInstance(context).getObject("userBean", UserBean.class) == null) {
                    Intent intent=new Intent(context,LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CommentActivity.class);
                    // The answerID is cast to int and made a String, so an ID of 42 arrives as
                    // "42" under "id".
                    intent.putExtra("id", "" + (int) getList().get(position).getAnswerID());
                    context.startActivity(intent);
                }

            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // The form value is built the same way as the comment extra: the answerID as an
                // int, then as a String.
                map.put("answerID", "" + (int) getList().get(position).getAnswerID());
                RetrofitFactory.getInstence().API()
                        .postAnswerZ(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                // After the server accepts the like, the local count rises by one
                                // (7 becomes 8) and the list redraws. The broadcast is sent only
                                // after that.
                                getList().get(position).setLikeNum(getList().get(position).getLikeNum() + 1);
                                notifyDataSetChanged();
                                // The Intent names only an action, so any receiver registered for
                                // "RUSHQ" gets it.
                                context.sendBroadcast(new Intent("RUSHQ"));
                            }
                        });
            }
        });
        return convertView;
    }

    /**
     * Non-static holder for one row's views, kept in the row view's tag.
     */
    class ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView textTv;
        private TextView plTv;
        private TextView zanTv;
        private TextView xieTv;
        private ImageView zanIv;
        private LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            headIv = itemView.findViewById(R.id.iv_item_qadetail_head);
            nameTv = itemView.findViewById(R.id.tv_item_qadetail_name);
            textTv = itemView.findViewById(R.id.tv_item_qadetail_text);
            plTv = itemView.findViewById(R.id.tv_item_qadetail_pl);
            zanTv = itemView.findViewById(R.id.tv_item_qadetail_zan);
            xieTv = itemView.findViewById(R.id.tv_item_qadetail_xie);
            zanIv = itemView.findViewById(R.id.iv_zan);
            linearLayout = itemView.findViewById(R.id.ll_zan);
        }
    }
}
