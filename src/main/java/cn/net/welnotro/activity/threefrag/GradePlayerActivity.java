/*
 * Plays a live class stream and runs its chat room in one screen. initData fetches the product
 * detail (intro HTML, play URL, teacher name) over Retrofit and opens a WebSocket for chat. Chat
 * messages and online-member updates arrive on that socket. A background thread wakes every 5
 * seconds and asks a main-looper Handler to send "Ping" or reconnect, and the shared isStop flag
 * ends both. Three tabs switch between the intro, chat and member panes. An "imjb" broadcast opens
 * a report popup whose chosen reason is posted to the server, while the lifecycle methods keep the
 * player in step with fullscreen and picture-in-picture.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.threefrag.PlayerAdapter;
import cn.net.welnotro.adapter.threefrag.PlayerMemberAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.ProductdetailBean;
import cn.net.welnotro.bean.threefrag.IMBean;
import cn.net.welnotro.bean.threefrag.IMListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.EmptySocket;
import cn.net.welnotro.util.SPManager;

import com.google.gson.Gson;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间
 */
public class GradePlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private RelativeLayout titleRl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private LinearLayout threeLl;
    private View oneV;
    private View twoV;
    private View threeV;
    private LinearLayout wvLl;
    private WebView webView;  //webview当做textview了
    private LinearLayout dataLl;
    private RecyclerView dataRv;
    private LinearLayout memberLl;
    private RecyclerView memberRl;
    private TextView numTv;
    private TextView teacherTv;
    private EditText dataEt;
    private TextView dataTv;
    /**
     * Player view driven by getProductdetail and the lifecycle methods; this activity receives its
     * fullscreen and float callbacks.
     */
    private SuperPlayerView playerView;
    /**
     * Chat socket created and connected in initData; onClick, the heartbeat handler and onDestroy
     * all use it.
     */
    private EmptySocket client;
    private StudyAllBean.RowsBean mItemBean;
    private UserBean mUserBean;
    /**
     * Chat messages shown in dataRv; it is only changed inside Runnables posted to dataRv, so adds
     * and removals happen on the main thread.
     */
    private List<IMBean> list = new ArrayList<>();
    private PlayerAdapter adapter;
    private PlayerMemberAdapter playerMemberAdapter;
    private LinearLayout popupLl;
    private TextView fiveTv;
    private TextView fourTv;
    private TextView sixTv;
    private EditText oneEt;
    private TextView sureTv;
    private ImageView closeIv;
    /**
     * Set true by the back button and by onDestroy; it ends the MyThread loop and makes the
     * handler ignore any message still queued.
     */
    private boolean isStop = false; //标志位 控制是否发送心跳包
    private ProductdetailBean productdetailBean;
    /**
     * Online count from the latest msgStatus 0 message; it is shown only when the member tab is
     * clicked.
     */
    private int num;

    /**
     * Bound to the main looper, so each tick from MyThread sends or reconnects on the main thread;
     * the message contents are not inspected.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(!isStop){
                // An open socket gets a "Ping"; a closed one is reconnected instead, so a dropped
                // connection is retried every tick until isStop.
                if (client.isOpen()){
                    client.send("Ping");
                }else {
                    client.reconnect();
                }
            }

        }
    };

    /**
     * If the activity comes back while in picture-in-picture mode, playback resumes right away.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PictureInPictureHelper.hasPipPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            playerView.onResume();
        }
    }

    /**
     * Clears the picture-in-picture flag set in onPause, then resumes only a player that was
     * playing or paused and that the user had not paused by hand.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsEnteredPIPMode = false;
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!playerView.isShowingVipView() && !mIsManualPause)
                playerView.onResume();
            // A floating player is brought back into the page window when the activity returns.
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // In fullscreen the system-bar flags are applied again: API 12–18 gets fullscreen plus
        // hidden navigation, and API 19 and later also get immersive sticky.
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                // This early return also skips setNeedToPause(false) below.
                return;
            }
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        // Undoes the pause request made in onPause.
        playerView.setNeedToPause(false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_gradeplayer;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        oneLl = (LinearLayout) findViewById(R.id.ll_one);
        twoLl = (LinearLayout) findViewById(R.id.ll_two);
        threeLl = (LinearLayout) findViewById(R.id.ll_three);
        oneV = (View) findViewById(R.id.view_one);
        twoV = (View) findViewById(R.id.view_two);
        threeV = (View) findViewById(R.id.view_three);
        wvLl = (LinearLayout) findViewById(R.id.ll_wv);
        teacherTv = (TextView) findViewById(R.id.tv_teacher);
        webView = (WebView) findViewById(R.id.webview);
        dataLl = (LinearLayout) findViewById(R.id.ll_data);
        dataRv = (RecyclerView) findViewById(R.id.rv_data);
        dataEt = (EditText) findViewById(R.id.et_data);
        dataTv = (TextView) findViewById(R.id.tv_data);
        memberLl = (LinearLayout) findViewById(R.id.ll_member);
        memberRl = (RecyclerView) findViewById(R.id.rl_member);
        numTv = (TextView) findViewById(R.id.tv_num);
        playerView = (SuperPlayerView) findViewById(R.id.playviews);
        // The report popup holds options oneTv to fourTv, the reason box oneEt with its counter
        // fiveTv, the hint sixTv, sureTv and closeIv.
        popupLl = (LinearLayout) findViewById(R.id.ll_popup);  //举报布局
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        threeTv = (TextView) findViewById(R.id.tv_three);
        fourTv = (TextView) findViewById(R.id.tv_four);
        fiveTv = (TextView) findViewById(R.id.tv_five);
        sixTv = (TextView) findViewById(R.id.tv_six);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        oneEt = (EditText) findViewById(R.id.et_one);
        closeIv = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * Needs a non-null "payerBean" extra and a stored "userBean"; both are read before the title,
     * the request and the socket URI use them.
     */
    @Override
    protected void initData() {
        list.clear();
        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        mUserBean = SPManager.getInstance(this).getObject("userBean",UserBean.class);
        titleTv.setText(mItemBean.getProductName());

        // The product ID is narrowed to int for the detail request, which finishes asynchronously
        // in getProductdetail.
        getProductdetail((int) mItemBean.getProductID());

        //im聊天列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new PlayerAdapter(this);
        dataRv.setLayoutManager(manager);
        dataRv.setAdapter(adapter);

        //成员列表
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        memberRl.setLayoutManager(manager1);
        playerMemberAdapter = new PlayerMemberAdapter(this);
        memberRl.setAdapter(playerMemberAdapter);


        // Registers this activity so fullscreen start and stop can hide and show the title bar.
        playerView.setPlayerViewCallback(this);
        playerView.setKeepScreenOn(true);
        playerView.setSetVis(1);



        // 地址格式: .../websocket/live/{liveID}/{userID}
        URI uri = URI.create("wss://www.training.example/portal/websocket/live/" + mItemBean.getObjectID() + "/" + mUserBean.getUserID());
        // Anonymous socket subclass: onOpen starts the heartbeat and onMessage sorts incoming
        // frames by msgStatus.
        client = new EmptySocket(uri){
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                // 重连后会再次回调，心跳线程只启动一次
                if (thread.getState() == Thread.State.NEW) {
                    // A Thread can be started only once, and a second start throws
                    // IllegalThreadStateException, so the NEW-state check is needed because onOpen
                    // fires again after each reconnect.
                    thread.start();
                }
            }

            @Override
            public void onMessage(String s) {
                // Frames equal to exactly "pong" are skipped; every other frame is parsed as JSON.
                if (!s.equals("pong")) {
                    // All backslashes are removed before parsing, so an escaped payload such as
                    // {\"msgStatus\":1} becomes {"msgStatus":1}; backslashes inside comment text
                    // are removed too.
                    s = s.replace("\\", "");
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        //当msgStatus = 0时 为在线人数
                        int msgStatus = jsonObject.getInt("msgStatus");
                        if (msgStatus == 0) {
                            // Status 0 replaces num and usersBeanList on the socket thread; the
                            // member tab reads them only when it is clicked.
                            IMListBean bean = new Gson().fromJson(s, IMListBean.class);
                            num = bean.getOnlineCount();
                            usersBeanList = bean.getOnlineUsers();
                        } else if (msgStatus == 1) {
                            //添加内容
                            IMBean bean = new Gson().fromJson(s, IMBean.class);
                            // onMessage runs on the socket's thread, so the list and adapter
                            // changes are posted to the main thread.
                            dataRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    list.add(bean);
                                    // Only the echo of the user's own message clears the input
                                    // box; another member's message leaves the typed text.
                                    if (bean.getUserID() == mUserBean.getUserID()) {
                                        dataEt.setText("");
                                    }
                                    adapter.setList(list);
                                    // Scrolls to the newest message; with one message in the list
                                    // this is position 0.
                                    dataRv.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            });

                        } else if (msgStatus == 2) {
                            //删除指定内容
                            IMBean bean = new Gson().fromJson(s, IMBean.class);
                            dataRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes the entries whose commentID matches the deleted
                                    // message, then refreshes the whole adapter.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (bean.getCommentID() == list.get(i).getCommentID()) {
                                            list.remove(i);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    dataRv.scrollToPosition(adapter.getItemCount() - 1);
                                    // Shows the text carried by the deletion frame.
                                    Toast.makeText(GradePlayerActivity.this, bean.getComment(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        };
        // Connects asynchronously; the heartbeat starts only once onOpen fires.
        client.connect();

        // Listens for "imjb", which opens the report popup; it is unregistered in onDestroy.
        juBaoReceiver = new ImJuBaoReceiver();
        IntentFilter intentFilter = new IntentFilter("imjb");
        registerReceiver(juBaoReceiver,intentFilter);
    }

    /**
     * Requests the product detail on the IO scheduler and handles it on the main thread. On
     * success it renders the intro HTML in the WebView with no base URL, starts playback of the
     * returned play URL, and shows the teacher name.
     */
    public void getProductdetail(int id) {
        RetrofitFactory.getInstence().API().postActivitePlayerproductdetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductdetailBean>() {
                    @Override
                    protected void onSuccess(ProductdetailBean resultBean) throws Exception {
                        productdetailBean = resultBean;
                        //文本内容
                        webView.loadDataWithBaseURL(null, productdetailBean.getMobileIntroduce(), "text/html", "utf-8", null);

                        //播放
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.url = resultBean.getPlayUrl();
                        playerView.playWithModelNeedLicence(model);

                        teacherTv.setText(resultBean.getTeacherName());
                    }
                }.setToastMsg(false));
    }

    /**
     * Every click goes to onClick; the watcher keeps the reason counter current.
     */
    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        dataTv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        oneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 12 typed characters show "字数显示12/100".
                fiveTv.setText("字数显示"+s.length()+"/100");
            }
        });
    }

    /**
     * Swallows the hardware back key, so only iv_back leaves the screen and closes the socket.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Online users from the latest msgStatus 0 frame, handed to the member adapter when tab three
     * is clicked.
     */
    private List<IMListBean.OnlineUsersBean> usersBeanList = new ArrayList<>();
    /**
     * Heartbeat thread created with the activity and started at most once, from onOpen.
     */
    private Thread thread = new Thread(new MyThread());

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the socket and stops the heartbeat before finishing; onDestroy does the
                // same again.
                client.close();
                isStop = true;
                GradePlayerActivity.this.finish();
                break;
            // Each tab shows its own underline and one of the three panes: intro, chat or members.
            case R.id.ll_one:
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                dataLl.setVisibility(View.INVISIBLE);
                memberLl.setVisibility(View.INVISIBLE);
                wvLl.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_two:
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                threeV.setVisibility(View.INVISIBLE);

                dataLl.setVisibility(View.VISIBLE);
                memberLl.setVisibility(View.INVISIBLE);
                wvLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_three:
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.VISIBLE);

                dataLl.setVisibility(View.INVISIBLE);
                memberLl.setVisibility(View.VISIBLE);
                wvLl.setVisibility(View.INVISIBLE);
                // Members and count are a snapshot taken at click time; later socket updates
                // appear only after the tab is clicked again.
                playerMemberAdapter.setList(usersBeanList);
                numTv.setText(num+"人");
                break;
            case R.id.tv_data:  //发送文字
                if (TextUtils.isEmpty(dataEt.getText().toString())) {
                    Toast.makeText(this, "输入内容不可为空", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // Gson turns the text into a quoted, escaped JSON string; for example hi"x
                    // becomes "hi\"x".
                    String comment = gson.toJson(dataEt.getText().toString());
                    //发送对应json数据
                    String send = "{liveID:" + mItemBean.getObjectID() + ",userID:" + mUserBean.getUserID() + ",comment:" + comment + "}";
                    // The input is not cleared here; it is cleared when the user's own msgStatus 1
                    // message arrives.
                    client.send(send);
                }
                break;
            case R.id.tv_one:
                // Options tv_one to tv_four set i to 2, 3, 4 and 5 and mark only the chosen option
                // with the imdui drawable.
                i = 2;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui),null,null,null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                break;
            case R.id.tv_two:
                i = 3;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui),null,null,null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                break;
            case R.id.tv_three:
                i = 4;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui),null,null,null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                break;
            case R.id.tv_four:
                i = 5;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui),null,null,null);
                break;
            case R.id.tv_sure:
                // A value of -1 means no option is chosen; the receiver resets it each time the
                // popup opens.
                if (i == -1){
                    Toast.makeText(this,"请选择举报内容",Toast.LENGTH_SHORT).show();
                }else {
                    Map<String,Object> map = new HashMap<>();
                    // The id field is the "index" extra from the broadcast, used as a position in
                    // the adapter's list to find the reported comment.
                    map.put("commentID",adapter.getList().get(id).getCommentID());
                    map.put("tipOffStatus",i);
                    // Option 5 needs a reason: empty text shows the sixTv hint and returns without
                    // a request. Otherwise both branches post the same map, and only this one adds
                    // "reason".
                    if (i==5){
                        if (TextUtils.isEmpty(oneEt.getText().toString())){
                            sixTv.setVisibility(View.VISIBLE);
                            return;
                        }else {
                            map.put("reason",oneEt.getText().toString());
                        }
                        RetrofitFactory.getInstence().API().postSaveImJb(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>(){
                                    @Override
                                    protected void onSuccess(Object resultBean) throws Exception {
                                        Toast.makeText(GradePlayerActivity.this,"举报成功",Toast.LENGTH_SHORT).show();
                                        // The popup closes only after the server accepts the
                                        // report.
                                        popupLl.setVisibility(View.GONE);
                                    }
                                }.setToastMsg(false));
                    }else {
                        RetrofitFactory.getInstence().API().postSaveImJb(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>(){
                                    @Override
                                    protected void onSuccess(Object resultBean) throws Exception {
                                        Toast.makeText(GradePlayerActivity.this,"举报成功",Toast.LENGTH_SHORT).show();
                                        popupLl.setVisibility(View.GONE);
                                    }
                                }.setToastMsg(false));
                    }
                }
                break;
            // Closing the popup leaves i and the reason text as they are until the next broadcast
            // resets them.
            case R.id.iv_close: //关闭弹窗
                popupLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Chosen tipOffStatus, from 2 to 5, or -1 when nothing is chosen.
     */
    private int i = -1;
    /**
     * Position of the reported message in the chat adapter, from the broadcast's "index" extra.
     */
    private int id = 0;

    /**
     * The title bar is hidden while the player is fullscreen and shown again when fullscreen ends.
     */
    @Override
    public void onStartFullScreenPlay() {
        titleRl.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        titleRl.setVisibility(View.VISIBLE);
    }

    /**
     * The float, return, end, playing and cache callbacks below need no handling here.
     */
    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onShowCacheListClick() {

    }

    /**
     * Set in onPause when the activity is in picture-in-picture, cleared in onResume, and read by
     * onStop.
     */
    private boolean mIsEnteredPIPMode = false;
    /**
     * In picture-in-picture it returns and leaves playback running. Otherwise, unless the player
     * floats, it records whether the user had already paused, so onResume does not resume a manual
     * pause, and then pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (PictureInPictureHelper.hasPipPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            mIsEnteredPIPMode = true;
            return;
        }
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE)
                mIsManualPause = true;
            else
                mIsManualPause = false;
            playerView.onPause();
            playerView.setNeedToPause(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the "LONG" broadcast on every stop, whatever the player mode.
        sendBroadcast(new Intent("LONG"));
        // After entering picture-in-picture, playback is paused only when the screen is no longer
        // interactive.
        if (PictureInPictureHelper.hasPipPermission(this) && mIsEnteredPIPMode) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !powerManager.isInteractive()) {
                playerView.onPause();
            }
        }
    }

    @Override
    public void onError(int code) {

    }

    /**
     * True when the player was already paused as onPause ran; onResume then leaves it paused.
     */
    private boolean mIsManualPause = false;

    /**
     * Releases the player, resets it unless it is floating, unregisters the report receiver, stops
     * the heartbeat and closes the socket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
        unregisterReceiver(juBaoReceiver);
        isStop = true;
        client.close();
    }

    private ImJuBaoReceiver juBaoReceiver;

    /**
     * Opens a fresh report popup: it clears the chosen option, the reason text and the hint, then
     * stores the reported message's index, or -1 when the extra is missing.
     */
    class ImJuBaoReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            i = -1;
            oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
            twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
            threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
            fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo),null,null,null);
            oneEt.setText("");
            sixTv.setVisibility(View.GONE);
            popupLl.setVisibility(View.VISIBLE);
            id = intent.getIntExtra("index",-1);
        }
    }

    /**
     * Every 5 seconds it queues one message for the handler. isStop is checked only after each
     * sleep, so one more tick may be queued after stopping, and the handler's own isStop check
     * drops it.
     */
    class MyThread implements Runnable {

        @Override
        public void run() {
            while (!isStop) {
                try {
                    Thread.sleep(5000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // An interrupted sleep is only logged, and the loop carries on until isStop is
                    // set.
                    e.printStackTrace();
                }
            }
        }
    }

}
