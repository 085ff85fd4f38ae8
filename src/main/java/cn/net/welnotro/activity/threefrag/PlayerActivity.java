/*
 * Plays a live lesson and runs its chat room. initData reads the item from the intent and the user
 * from SPManager, requests product details, and connects a WebSocket whose path carries the item's
 * object ID and the user's ID. The product-detail response starts playback and fills in the
 * introduction and the teacher. Once the socket opens, a background loop wakes the main-thread
 * handler every 5 seconds, and the handler either pings the server or reconnects. Incoming
 * messages, by msgStatus, update the online snapshot or add or remove chat lines. An "imjb"
 * broadcast opens the report popup for one chat row, and tv_sure posts the report. Setting isStop,
 * on back or in onDestroy, ends the keepalive.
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
 * 直播播放界面
 */
public class PlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private LinearLayout threeLl;
    /**
     * Tab indicators: each tab click in onClick makes exactly one of oneV, twoV and threeV
     * visible, matching the panel it shows.
     */
    private View oneV;
    private View twoV;
    private View threeV;
    private RelativeLayout titleRl;
    private SuperPlayerView playerView;
    private LinearLayout wvLl;
    private TextView teacherTv;
    private WebView webView;
    private LinearLayout dataLl;
    private RecyclerView dataRv;
    private EditText dataEt;
    private TextView dataTv;
    private LinearLayout memberLl;
    private RecyclerView memberRl;
    private TextView numTv;
    /**
     * Report popup: oneTv to fourTv are the choices, mapped to statuses 2 to 5 in onClick. fiveTv
     * shows the length of oneEt, and sixTv is shown when status 5 is chosen with an empty reason.
     */
    private LinearLayout popupLl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private TextView fiveTv;
    private TextView sixTv;
    private TextView sureTv;
    private EditText oneEt;
    private ImageView closeIv;

    private PlayerAdapter adapter;

    private ProductdetailBean productdetailBean;
    private UserBean mUserBean;
    private StudyAllBean.RowsBean mItemBean;
    /**
     * Chat lines in arrival order. The list is cleared in initData and passed to adapter.setList
     * on each new line; deletions remove entries from it and then notify the adapter.
     */
    private List<IMBean> list = new ArrayList<>();
    private PlayerMemberAdapter playerMemberAdapter;

    private EmptySocket client;
    /**
     * Becomes true on back or in onDestroy; both MyThread's loop and the handler check it, so
     * nothing pings or reconnects afterwards.
     */
    private boolean isStop = false;

    /**
     * Runs on the main looper. Each message from MyThread sends "Ping" while the socket is open
     * and asks it to reconnect otherwise.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * Snapshot from the latest msgStatus 0 message. It is read only when the member tab is tapped,
     * so the panel shows the values as they were at that tap.
     */
    private int num;
    private List<IMListBean.OnlineUsersBean> usersBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        threeLl = findViewById(R.id.ll_three);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        threeV = findViewById(R.id.view_three);
        titleRl = findViewById(R.id.rl_title);
        playerView = findViewById(R.id.tx_video);
        wvLl = findViewById(R.id.ll_wv);
        teacherTv = findViewById(R.id.tv_teacher);
        webView = findViewById(R.id.webview);
        dataLl = findViewById(R.id.ll_data);
        dataRv = findViewById(R.id.rv_data);
        dataEt = findViewById(R.id.et_data);
        dataTv = findViewById(R.id.tv_data);
        memberLl = findViewById(R.id.ll_member);
        memberRl = findViewById(R.id.rl_member);
        numTv = findViewById(R.id.tv_num);
        popupLl = findViewById(R.id.ll_popup);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        fiveTv = findViewById(R.id.tv_five);
        sixTv = findViewById(R.id.tv_six);
        sureTv = findViewById(R.id.tv_sure);
        oneEt = findViewById(R.id.et_one);
        closeIv = findViewById(R.id.iv_close);
    }

    @Override
    protected void initData() {
        list.clear();
        // The intent must carry "payerBean"; its product name, product ID and object ID are all
        // used below, and the stored "userBean" supplies the user ID for the socket path.
        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        mUserBean = SPManager.getInstance(PlayerActivity.this).getObject("userBean", UserBean.class);
        titleTv.setText(mItemBean.getProductName());
        //请求商品信息
        getProductdetail((int) (mItemBean.getProductID()));

        //聊天窗口
        LinearLayoutManager manager = new LinearLayoutManager(PlayerActivity.this);
        adapter = new PlayerAdapter(PlayerActivity.this);
        dataRv.setLayoutManager(manager);
        dataRv.setAdapter(adapter);

        //直播间成员窗口
        LinearLayoutManager manager1 = new LinearLayoutManager(PlayerActivity.this);
        playerMemberAdapter = new PlayerMemberAdapter(PlayerActivity.this);
        memberRl.setLayoutManager(manager1);
        memberRl.setAdapter(playerMemberAdapter);

        //云直播
        playerView.setPlayerViewCallback(this);
        playerView.setKeepScreenOn(true);
        playerView.setSetVis(1);
        // For object ID 12 and user ID 7, the path ends in /websocket/live/12/7.
        URI uri = URI.create("wss://live.example/websocket/live/" + mItemBean.getObjectID() + "/" + mUserBean.getUserID());
        client = new EmptySocket(uri) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                super.onOpen(serverHandshake);
                // The keepalive thread starts only after the handshake completes.
                thread.start();
            }

            @Override
            public void onMessage(String s) {
                // "pong" replies to the keepalive are dropped. Any other text has every backslash
                // removed before it is parsed, so {\"msgStatus\":1} becomes {"msgStatus":1}.
                if (!s.equals("pong")) {
                    String msg = s.replace("\\", "");
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // getInt throws JSONException when msgStatus is absent or not a number;
                        // that message is then ignored in the catch. Status values other than 0, 1
                        // and 2 fall through with no effect.
                        int status = jsonObject.getInt("msgStatus");
                        if (status == 0) {
                            //在线人数（约定 msgStatus：0）
                            IMListBean bean = new Gson().fromJson(msg, IMListBean.class);
                            // These two are assigned on the socket's callback thread, not posted,
                            // and are read later by the member-tab click.
                            num = bean.getOnlineCount();
                            usersBeanList = bean.getOnlineUsers();
                        } else if (status == 1) {
                            //直播发言（约定msgStatus）
                            IMBean bean = new Gson().fromJson(msg, IMBean.class);
                            // The list and the adapter are changed inside dataRv.post, so these
                            // updates run on the UI thread.
                            dataRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    list.add(bean);
                                    // The input box is cleared by the echo of one's own speech
                                    // message only; other users' messages leave the typed text.
                                    if (bean.getUserID() == mUserBean.getUserID()) {
                                        dataEt.setText("");
                                    }
                                    adapter.setList(list);
                                    // Scrolls to the last row so the newest line stays in view.
                                    dataRv.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            });
                        } else if (status == 2) {
                            //直播删除（约定msgStatus）
                            IMBean bean = new Gson().fromJson(msg, IMBean.class);
                            dataRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Looks for entries whose comment ID equals the one in the
                                    // deletion message.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (bean.getCommentID() == list.get(i).getCommentID()) {
                                            list.remove(i);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    dataRv.scrollToPosition(adapter.getItemCount() - 1);
                                    // The deletion message's comment text is shown as a toast.
                                    Toast.makeText(PlayerActivity.this, bean.getComment(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        client.connect();
        // The receiver listens for "imjb" broadcasts that open the report popup, and onDestroy
        // unregisters it.
        juBaoReceiver = new ImJuBaoReceiver();
        IntentFilter filter = new IntentFilter("imjb");
        registerReceiver(juBaoReceiver, filter);
    }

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
                // For example, 12 typed characters show 字数显示12/100.
                fiveTv.setText("字数显示" + s.length() + "/100");
            }
        });
    }

    /**
     * 获取课程信息
     */
    public void getProductdetail(int id) {
        // The request runs on the io scheduler and onSuccess runs on the main thread, where the
        // views are touched.
        RetrofitFactory.getInstence().API()
                .postActivitePlayerproductdetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductdetailBean>() {
                    @Override
                    protected void onSuccess(ProductdetailBean bean) throws Exception {
                        productdetailBean = bean;
                        //课程信息
                        webView.loadDataWithBaseURL(null, productdetailBean.getMobileIntroduce(),
                                "text/html", "utf-8", null);

                        //云直播
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.url = bean.getPlayUrl();//设置视频地址
                        // Playback waits for this response because the stream URL comes from it.
                        playerView.playWithModelNeedLicence(model);

                        //老师
                        teacherTv.setText(bean.getTeacherName());
                    }
                }.setToastMsg(false));
    }

    /**
     * Used only in onStop, to check whether the screen is interactive.
     */
    PowerManager pm;
    /**
     * Set in onPause while in picture-in-picture, cleared in onResume, and read in onStop.
     */
    private boolean mIsEnteredPIPMode = false;

    @Override
    protected void onStart() {
        super.onStart();
        //画中画专用
        if (PictureInPictureHelper.hasPipPermission(PlayerActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isInPictureInPictureMode()) {
                    playerView.onResume();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //画中画专用
        mIsEnteredPIPMode = false;
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            // Playback does not auto-resume if it was already paused when the activity paused
            // (mIsManualPause), or while the VIP view is showing.
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // The system bars are hidden again in fullscreen: API 12 to 18 use fullscreen plus hidden
        // navigation, and 19 and above add immersive sticky. With no decor view the method returns
        // before setNeedToPause(false).
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decor = getWindow().getDecorView();
            if (decor == null) return;
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        playerView.setNeedToPause(false);
    }

    /**
     * Records whether the player was already paused when the activity paused, so onResume leaves a
     * user's pause in place.
     */
    private boolean mIsManualPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        // While in picture-in-picture, onPause keeps playback running and only sets the flag for
        // onStop.
        if (PictureInPictureHelper.hasPipPermission(PlayerActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isInPictureInPictureMode()) {
                    mIsEnteredPIPMode = true;
                    return;
                }
            }
        }
        // Outside float mode the player is paused here and the previous pause state is remembered.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                mIsManualPause = true;
            } else {
                mIsManualPause = false;
            }
            playerView.onPause();
            playerView.setNeedToPause(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An intent with action "LONG" is broadcast on every stop.
        Intent intent = new Intent("LONG");
        sendBroadcast(intent);
        //画中画专用
        if (PictureInPictureHelper.hasPipPermission(PlayerActivity.this)) {
            // After entering picture-in-picture, the player is paused only when the device is not
            // interactive, on API 24 and above.
            if (mIsEnteredPIPMode) {
                pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (pm.isInteractive() == false) {
                        playerView.onPause();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released, and reset unless it is in float mode. Setting isStop ends the
        // keepalive loop before the socket closes.
        super.onDestroy();
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
        unregisterReceiver(juBaoReceiver);
        isStop = true;
        client.close();
    }

    //*****点击事件操作*****
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view's onKeyDown returns false, the event is reported as unhandled and
        // super is skipped; otherwise the default handling runs.
        if (playerView != null && !playerView.onKeyDown(keyCode, event))
            return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartFullScreenPlay() {
        // The title bar is hidden during fullscreen and shown again in onStopFullScreenPlay.
        titleRl.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        titleRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onError(int errCode) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onShowCacheListClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The socket is closed and isStop set before finishing, so the handler stops
                // pinging.
                client.close();
                isStop = true;
                finish();
                break;
            case R.id.ll_one:
                // Tab one shows the introduction WebView and hides the chat and member panels.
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
                // Tab two shows the chat panel.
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
                // Tab three refreshes the member list and count from the latest msgStatus 0
                // snapshot.
                playerMemberAdapter.setList(usersBeanList);
                numTv.setText(num + "人");
                break;
            case R.id.iv_close:
                popupLl.setVisibility(View.GONE);
                break;
            case R.id.tv_one:
                // i holds the chosen report status: tv_one to tv_four give 2 to 5. The chosen row
                // gets the imdui icon and the others get imcuo.
                i = 2;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui), null, null, null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                break;
            case R.id.tv_two:
                i = 3;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui), null, null, null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                break;
            case R.id.tv_three:
                i = 4;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui), null, null, null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                break;
            case R.id.tv_four:
                i = 5;
                oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
                fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imdui), null, null, null);
                break;
            case R.id.tv_data:
                if (!TextUtils.isEmpty(dataEt.getText().toString())) {
                    // The text is JSON-encoded by Gson, so quotes in it are escaped, while the
                    // keys stay unquoted. For liveID 12, userID 7 and the text hi, this sends
                    // {liveID:12,userID:7,comment:"hi"}. The line appears only when the server
                    // echoes it back with msgStatus 1.
                    String msg = "{liveID:" + mItemBean.getObjectID() + ",userID:" + mUserBean.getUserID() + ",comment:" + new Gson().toJson(dataEt.getText().toString()) + "}";
                    client.send(msg);
                } else {
                    Toast.makeText(PlayerActivity.this, "输入内容不可为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_sure:
                // A report needs a chosen status (i not -1). Status 5 also needs reason text;
                // without it, sixTv is shown and nothing is sent. On success the popup closes.
                if (i != -1) {
                    Map<String, Object> map1 = new HashMap<>();
                    // id is the chat row index taken from the broadcast's "index" extra.
                    map1.put("commentID", adapter.getList().get(id).getCommentID());
                    map1.put("tipOffStatus", i);
                    if (i == 5) {
                        if (TextUtils.isEmpty(oneEt.getText().toString())) {
                            sixTv.setVisibility(View.VISIBLE);
                        } else {
                            map1.put("reason", oneEt.getText().toString());
                            RetrofitFactory.getInstence().API()
                                    .postSaveImJb(map1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Object>() {
                                        @Override
                                        protected void onSuccess(Object o) throws Exception {
                                            Toast.makeText(PlayerActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                            popupLl.setVisibility(View.GONE);
                                        }
                                    }.setToastMsg(false));
                        }
                    } else {
                        RetrofitFactory.getInstence().API()
                                .postSaveImJb(map1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        Toast.makeText(PlayerActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                        popupLl.setVisibility(View.GONE);
                                    }
                                }.setToastMsg(false));
                    }
                } else {
                    Toast.makeText(PlayerActivity.this, "请选择举报内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Every 5 seconds, until isStop is set, this posts a what=1 message to the handler. An
     * exception during the sleep is printed and the loop goes on.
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
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Created with the activity and started in the socket's onOpen.
     */
    Thread thread = new Thread(new MyThread());
    /**
     * -1 means no report status has been chosen yet.
     */
    private int i = -1;
    private int id = 0;

    /**
     * Resets the report popup: clears the choice and the reason, hides the hint, shows the popup,
     * and stores the chat row index (-1 if the extra is absent).
     */
    class ImJuBaoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            i = -1;
            oneTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
            twoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
            threeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
            fourTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.imcuo), null, null, null);
            oneEt.setText("");
            sixTv.setVisibility(View.GONE);
            popupLl.setVisibility(View.VISIBLE);
            id = intent.getIntExtra("index", -1);
        }
    }

    private ImJuBaoReceiver juBaoReceiver;
}
