/*
 * Lists a question's answers in a ListView, showing avatar, nickname, HTML answer text, and
 * comment and like counts. getView reuses rows: it inflates and creates a ViewHolder only when no
 * recycled view is given and keeps that holder in the view's tag. Tapping the write label first
 * requests user info, and only if that call succeeds does it open CommentActivity with the answer
 * id. Tapping the like area posts a like, increments the local count, redraws, and broadcasts an
 * intent with the action "RUSHQ".
 */
package cn.net.welnotro.baseadapter.find;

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
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.newactivity.qa.CommentActivity;
import cn.net.welnotro.newbean.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QADetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList is called; getCount reports zero rows in that case.
     */
    private List<QAListBean.RowsBean.AnswerListBean> list;

    public QADetailAdapter(Context context) {
        this.context = context;
    }

    public List<QAListBean.RowsBean.AnswerListBean> getList() {
        return list;
    }

    public void setList(List<QAListBean.RowsBean.AnswerListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList()==null?0:getList().size();
    }

    @Override
    public Object getItem(int i) {
        // With a list, returns the answer at i; without one, returns i itself boxed as an Integer.
        return getList()==null?i:getList().get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not answer ids, so they follow position rather than the answer.
        return position;
    }

    @Override
    public View getView( int position, View conertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A non-null recycled view already carries its holder in the tag, so inflation and view
        // lookups happen only for new rows.
        if(conertView==null){
            // Passing the parent with attachToRoot false resolves the row's layout params while
            // leaving attachment to the ListView.
            conertView = LayoutInflater.from(context).inflate(R.layout.item_qadetail,viewGroup,false);
            viewHolder = new ViewHolder(conertView);
            conertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        // Glide loads the avatar URL asynchronously into headIv.
        Glide.with(context).load(getList().get(position).getHeadUrl()).into(viewHolder.headIv);
        viewHolder.nameTv.setText(getList().get(position).getNickName());
        // Html.fromHtml renders the answer's markup as styled text.
        viewHolder.textTv.setText(Html.fromHtml(getList().get(position).getAnswerText()));
        viewHolder.nameTv.setText(getList().get(position).getNickName());
        viewHolder.plTv.setText((int) getList().get(position).getRemarknum()+"");
        viewHolder.zanTv.setText((int) getList().get(position).getLikeNum()+"");


        viewHolder.xieTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user-info request acts as a gate. The comment screen opens only when
                // BaseObserver reports success, and BaseObserver decides what success means.
                RetrofitFactory.getInstence().API().getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserBean>() {
                            @Override
                            protected void onSuccess(UserBean mode) throws Exception {
                                Intent intent = new Intent(context, CommentActivity.class);
                                // The answer id is cast to int and passed as a String extra under
                                // "id".
                                intent.putExtra("id",(int) getList().get(position).getAnswerID()+"");
                                context.startActivity(intent);
                            }
                        });
            }
        });

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetrofitFactory.getInstence().API().postAnswerZ(HttpPackageParams.PostAnswerZ(
                        (int) getList().get(position).getAnswerID()+"")
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object mode) throws Exception {
                                // The like count is bumped locally rather than reloaded, and the
                                // redraw shows it.
                                getList().get(position).setLikeNum(getList().get(position).getLikeNum()+1);
                                notifyDataSetChanged();
                                // Sends a broadcast with the action "RUSHQ" so any receiver
                                // registered for that action is told a like was recorded.
                                context.sendBroadcast(new Intent("RUSHQ"));
                            }
                        });
            }
        });
        return conertView;

    }



    /**
     * An inner class holding the row's view references, found once when the row is created.
     */
    class ViewHolder{
        private ImageView headIv;
        private TextView nameTv,textTv,plTv,zanTv,xieTv;
        private ImageView zanIv;
        private LinearLayout linearLayout;

        public ViewHolder(View view){
            headIv = view.findViewById(R.id.iv_item_qadetail_head);
            nameTv = view.findViewById(R.id.tv_item_qadetail_name);
            textTv = view.findViewById(R.id.tv_item_qadetail_text);
            plTv = view.findViewById(R.id.tv_item_qadetail_pl);
            zanTv = view.findViewById(R.id.tv_item_qadetail_zan);
            xieTv = view.findViewById(R.id.tv_item_qadetail_xie);
            zanIv = view.findViewById(R.id.iv_zan);
            linearLayout = view.findViewById(R.id.ll_zan);

        }
    }
}
