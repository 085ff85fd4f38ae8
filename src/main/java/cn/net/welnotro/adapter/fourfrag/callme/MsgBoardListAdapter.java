/*
 * Fills a ListView with message board entries showing avatar, nickname, time, content and two
 * status icons, and wires three action areas on each row that post changes to the server. All
 * three actions send a map keyed by leaveMessageID through postMsgType, with the request toast
 * turned off by setToastMsg(false), and on success they broadcast a "msgrush" intent. The first
 * action also opens SendMsgsActivity for the entry's messageGroupID. Rows are recycled through a
 * ViewHolder stored as each row view's tag.
 */
package cn.net.welnotro.adapter.fourfrag.callme;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.callme.SendMsgsActivity;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgBoardListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries to show; null until setList, and getCount reports zero while it is null.
     */
    private List<MsgBoardListBean.RowsBean> list;

    public MsgBoardListAdapter(Context context) {
        this.context = context;
    }

    public List<MsgBoardListBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<MsgBoardListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list has been set.
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not tied to entries and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag; recycled rows get their holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msgboardlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs the whole entry as JSON at error level under the tag "hjy" each time a row is
        // bound.
        Log.e("hjy", new Gson().toJson(getList().get(position)));
        Glide.with(context).load(getList().get(position).getHeadUrl()).into(holder.headIv);
        holder.nameTv.setText(getList().get(position).getNickName());
        holder.timeTv.setText(getList().get(position).getCreateTime());
        holder.textTv.setText(getList().get(position).getMessageContent());
        // The first icon is msg1 only when getIsReply is 1 and getIsView is 0; every other
        // combination shows msg2.
        if(getList().get(position).getIsReply() == 1 && getList().get(position).getIsView() == 0){
            holder.oneIv.setImageResource(R.mipmap.msg1);
        }else {
            holder.oneIv.setImageResource(R.mipmap.msg2);
        }
        // The second icon is msg4 when getIsCollect is 1 and msg5 otherwise.
        if(getList().get(position).getIsCollect() == 1){
            holder.twoIv.setImageResource(R.mipmap.msg4);
        }else {
            holder.twoIv.setImageResource(R.mipmap.msg5);
        }
        // Listeners are set again on every bind, so a recycled row always acts on the position it
        // was last bound to.
        holder.oneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("leaveMessageID", getList().get(position).getLeaveMessageID());
                // Sets isView to 1 for the entry before its thread screen opens.
                map.put("isView", 1);
                RetrofitFactory.getInstence().API().postMsgType(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object baseBean) throws Exception {
                                // The thread screen opens only after the request succeeds; the
                                // entry is read again here, using the position captured at bind
                                // time.
                                Intent intent = new Intent(context, SendMsgsActivity.class);
                                intent.putExtra("messageGroupID",getList().get(position).getMessageGroupID());
                                context.startActivity(intent);
                                // The list held here is not changed locally, so new icon states
                                // appear only when the list is reloaded and passed in again.
                                context.sendBroadcast(new Intent("msgrush"));
                            }
                        }.setToastMsg(false));

            }
        });
        holder.twoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("leaveMessageID", getList().get(position).getLeaveMessageID());
                // Sends the opposite of the entry's current value, read at tap time: 1 sends
                // isCollect 0 and anything else sends 1.
                if(getList().get(position).getIsCollect() == 1){
                    map.put("isCollect", 0);
                }else {
                    map.put("isCollect", 1);
                }

                RetrofitFactory.getInstence().API().postMsgType(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object baseBean) throws Exception {
                                context.sendBroadcast(new Intent("msgrush"));
                            }
                        }.setToastMsg(false));
            }
        });
        holder.threeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("leaveMessageID", getList().get(position).getLeaveMessageID());
                // Sends isValid 0 for the entry; like the other actions, it changes nothing
                // locally and only broadcasts once the request succeeds.
                map.put("isValid", 0);
                RetrofitFactory.getInstence().API().postMsgType(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object baseBean) throws Exception {
                                context.sendBroadcast(new Intent("msgrush"));
                            }
                        }.setToastMsg(false));
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views once at inflation so that getView can rebind without repeated
     * findViewById calls.
     */
    class ViewHolder {
        private RoundedImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView textTv;
        private LinearLayout oneLl;
        private LinearLayout twoLl;
        private LinearLayout threeLl;

        private ImageView oneIv;
        private ImageView twoIv;

        public ViewHolder(View view) {
            headIv = view.findViewById(R.id.iv_head);
            nameTv = view.findViewById(R.id.tv_name);
            timeTv = view.findViewById(R.id.tv_time);
            textTv = view.findViewById(R.id.tv_text);
            oneLl = view.findViewById(R.id.ll_one);
            twoLl = view.findViewById(R.id.ll_two);
            threeLl = view.findViewById(R.id.ll_three);
            oneIv = view.findViewById(R.id.iv_one);
            twoIv = view.findViewById(R.id.iv_two);
        }
    }
}
