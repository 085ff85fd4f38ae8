/*
 * Runs a two-player quiz match. It reads the signed-in user from preferences and the matched
 * opponent from a JSON intent extra, opens a websocket keyed by the user's ID, and fetches the
 * room's questions once the socket opens. Questions show one at a time; each tapped option is
 * posted, a PLAY_GAME message follows, and the index advances until it equals the question count,
 * when GAME_OVER is sent and a waiting dialog appears. Incoming socket messages update both
 * scores, report that the opponent cancelled, or carry this room's result. The flags isStop,
 * GameOver and isOnclick are shared by the heartbeat thread, the countdown, answer taps and the
 * dialogs.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKRenRenAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenRen1Bean;
import cn.net.welnotro.bean.fourfrag.pk.SocketClientBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.EmptySocket;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;

public class PKRENRENActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView headIv;
    private RoundedImageView head1Iv;
    private TextView nameTv;
    private TextView name1Tv;
    private TextView timeTv;
    private TextView num1Tv;
    private TextView num2Tv;
    private LinearLayout numLl;
    private TextView textTv;
    private ListView renjiLv;
    private ImageView backIv;
    private TextView fen1Tv;
    private TextView fen2Tv;
    /**
     * Number of questions, set when the question list arrives; getnum treats position ==
     * allPosition as the end of this player's match.
     */
    private int allPosition = 0;
    /**
     * Index into list of the question on screen; it only moves forward in saveQues1's success
     * callback.
     */
    private int position = 0;
    private UserBean mUserBean;
    private PKRenRenAdapter adapter;
    private List<PKRenRen1Bean> list;
    /**
     * Null until the questions arrive, because the countdown is created and started in
     * getPKRJQuestion.
     */
    private TimeCount mTime;
    /**
     * Replaced in initData by the room ID from the match data; it keys the question request and
     * the answer posts, and filters GAME_OVER messages.
     */
    private String roomId = "0";
    private SocketClientBean bean;
    /**
     * Waiting dialog shared by getnum, which fills and shows it, and getData2, which dismisses it
     * when the result arrives.
     */
    private PopupWindow popupWindows;
    /**
     * 0 until a GAME_OVER for this room is handled, then 1; getnum and the timer's onFinish check
     * it so they skip their own dialogs once the result is showing.
     */
    private int GameOver = 0;
    /**
     * Also blocks answer taps, stops the GAME_OVER send in getnum, and stops the heartbeat handler
     * from reconnecting a socket closed on purpose.
     */
    private boolean isStop = false;//是否停止继续发心跳包
    /**
     * Websocket created in initData; its open callback starts the question fetch and its message
     * callback drives scores and results.
     */
    private EmptySocket client;
    //pk成绩接收广播
    private PKFinishReceiver pkFinishReceiver;


    @Override
    protected int setLayout() {
        return R.layout.activity_pkrenren;
    }

    @Override
    protected void initView() {
        // Views without a suffix belong to this player and those ending in 1 to the opponent, as
        // filled in initData.
        headIv = findViewById(R.id.iv_head);
        head1Iv = findViewById(R.id.iv_head1);
        nameTv = findViewById(R.id.tv_name);
        name1Tv = findViewById(R.id.tv_name1);
        timeTv = findViewById(R.id.tv_time);
        num1Tv = findViewById(R.id.tv_num1);
        num2Tv = findViewById(R.id.tv_num2);
        numLl = findViewById(R.id.ll_num);
        textTv = findViewById(R.id.tv_text);
        renjiLv = findViewById(R.id.lv_renji);
        backIv = findViewById(R.id.iv_back);
        fen1Tv = findViewById(R.id.tv_fen1);
        fen2Tv = findViewById(R.id.tv_fen2);
    }

    @Override
    protected void initData() {
        popupWindows = new PopupWindow();
        // The signed-in user is read from shared preferences under "userBean"; its nickname and
        // avatar fill this player's side, and its ID goes into every socket message.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        nameTv.setText(mUserBean.getNickName());
        Glide.with(this).load(mUserBean.getHeadUrl()).into(headIv);
        // The "data" extra holds the match message as JSON; it supplies the opponent's name and
        // avatar, the room ID, and both user IDs used later when answers are posted.
        bean = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<SocketClientBean>() {
        }.getType());
        name1Tv.setText(bean.getChatMessage().getData().getOpponentInfo().getNickName());
        Glide.with(this).load(bean.getChatMessage().getData().getOpponentInfo().getHeaderUrl()).into(head1Iv);

        adapter = new PKRenRenAdapter(this);
        renjiLv.setAdapter(adapter);
        // From here on roomId is the real room, so the question request, the answer posts and the
        // GAME_OVER check all use the match's room.
        roomId = bean.getChatMessage().getData().getRoomID();

        //创建一个webSocket连接 (wss为加密，类似于https)
        URI uri = URI.create("wss://pk.example/websocket/" + mUserBean.getUserID());

        // Both overridden callbacks hand their work to runOnUiThread, because the websocket
        // library calls them on its own thread and they touch views and dialogs.
        client = new EmptySocket(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Questions are requested only after the connection is up, so the
                        // PLAY_GAME notice, the heartbeat and the countdown all start on a live
                        // socket.
                        getPKRJQuestion(roomId);
                    }
                });

            }

            @Override
            public void onMessage(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "pong" frames are skipped; every other text is parsed as a
                        // SocketClientBean, and messages without a chat message are ignored.
                        if (!message.equals("pong")) {
                            SocketClientBean mMessageBean = new Gson().fromJson(message, new TypeToken<SocketClientBean>() {
                            }.getType());
                            if (mMessageBean.getChatMessage() != null) {
                                // CANCEL_MATCH opens the opponent-left dialog, GAME_OVER is acted
                                // on only when its room ID matches, and any other type that
                                // carries data is treated as a score update.
                                if (mMessageBean.getChatMessage().getType().equals("CANCEL_MATCH")) {
                                    getData1();
                                } else if (mMessageBean.getChatMessage().getType().equals("GAME_OVER")) {
                                    //判断是不是当前的局
                                    if (mMessageBean.getChatMessage().getData().getRoomID().equals(roomId)) {
                                        //标记当前已经结束，计时结束后不再弹第二个框
                                        GameOver = 1;
                                        getData2(mMessageBean);
                                    }
                                } else if (mMessageBean.getChatMessage().getData() != null) {
                                    if (mMessageBean.getChatMessage().getData().getSelfInfo() != null) {
                                        // When the message's score is non-empty it replaces the
                                        // shown score; otherwise the else branch sets "" plus the
                                        // current text, so the score stays as it was (an update of
                                        // "30" shows 30, an empty one keeps the earlier 20).
                                        fen1Tv.setText(!TextUtils.isEmpty(mMessageBean.getChatMessage().getData().getSelfInfo().getScore()) ? mMessageBean.getChatMessage().getData().getSelfInfo().getScore() : "" + fen1Tv.getText().toString());
                                    }
                                    if (mMessageBean.getChatMessage().getData().getOpponentInfo() != null) {
                                        fen2Tv.setText(!TextUtils.isEmpty(mMessageBean.getChatMessage().getData().getOpponentInfo().getScore()) ? mMessageBean.getChatMessage().getData().getOpponentInfo().getScore() : "" + fen2Tv.getText().toString());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };

        // connect returns at once; the work continues in onOpen once the handshake completes.
        client.connect();
        pkFinishReceiver = new PKFinishReceiver();
        // The PKFINISH broadcast ends the match through PKFinishReceiver; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, filter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        renjiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isOnclick allows one answer per question and is reset in setData and when the
                // answer post fails; isStop blocks answers once the match has ended or been left.
                if (!isOnclick && !isStop) {
                    // setIi marks the chosen option by its serial number; setData and a failed
                    // post put it back to "1!".
                    adapter.setIi(adapter.getList().get(position).getSerialNumber());
                    // The question ID comes from the activity's list at the outer position field,
                    // while the chosen option comes from the adapter row at the click's position
                    // parameter, which shadows that field inside this method.
                    saveQues1(list.get(PKRENRENActivity.this.position).getQuestionID(), adapter.getList().get(position).getSerialNumber());
                    isOnclick = true;
                }
            }
        });
    }

    /**
     * True from a tap until setData shows the next question or the answer post fails, so a
     * question can be answered only once while its post is pending or accepted.
     */
    private boolean isOnclick = false;

    @Override
    public void onClick(View view) {
        // Only the back icon is handled: it opens a confirm dialog in which "继续答题" closes the
        // dialog and "退出答题" cancels the match and leaves.
        switch (view.getId()) {
            case R.id.iv_back:
                bgAlpha(0.5f);//设置屏幕透明度
                final PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置PopupWindow的View
                View view1 = LayoutInflater.from(this).inflate(R.layout.popup_pktc, null);
                popupWindow.setContentView(view1);
                // 设置背景
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //显示PopupWindow
                popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
                //退出后恢复
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.dismiss();
                        bgAlpha(1f);
                    }
                });
                TextView titleTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                TextView textTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_text);
                TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView noTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_no);
                TextView waitTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_wait);
                // The popup_pktc layout is shared by several dialogs; each caller sets its own
                // texts and decides which buttons show.
                noTv.setVisibility(View.VISIBLE);
                titleTv.setText("温馨提示");
                textTv.setText("中途退出将视为比赛结束，同时消耗本次pk次数，\n确定退出吗？");
                noTv.setText("退出答题");
                sureTv.setText("继续答题");
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The JSON is built by hand. The difficulty extra is inserted without
                        // quotes, so it must already be valid JSON text, and the int classID is
                        // serialized by Gson as a plain number. A send on a dropped socket
                        // throws, so this and every game message go out only while it is open.
                        if (client.isOpen()) {
                            client.send("{\"type\":\"CANCEL_MATCH\",\"difficulty\":" + getIntent().getStringExtra("difficulty")
                                    + ",\"answerBattleID\":" + new Gson().toJson(getIntent().getIntExtra("classID", 0))
                                    + ",\"userID\":" + mUserBean.getUserID() + "}");
                        }
                        popupWindow.dismiss();
                        // isStop is set before the socket closes so the heartbeat handler does not
                        // reconnect it.
                        isStop = true;
                        client.close();
                        // The timer is made only once the questions have come.
                        if (mTime != null) {
                            mTime.cancel();
                        }
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Either ends this player's round or shows the next question. With five questions, position
     * becomes 5 after the fifth accepted answer, so GAME_OVER is sent and the waiting dialog opens
     * unless the result already arrived; for a lower position the "第n题" banner shows for 500 ms
     * and then setData renders that question. It is first called with position 0 from
     * getPKRJQuestion and then 500 ms after each accepted answer.
     */
    private void getnum() {
        if (position == allPosition) {
            //将当前局游戏状态改为结束
            if (!isStop && client.isOpen()) {
                client.send("{\"type\":\"GAME_OVER\",\"difficulty\":" + getIntent().getStringExtra("difficulty")
                        + ",\"answerBattleID\":" + new Gson().toJson(getIntent().getIntExtra("classID", 0))
                        + ",\"userID\":" + mUserBean.getUserID() + "}");
            }
            //尚未收到对方的结束信号时显示等待弹窗
            if (GameOver == 0) {
                // This player is done, so the countdown stops and its onFinish will not send a
                // second GAME_OVER or open another dialog while waiting.
                mTime.cancel();
                bgAlpha(0.5f);//设置屏幕透明度
                popupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置PopupWindow的View
                View viewp = LayoutInflater.from(this).inflate(R.layout.popup_pktc, null);
                popupWindows.setContentView(viewp);
                // 设置背景
                popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //显示PopupWindow
                popupWindows.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
                //退出后恢复
                popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindows.dismiss();
                        bgAlpha(1f);
                    }
                });
                TextView titleTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_title);
                TextView contentTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_text);
                TextView sureTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_sure);
                TextView noTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_no);
                TextView waitTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_wait);
                TextView exitTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_exit);
                noTv.setVisibility(View.VISIBLE);
                titleTv.setText("等待答题结果");
                contentTv.setText("对方还未作答完成，尚未分出胜负\n请稍侯片刻~");
                noTv.setText("继续等待");
                sureTv.setText("退出等待");
                //继续等待按钮加底色
                noTv.setBackground(getResources().getDrawable(R.drawable.shape_10yj_blue));
                sureTv.setBackground(getResources().getDrawable(R.drawable.shape_10yj_hong));
                //第一次点击退出等待只显示提示，第二次才退出
                final boolean[] isSure = {false};
                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "继续等待" swaps the two buttons for the exit and waiting views, leaving the
                        // dialog open until a result arrives or the user exits.
                        contentTv.setText("对方努力答题中，请稍侯片刻~");
                        noTv.setVisibility(View.GONE);
                        sureTv.setVisibility(View.GONE);
                        exitTv.setVisibility(View.VISIBLE);
                        waitTv.setVisibility(View.VISIBLE);
                    }
                });
                exitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindows.dismiss();
                        client.close();
                        isStop = true;
                        finish();
                        //退出答题界面
                        sendBroadcast(new Intent("finish"));
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap only explains where the result can be looked up later and
                        // hides "继续等待"; the second tap closes the socket, stops the heartbeat and
                        // leaves.
                        if (!isSure[0]) {
                            contentTv.setText("退出等待结果界面还可在\n" +
                                    "答题首页>答题记录>匹配对战\n" +
                                    "答题记录中点击查看答题胜负");
                            sureTv.setBackground(getResources().getDrawable(R.drawable.shape_10yj_blue));
                            noTv.setVisibility(View.GONE);
                            isSure[0] = true;
                        } else {
                            popupWindows.dismiss();
                            client.close();
                            isStop = true;
                            finish();
                            //退出答题界面
                            sendBroadcast(new Intent("finish"));
                        }
                    }
                });
            }
        } else {
            numLl.setVisibility(View.VISIBLE);
            num1Tv.setText("第" + (position + 1) + "题");
            // getnum runs on the main thread, so this Handler posts to the main looper and the
            // banner can be hidden from the runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    numLl.setVisibility(View.GONE);
                    // position here is the activity field read when the runnable runs, i.e. the
                    // index saveQues1 just advanced.
                    setData(position);
                }
            }, 500);
        }
    }

    private void setData(int position) {
        // Clearing isOnclick re-enables taps for the new question; the adapter gets the options,
        // the correct answer and the "1!" selection marker.
        isOnclick = false;
        textTv.setText(list.get(position).getQuestionTitle());
        adapter.setList(list.get(position).getQuestionOptionList());
        adapter.setI(list.get(position).getAnswer());
        adapter.setIi("1!");
    }

    /**
     * Posts one answer with the room and both players' IDs taken from the match data. On success
     * it sends PLAY_GAME to the opponent, advances position and calls getnum after 500 ms; on a
     * code error or failure it clears the tap lock and the highlight so the same question can be
     * tried again.
     */
    private void saveQues1(int questionId, String iii) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionID", questionId);
        map.put("roomID", roomId);
        map.put("answer", iii);
        map.put("senterID", bean.getChatMessage().getData().getSelfInfo().getUserID());
        map.put("receiverID", bean.getChatMessage().getData().getOpponentInfo().getUserID());
        RetrofitFactory.getInstence().API()
                .postQBRenRen1(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        if (client.isOpen()) {
                            client.send("{\"type\":\"PLAY_GAME\",\"difficulty\":" + getIntent().getStringExtra("difficulty")
                                    + ",\"answerBattleID\":" + new Gson().toJson(getIntent().getIntExtra("classID", 0))
                                    + ",\"userID\":" + mUserBean.getUserID() + "}");
                        }
                        // The index advances only after the server accepts the answer; a failed
                        // post leaves position unchanged and clears isOnclick (below).
                        position++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getnum();
                            }
                        }, 500);
                    }

                    @Override
                    protected void onCodeError(int code, String errorMsg) throws Exception {
                        // The answer was not saved, so the same question can be answered again.
                        isOnclick = false;
                        // Putting the marker back to "1!" removes the highlight of the rejected
                        // choice.
                        adapter.setIi("1!");
                        super.onCodeError(code, errorMsg);
                    }

                    @Override
                    protected void onFailure(Throwable e) throws Exception {
                        isOnclick = false;
                        adapter.setIi("1!");
                        super.onFailure(e);
                    }
                }.setToastMsg(false));
    }

    /**
     * Loads the room's questions. On success it sends PLAY_GAME, starts the heartbeat thread,
     * stores the list, shows the first question and starts the countdown.
     */
    private void getPKRJQuestion(final String roomId) {
        RetrofitFactory.getInstence().API()
                .getQBRenRen1(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PKRenRen1Bean>>() {
                    @Override
                    protected void onSuccess(List<PKRenRen1Bean> data) throws Exception {
                        if (client.isOpen()) {
                            client.send("{\"type\":\"PLAY_GAME\",\"difficulty\":" + getIntent().getStringExtra("difficulty")
                                    + ",\"answerBattleID\":" + new Gson().toJson(getIntent().getIntExtra("classID", 0))
                                    + ",\"userID\":" + mUserBean.getUserID() + "}");
                        }
                        //添加心跳，每隔5秒发送一次消息
                        thread.start();
                        list = data;
                        allPosition = list.size();
                        // An empty list leaves the question area blank, but the countdown below
                        // still starts.
                        if (allPosition > 0) {
                            // With at least one question, position 0 is below allPosition, so
                            // getnum takes the next-question branch and does not touch mTime,
                            // which is only created below.
                            getnum();
                        }
                        // Difficulty "0" gives 120000 ms, i.e. 2 minutes; any other value gives
                        // 180000 ms, i.e. 3 minutes.
                        if (getIntent().getStringExtra("difficulty").equals("0")) {
                            mTime = new TimeCount(120000, 1000);//构造CountDownTimer对象
                        } else {
                            mTime = new TimeCount(180000, 1000);//构造CountDownTimer对象
                        }
                        mTime.start();//开始计时//参数是：总时间，间隔时间
                    }
                }.setToastMsg(false));
    }

    /**
     * 提示可以关闭的弹窗
     */
    private void getData1() {
        // Shown when the opponent cancels the match; only the confirm button is wired, and it
        // closes the socket, stops the heartbeat and leaves the screen.
        bgAlpha(0.5f);//设置屏幕透明度
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的View
        View view1 = LayoutInflater.from(this).inflate(R.layout.popup_pktc, null);
        popupWindow.setContentView(view1);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //显示PopupWindow
        popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
        //退出后恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                bgAlpha(1f);
            }
        });
        TextView titleTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView contentTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_text);
        TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
        titleTv.setText("温馨提示");
        contentTv.setText("当前对方已退出比赛，本次比赛不消耗您的次数，请重新进入比赛。");
        sureTv.setText("确定");
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭socket连接，为避免对方发送信息
                popupWindow.dismiss();
                client.close();
                isStop = true;
                finish();
            }
        });
    }

    /**
     * bean为对方游戏结束后返回的数据
     *
     * @param bean
     */
    private void getData2(SocketClientBean bean) {
        // Any open waiting dialog from getnum is closed first so the result replaces it.
        popupWindows.dismiss();
        bgAlpha(0.5f);//设置屏幕透明度
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的View
        View view1 = LayoutInflater.from(this).inflate(R.layout.popup_pkjstc, null);
        popupWindow.setContentView(view1);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //显示PopupWindow
        popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
        //退出后恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView oneTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_one);
        TextView twoTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_two);
        TextView threeTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_three);
        TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
        ImageView oneIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_one);
        ImageView twoIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_two);
        ImageView threeIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_three);
        ImageView fourIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_four);
        // This player's score is taken from the text shown in fen1Tv at this moment.
        oneTv.setText(fen1Tv.getText().toString() + "分");
        // isWin 1 is a win that also shows addScore, 2 is a draw, and any other value shows the
        // loss layout.
        if (bean.getChatMessage().getData().getIsWin() == 1) {
            oneIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.GONE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            twoIv.setImageResource(R.mipmap.pkjstc1);
            threeIv.setImageResource(R.mipmap.pkjstc4);
            threeTv.setVisibility(View.VISIBLE);
            twoTv.setText("恭喜您，获得本局胜利！");
            threeTv.setText("获胜奖励+" + bean.getChatMessage().getData().getAddScore() + "分");
        } else if (bean.getChatMessage().getData().getIsWin() == 2) {
            //双方平局
            oneIv.setVisibility(View.GONE);
            fourIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.GONE);
            threeIv.setVisibility(View.GONE);
            threeTv.setVisibility(View.GONE);
            twoTv.setText("您与对手势均力敌，获得平局");
        } else {
            oneIv.setVisibility(View.GONE);
            fourIv.setVisibility(View.GONE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            twoIv.setImageResource(R.mipmap.pkjstc2);
            threeIv.setImageResource(R.mipmap.pkjstc5);
            threeTv.setVisibility(View.GONE);
            twoTv.setText("不要气馁，下次再赢");
        }
        // With the result in hand, the countdown, the socket and the heartbeat stop before the
        // user taps the button.
        mTime.cancel();
        client.close();
        isStop = true;
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the match detail for this room, passing on the same difficulty and classID
                // extras this screen received.
                Intent intent = new Intent(PKRENRENActivity.this, PKQDetailActivity.class);
                intent.putExtra("isRobot", "0");
                intent.putExtra("roomID", "" + bean.getChatMessage().getData().getRoomID());
                intent.putExtra("difficulty", getIntent().getStringExtra("difficulty"));
                intent.putExtra("classID", getIntent().getIntExtra("classID", 0));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Countdown for the match on the main thread: each one-second tick writes the remaining time
     * and a warning line, and the finish sends GAME_OVER, stops the socket and, after 1.5 s, shows
     * this player's own score if no result has come.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }//参数依次为总时长,和计时的时间间隔

        @Override
        public void onTick(long millisUntilFinished) {
            // For 125000 ms left: hours 0, minutes 125000 / 60000 = 2, s = 5000 / 1000 = 5, so the
            // text becomes "0" + 2 + ":05" = "02:05"; hours are computed but never shown.
            long hours = millisUntilFinished / (1000 * 60 * 60);
            long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
            long s = millisUntilFinished % (1000 * 60) / 1000;
            String second = "";
            if (s < 10) {
                second = ":0" + s;
            } else {
                second = ":" + s;
            }
            timeTv.setText("0" + minutes + second);
            // minutes 1 with s 0 is exactly one minute left; with minutes 0, s is always below 60,
            // so every tick in the last minute shows the under-one-minute text.
            if (minutes == 1 && s == 0) {
                num2Tv.setText("距离结束时间还有1分钟");
            } else if (minutes == 0 && s < 60) {
                num2Tv.setText("距离结束时间不足1分钟");
            } else {
                num2Tv.setText("");
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bgAlpha(0.5f);//设置屏幕透明度
            final PopupWindow popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow的View
            View view = LayoutInflater.from(PKRENRENActivity.this).inflate(R.layout.popup_pkcstc, null);
            popupWindow.setContentView(view);
            // 设置背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //显示PopupWindow
            popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
            //退出后恢复
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            popupWindow.dismiss();
            //如果计时完毕则发送游戏关闭的消息
            if (client.isOpen()) {
                client.send("{\"type\":\"GAME_OVER\",\"difficulty\":" + getIntent().getStringExtra("difficulty")
                        + ",\"answerBattleID\":" + new Gson().toJson(getIntent().getIntExtra("classID", 0))
                        + ",\"userID\":" + mUserBean.getUserID() + "}");
            }
            // The socket closes right after GAME_OVER, and isStop keeps the heartbeat from
            // reopening it.
            client.close();
            isStop = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 2000);
            //1.5秒后如果还没收到结束信号，就显示我自己的成绩
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // GameOver still 0 means getData2 has not shown a result, so this dialog shows
                    // only the score from fen1Tv and a button to the match detail.
                    if (GameOver != 1) {
                        bgAlpha(0.5f);//设置屏幕透明度
                        final PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        // 设置PopupWindow的View
                        View view1 = LayoutInflater.from(PKRENRENActivity.this).inflate(R.layout.popup_pkjstc, null);
                        popupWindow.setContentView(view1);
                        // 设置背景
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        //显示PopupWindow
                        popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
                        //退出后恢复
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });
                        TextView oneTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_one);
                        TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                        oneTv.setText(fen1Tv.getText().toString() + "分");
                        sureTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(PKRENRENActivity.this, PKQDetailActivity.class);
                                intent.putExtra("isRobot", "0");
                                intent.putExtra("roomID", "" + bean.getChatMessage().getData().getRoomID());
                                intent.putExtra("difficulty", getIntent().getStringExtra("difficulty"));
                                intent.putExtra("classID", getIntent().getIntExtra("classID", 0));
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver from initData.
        unregisterReceiver(pkFinishReceiver);
        // A screen destroyed by the system also stops the heartbeat, the socket and the countdown.
        isStop = true;
        client.close();
        if (mTime != null) {
            mTime.cancel();
        }
    }

    /**
     * Runs on the main looper for each heartbeat message: while not stopped it sends "Ping" on an
     * open socket or reconnects a dropped one; "pong" replies are skipped in onMessage.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断是否要停止
            if (!isStop) {
                if (client.isOpen()) {
                    client.send("Ping");
                } else {
                    client.reconnect();
                }
            }
        }
    };

    /**
     * Created with the activity but started only in getPKRJQuestion, after the questions arrive.
     */
    private Thread thread = new Thread(new MyThread());

    class MyThread implements Runnable {
        @Override
        public void run() {
            // isStop is checked only between five-second sleeps, so one more message can be posted
            // after a stop; handleMessage checks isStop again before sending or reconnecting.
            while (!isStop) {
                try {
                    Thread.sleep(5000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //pk正常结束接收广播
    class PKFinishReceiver extends BroadcastReceiver {
        /**
         * A PKFINISH broadcast ends the match here the same way as the exit buttons: heartbeat,
         * socket and countdown stop, then the screen closes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isStop = true;
            client.close();
            mTime.cancel();
            finish();
        }
    }

    /**
     * Returning true consumes every key event, including Back, so the screen is left only through
     * its dialogs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }
}
