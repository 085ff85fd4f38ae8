/*
 * Runs a live-room screen that joins an RTC channel as an interactive viewer with local publishing
 * off, shows one user's video in a large container and the others in a horizontal strip, and
 * carries chat over a WebSocket. onResume obtains the engine and joins; a successful join builds
 * the strip, tags the large container with the local user and starts the preview, and engine
 * notifications then add, remove or re-render remote users on the UI thread. Socket messages
 * append or remove comments, while a background loop triggers a ping-or-reconnect on the main
 * thread every five seconds. Two local broadcasts drive member mute toggles and the report form,
 * and onClick routes every button, including the publish toggle and report upload.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.threefrag.ChartUserAdapter;
import cn.net.welnotro.adapter.threefrag.MemListAdapter;
import cn.net.welnotro.adapter.threefrag.RTCPlayerAdapter;
import cn.net.welnotro.adapter.threefrag.RtcBaseRecyclerViewAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.threefrag.ChartUserBean;
import cn.net.welnotro.bean.threefrag.IMBean;
import cn.net.welnotro.bean.threefrag.MemListBean;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.EmptySocket;
import cn.net.welnotro.util.SPManager;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.sdk.SophonSurfaceView;

/**
 * Acts as its own click listener for all activity views. Its fields are shared between the UI
 * thread, the socket's callback thread and the heartbeat thread, but only the flags and the socket
 * are touched off the UI thread.
 */
public class AliRtcActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backIv;
    private RecyclerView rtcRv;
    private TextView hdTv;
    private ImageView hdIv;
    private LinearLayout topLl;
    private RelativeLayout topRl;
    private LinearLayout bottomLl;
    private ImageView tcqpIv;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private TextView fiveTv;
    private TextView sixTv;
    private FrameLayout bgFrag;
    private TextView sureTv;
    private LinearLayout popupLl;
    private EditText oneEt;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private LinearLayout threeLl;
    private LinearLayout fourLl;
    private LinearLayout sixLl;
    private LinearLayout fiveLl;
    private LinearLayout sevenLl;
    private LinearLayout eightLl;
    private LinearLayout nineLl;

    private TextView open1Tv;
    private TextView open2Tv;
    private ImageView open1Iv;
    private ImageView open2Iv;
    private LinearLayout liaotianLl;

    private TextView dataTv;
    private EditText dataEt;
    private RecyclerView dataRv;
    private LinearLayout dmLl;
    private TextView sendTv;
    private EditText sendEt;
    private LinearLayout tcLl;
    private ImageView finishIv;

    private TextView titlesTv;
    private TextView gg1Tv;
    private TextView gg2Tv;
    private ListView memListLv;
    private ImageView finishsIv;
    private LinearLayout tc2Ll;
    private LinearLayout tc3Ll;
    private LinearLayout tc4Ll;

    private ImageView closeIv;

    private ChartUserAdapter mUserVideoListAdapter;
    /**
     * Strip position passed with the last user moved into the large view. exchangeViewToFullScreen
     * returns the local user to the strip only while this is 0.
     */
    private int mPosition = 0;
    private android.widget.PopupWindow popupWindow;
    private MemListReceiver receiver;
    private MemListAdapter adapter;
    /**
     * Created on each successful join with the local user id and mIsLocal set. It is the first
     * strip entry and the target that onBye(1) moves back into the large view.
     */
    private ChartUserBean mLocalChartUserBean;
    /**
     * User last placed in the large view by exchangeViewToFullScreen. updateRemoteDisplay compares
     * against it to decide whether a track change redraws the large view or only the strip entry.
     */
    private ChartUserBean mRemoteChartUserBean;
    private AliRtcEngine mAliRtcEngine;
    private AliRtcEngine.AliRtcVideoCanvas mLocalAliVideoCanvas;
    /**
     * Besides holding the large video surface, its tag stores the ChartUserBean currently shown
     * there. The tag is first set on join success, before the strip exists to be clicked, and
     * exchangeViewToFullScreen reads it.
     */
    private FrameLayout mBigVideoViewContainer;
    private EmptySocket client;
    /**
     * Stop flag for the heartbeat. It is set on back and in onDestroy; the loop thread sees it
     * after its current five-second sleep, and the handler checks it before touching the socket.
     */
    private boolean isStop = false;
    /**
     * Bound to the main looper, so the ping or reconnect runs on the UI thread. Every message,
     * whatever its what value, triggers a "Ping" if the socket is open or a reconnect otherwise.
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
     * Heartbeat thread. A Thread can run only once, which is why onOpen starts it only while its
     * state is still NEW.
     */
    private Thread thread = new Thread(new MyThread());
    private RTCPlayerAdapter adapters;
    /**
     * Comments received over the socket in arrival order. It is changed only inside runnables
     * posted to the UI thread and is handed to the comment adapter.
     */
    private List<IMBean> list = new ArrayList<>();
    private UserBean mUserBean;
    private ImJuBaoReceiver juBaoReceiver;
    /**
     * Report category chosen in the report panel: -1 means none; tv_one to tv_four set 2, 3, 4 and
     * 5. It is sent as tipOffStatus, and 5 additionally requires a typed reason.
     */
    private int i = -1;
    /**
     * Index into the comment adapter's list of the comment being reported. ImJuBaoReceiver sets it
     * from the "index" extra, and tv_sure rejects values outside the list.
     */
    private int id = 0;
    /**
     * 1 after the user confirms publishing and 0 after closing it or after onBye(1). Clicking
     * one's own strip tile hides the large container while this is 0.
     */
    private int visible = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, and on the first resume before the engine instance is obtained.
        AliRtcEngine.setH5CompatibleMode(1);
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            // Joining comes before initLocalView, so the local canvas is registered after the join
            // request; the preview itself starts only in onJoinChannelResult.
            joinChannel((RtcBean) getIntent().getSerializableExtra("bean"));
            initLocalView();
        } else {
            joinChannel((RtcBean) getIntent().getSerializableExtra("bean"));
            initLocalView();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_alirtc;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        rtcRv = (RecyclerView) findViewById(R.id.rv_rtc);
        mBigVideoViewContainer = (FrameLayout) findViewById(R.id.big_surface_container);
        bgFrag = (FrameLayout) findViewById(R.id.frag_bg);
        oneLl = (LinearLayout) findViewById(R.id.ll_one);
        twoLl = (LinearLayout) findViewById(R.id.ll_two);
        threeLl = (LinearLayout) findViewById(R.id.ll_three);
        fourLl = (LinearLayout) findViewById(R.id.ll_four);
        fiveLl = (LinearLayout) findViewById(R.id.ll_five);
        sixLl = (LinearLayout) findViewById(R.id.ll_six);
        sevenLl = (LinearLayout) findViewById(R.id.ll_seven);
        eightLl = (LinearLayout) findViewById(R.id.ll_eight);
        liaotianLl = (LinearLayout) findViewById(R.id.ll_liaotian);
        nineLl = (LinearLayout) findViewById(R.id.ll_nine);

        open1Tv = (TextView) findViewById(R.id.tv_open1);
        open2Tv = (TextView) findViewById(R.id.tv_open2);
        open1Iv = (ImageView) findViewById(R.id.iv_open1);
        open2Iv = (ImageView) findViewById(R.id.iv_open2);
        dataTv = (TextView) findViewById(R.id.tv_data);
        dataEt = (EditText) findViewById(R.id.et_data);
        dataRv = (RecyclerView) findViewById(R.id.rv_data);
        dmLl = (LinearLayout) findViewById(R.id.ll_dm);
        sendTv = (TextView) findViewById(R.id.tv_send);
        sendEt = (EditText) findViewById(R.id.et_send);
        tcLl = (LinearLayout) findViewById(R.id.ll_tc);
        finishIv = (ImageView) findViewById(R.id.iv_finish);

        finishsIv = (ImageView) findViewById(R.id.iv_finishs);
        titlesTv = (TextView) findViewById(R.id.tv_titles);
        gg1Tv = (TextView) findViewById(R.id.tv_gg1);
        gg2Tv = (TextView) findViewById(R.id.tv_gg2);
        memListLv = (ListView) findViewById(R.id.lv_memlist);
        tc2Ll = (LinearLayout) findViewById(R.id.ll_tc2);
        tc3Ll = (LinearLayout) findViewById(R.id.ll_tc3);
        tc4Ll = (LinearLayout) findViewById(R.id.ll_tc4);

        hdIv = (ImageView) findViewById(R.id.iv_hd);
        hdTv = (TextView) findViewById(R.id.tv_hd);
        topLl = (LinearLayout) findViewById(R.id.ll_top);
        topRl = (RelativeLayout) findViewById(R.id.rl_top);
        bottomLl = (LinearLayout) findViewById(R.id.ll_bottom);
        tcqpIv = (ImageView) findViewById(R.id.iv_tcqp);
        popupLl = (LinearLayout) findViewById(R.id.ll_popup);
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

    @Override
    protected void initData() {
        // Keeps the display awake while this window is showing, since a viewer may watch without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // One PopupWindow serves three confirmations: start interaction, stop interaction and
        // close the room. Each show rewrites the title and rebinds both buttons and the dismiss
        // listener, so the most recent setup decides what the buttons do.
        popupWindow = new android.widget.PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.popup_rtc, null));
        // A fully transparent background, together with outside-touchable and focusable, lets a
        // tap outside the window dismiss it, which in turn restores the dimmed background through
        // the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        adapter = new MemListAdapter(this);
        memListLv.setAdapter(adapter);

        titleTv.setText(getIntent().getStringExtra("name"));

        // Not exported, so only broadcasts from this app reach it. It is unregistered in
        // onDestroy.
        receiver = new MemListReceiver();
        IntentFilter filter = new IntentFilter("memlist");
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapters = new RTCPlayerAdapter(this);
        dataRv.setLayoutManager(manager);
        dataRv.setAdapter(adapters);

        // The socket path ends with the channel id and then the user id, both read from the "bean"
        // intent extra, so every viewer of a room gets a per-user endpoint.
        URI uri = URI.create("wss://www.live-host.example/app/websocket/live/" + ((RtcBean) getIntent().getSerializableExtra("bean")).getChannelId() + "/" + ((RtcBean) getIntent().getSerializableExtra("bean")).getUserID());
        // Callbacks of this anonymous subclass run on the socket library's thread, not the UI
        // thread.
        client = new EmptySocket(uri) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                super.onOpen(serverHandshake);

                // onOpen fires again after a reconnect; the heartbeat thread can only be started once
                if (thread.getState() == Thread.State.NEW) {
                    thread.start();
                }
            }

            @Override
            public void onMessage(String s) {
                // Heartbeat replies equal to "pong" are ignored; every other frame is treated as
                // JSON.
                if (!s.equals("pong")) {
                    try {
                        // Every backslash is stripped before parsing, so a frame such as
                        // {\"msgStatus\":1} becomes {"msgStatus":1}. The same cleaned string feeds
                        // both JSONObject and Gson.
                        String string = s.replace("\\","");
                        JSONObject jsonObject = new JSONObject(string);
                        // msgStatus picks the action: 0 and unknown values are ignored, 1 adds a
                        // comment and 2 removes one. A frame without msgStatus, or with invalid
                        // JSON, throws JSONException, which is printed and the frame dropped.
                        int msgStatus = jsonObject.getInt("msgStatus");

                        switch (msgStatus) {
                            case 0:
                                break;
                            case 1:
                                IMBean bean = new Gson().fromJson(string, IMBean.class);
                                // onMessage runs on the WebSocket library's own thread, so every
                                // view change is posted to the UI thread. Both input fields are
                                // cleared when this user's own comment comes back rather than at
                                // send time, so typed text stays until the server delivers it;
                                // another viewer's comment leaves it.
                                final boolean mine = (bean.getUserID() + "").equals(((RtcBean) getIntent().getSerializableExtra("bean")).getUserID());
                                // Appends the comment and scrolls to index size - 1; with 5
                                // comments that is position 4.
                                dataRv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list.add(bean);
                                        if (mine) {
                                            dataEt.setText("");
                                        }
                                        adapters.setList(list);
                                        dataRv.scrollToPosition(adapters.getItemCount() - 1);
                                    }
                                });
                                // Adds a floating danmaku row over the video showing nickname, a
                                // colon and the comment text.
                                dmLl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout views = (LinearLayout) LayoutInflater.from(AliRtcActivity.this).inflate(R.layout.item_rtcliaotian, null);
                                        dmLl.addView(views);
                                        TextView tv1 = views.findViewById(R.id.tv_one);
                                        tv1.setText(bean.getNickName() + ": " + bean.getComment());
                                        if (mine) {
                                            sendEt.setText("");
                                        }
                                        // This Handler is created inside a posted runnable, so it
                                        // uses the main looper. After 3000 ms the row is set to
                                        // GONE but stays attached to dmLl.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                views.setVisibility(View.GONE);
                                            }
                                        }, 3000);
                                    }
                                });
                                break;
                            case 2:
                                // A status-2 frame carries the commentID to drop. Every list entry
                                // with that id is removed, and the frame's comment text is shown
                                // as a toast.
                                IMBean bean1 = new Gson().fromJson(string, IMBean.class);
                                dataRv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (bean1.getCommentID() == list.get(i).getCommentID()) {
                                                list.remove(i);
                                            }
                                        }
                                        adapters.notifyDataSetChanged();
                                        dataRv.scrollToPosition(adapters.getItemCount() - 1);
                                        Toast.makeText(AliRtcActivity.this, bean1.getComment(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Connects asynchronously. onOpen then starts the heartbeat, which keeps reconnecting
        // after any drop until isStop is set.
        client.connect();

        // Listens for "imjb" broadcasts that open the report panel for one comment; not exported,
        // and unregistered in onDestroy.
        juBaoReceiver = new ImJuBaoReceiver();
        IntentFilter filter1 = new IntentFilter("imjb");
        registerReceiver(juBaoReceiver, filter1, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Creates a new translucent surface on each call, replaces whatever the large container held
     * with it, and registers it as the local camera canvas once an engine exists.
     */
    private void initLocalView() {

        SophonSurfaceView localSurfaceView = new SophonSurfaceView(this);

        localSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalAliVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
        mLocalAliVideoCanvas.view = localSurfaceView;
        mLocalAliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;


        mBigVideoViewContainer.removeAllViews();
        mBigVideoViewContainer.addView(localSurfaceView);

        if (mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(mLocalAliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * Called only after a successful join. Any exception from the engine is printed and ignored,
     * so a failed preview leaves the screen without local video.
     */
    private void startPreview() {
        if (mAliRtcEngine == null) {
            return;
        }
        try {

            mAliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins as an interactive role in an interactive-live channel, but with camera and microphone
     * publishing off until the user confirms interaction. The encoder is set to 480x360, and the
     * auth fields all come from the intent bean. Returns early when no engine exists.
     */
    private void joinChannel(RtcBean bean) {

        if (mAliRtcEngine == null) {
            return;
        }

        mAliRtcEngine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive);
        mAliRtcEngine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
        mAliRtcEngine.publishLocalVideoStream(false);
        mAliRtcEngine.publishLocalAudioStream(false);


        AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        configuration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 360);
        mAliRtcEngine.setVideoEncoderConfiguration(configuration);

        AliRtcAuthInfo info = new AliRtcAuthInfo();
        info.setAppId("YOUR_APP_ID");//AppId
        info.setNonce(bean.getNonce());//随机数
        // The gslb list is converted to the String array that the auth info expects; an empty list
        // gives an empty array.
        info.setGslb(bean.getGslb().toArray(new String[0]));//调度节点
        info.setTimestamp(bean.getTimestamp());//时间戳
        info.setToken(bean.getToken());//鉴权token
        info.setChannelId(bean.getChannelId());//channel
        info.setUserId(bean.getUserID());//用户名
        // Also stores the logged-in user bean here. The member-list button reads it later, so that
        // button depends on a join having run first.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        mAliRtcEngine.joinChannel(info, mUserBean.getNickName());
    }

    // 初始化RecyclerView.
    private void initRtcView() {
        // Runs on every successful join, including rejoins after resume or onBye(1), so a new
        // adapter replaces the old one each time and the strip starts again from the local entry.
        mUserVideoListAdapter = new ChartUserAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rtcRv.setLayoutManager(layoutManager);
        // Decorations persist on the RecyclerView across adapter swaps, so this check keeps
        // repeated joins from stacking dividers.
        if (rtcRv.getItemDecorationCount() == 0) {
            rtcRv.addItemDecoration(new RtcBaseRecyclerViewAdapter.DividerGridItemDecoration(getResources().getDrawable(R.drawable.chart_content_userlist_item_divider)));
        }

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are off so an updateData call redraws a tile in place instead of
        // cross-fading its video surface.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        rtcRv.setItemAnimator(defaultItemAnimator);
        rtcRv.setAdapter(mUserVideoListAdapter);
        mUserVideoListAdapter.setString(getIntent().getStringExtra("zhuboid"));
        mUserVideoListAdapter.setStr(getIntent().getStringExtra("glyid"));

        mUserVideoListAdapter.setOnItemClickListener(new ChartUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChartUserBean chartUserBean, View view, int i, long l) {
                // Clicking one's own tile hides the large container while not publishing (visible
                // 0) and shows it while publishing; any other user's tile always shows it. The
                // exchange then runs in either case.
                if (chartUserBean.mUserId.equals(((RtcBean) getIntent().getSerializableExtra("bean")).getUserID())) {
                    if (visible == 0) {
                        mBigVideoViewContainer.setVisibility(View.INVISIBLE);
                    } else {
                        mBigVideoViewContainer.setVisibility(View.VISIBLE);
                    }

                } else {
                    mBigVideoViewContainer.setVisibility(View.VISIBLE);
                }
                exchangeViewToFullScreen(chartUserBean, i);
            }
        });
    }

    /**
     * 往列表里添加远端用户
     *
     * @param uid 远端用户id
     */
    private void addRemoteUser(final String uid) {
        // Engine callbacks arrive off the UI thread, so adapter changes are posted. If the engine
        // no longer knows the uid, nothing is added.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }

                AliRtcRemoteUserInfo aliRtcRemoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                if (aliRtcRemoteUserInfo != null) {
                    ChartUserBean convertRemoteUserInfo = convertRemoteUserToUserData(aliRtcRemoteUserInfo);
                    mUserVideoListAdapter.updateData(convertRemoteUserInfo, true);
                }
            }
        });
    }

    /**
     * Reuses the adapter's existing entry for the id when there is one, refreshes id and display
     * name, and resets both flip flags. Any surfaces already on the entry are left as they are.
     */
    private ChartUserBean convertRemoteUserToUserData(AliRtcRemoteUserInfo aliRtcRemoteUserInfo) {

        String userId = aliRtcRemoteUserInfo.getUserID();
        ChartUserBean info = mUserVideoListAdapter.createDataIfNull(userId);
        info.mUserId = userId;
        info.mUserName = aliRtcRemoteUserInfo.getDisplayName();
        //默认认为用户没有镜像过。
        info.mIsCameraFlip = false;
        info.mIsScreenFlip = false;
        return info;
    }

    /**
     * 从列表里面删除远端用户
     *
     * @param uid 远端用户id
     */
    private void removeRemoteUser(final String uid) {
        // Posted to the UI thread like addRemoteUser, and removes the uid's entry from the strip.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChartUserBean chartUserBean = mUserVideoListAdapter.getDataByUid(uid);
                mUserVideoListAdapter.removeData(uid, true);

            }
        });
    }

    /**
     * Turns a track-availability event into canvases. Camera-only and screen-only set up that one
     * canvas and null the other; Both sets up two; No nulls both. Any other track value returns
     * without touching the UI.
     */
    private void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, final AliRtcEngine.AliRtcVideoTrack vt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliRtcRemoteUserInfo aliRTSRemoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                if (aliRTSRemoteUserInfo == null) {
                    return;
                }
                AliRtcEngine.AliRtcVideoCanvas cameraCanvas = aliRTSRemoteUserInfo.getCameraCanvas();
                AliRtcEngine.AliRtcVideoCanvas screenCanvas = aliRTSRemoteUserInfo.getScreenCanvas();

                if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    //取消订阅
                    cameraCanvas = null;
                    screenCanvas = null;

                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    //仅仅订阅摄像头
                    cameraCanvas = createCanvasIfNull(cameraCanvas);
                    mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    screenCanvas = null;
                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    //仅仅订阅屏幕共享
                    screenCanvas = createCanvasIfNull(screenCanvas);
                    mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    cameraCanvas = null;
                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    //订阅两路画面
                    cameraCanvas = createCanvasIfNull(cameraCanvas);
                    mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    screenCanvas = createCanvasIfNull(screenCanvas);
                    mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    return;
                }

                ChartUserBean chartUserBean = convertRemoteUserInfo(aliRTSRemoteUserInfo, cameraCanvas, screenCanvas);
                // If this user is the one in the large view, the large view is redrawn with the
                // new surfaces; otherwise only their strip entry is updated.
                if (mRemoteChartUserBean != null && mRemoteChartUserBean.mUserId.equals(chartUserBean.mUserId)) {
                    mRemoteChartUserBean = chartUserBean;
                    updateRemoteBigViewDisplay(chartUserBean);
                } else {
                    mUserVideoListAdapter.updateData(chartUserBean, true);
                }
            }
        });

    }

    /**
     * Copies the canvas surfaces onto the adapter's entry for the user. A flip flag is true only
     * when its canvas exists and its mirror mode is AllEnabled; a null canvas gives a null surface
     * and false.
     */
    private ChartUserBean convertRemoteUserInfo(AliRtcRemoteUserInfo aliRtcRemoteUserInfo, AliRtcEngine.AliRtcVideoCanvas cameraCanvas, AliRtcEngine.AliRtcVideoCanvas screenCanvas) {
        String userId = aliRtcRemoteUserInfo.getUserID();
        ChartUserBean info = mUserVideoListAdapter.createDataIfNull(userId);
        info.mUserId = aliRtcRemoteUserInfo.getUserID();
        info.mUserName = aliRtcRemoteUserInfo.getDisplayName();

        info.mCameraSurface = (SophonSurfaceView) (cameraCanvas != null ? cameraCanvas.view : null);
        info.mIsCameraFlip = cameraCanvas != null && cameraCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;

        info.mScreenSurface = (SophonSurfaceView) (screenCanvas != null ? screenCanvas.view : null);
        info.mIsScreenFlip = screenCanvas != null && screenCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;

        return info;
    }


    /**
     * Screen share wins over camera: if both surfaces exist only the screen is shown, because of
     * the early return. A view can have only one parent, so the surface's current FrameLayout
     * parent is emptied first, which also drops any siblings. With neither surface the large view
     * is simply cleared.
     */
    private void updateRemoteBigViewDisplay(ChartUserBean chartUserBean) {
        ViewParent parent;
        //优先展示屏幕共享
        if (chartUserBean.mScreenSurface != null) {
            parent = chartUserBean.mScreenSurface.getParent();
            if (parent != null) {
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeAllViews();
                }
            }
            // Strip surfaces are created on top; resetting both z-order flags places the large
            // video beneath the overlay controls.
            chartUserBean.mScreenSurface.setZOrderOnTop(false);
            mBigVideoViewContainer.removeAllViews();
            mBigVideoViewContainer.addView(chartUserBean.mScreenSurface);
            chartUserBean.mScreenSurface.setZOrderMediaOverlay(false);

            return;
        }

        if (chartUserBean.mCameraSurface != null) {

            parent = chartUserBean.mCameraSurface.getParent();
            if (parent != null) {
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeAllViews();
                }
            }
            chartUserBean.mCameraSurface.setZOrderOnTop(false);

            mBigVideoViewContainer.removeAllViews();
            mBigVideoViewContainer.addView(chartUserBean.mCameraSurface);
            chartUserBean.mCameraSurface.setZOrderMediaOverlay(false);

        }


        if (chartUserBean.mScreenSurface == null && chartUserBean.mCameraSurface == null) {
            mBigVideoViewContainer.removeAllViews();
        }
    }

    /**
     * Makes a new canvas and surface when none exists or the existing one has no view; otherwise
     * returns the given canvas unchanged. New surfaces sit on top so they show inside the strip
     * above the large video.
     */
    private AliRtcEngine.AliRtcVideoCanvas createCanvasIfNull(AliRtcEngine.AliRtcVideoCanvas aliVideoCanvas) {
        if (aliVideoCanvas == null || aliVideoCanvas.view == null) {
            aliVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            SophonSurfaceView surfaceView = new SophonSurfaceView(this);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            aliVideoCanvas.view = surfaceView;
            aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return aliVideoCanvas;
    }


    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        tcqpIv.setOnClickListener(this);
        dataTv.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        fourLl.setOnClickListener(this);
        fiveLl.setOnClickListener(this);
        sixLl.setOnClickListener(this);
        sevenLl.setOnClickListener(this);
        eightLl.setOnClickListener(this);
        nineLl.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        finishIv.setOnClickListener(this);
        finishsIv.setOnClickListener(this);
        bgFrag.setOnClickListener(this);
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
                // Updates the reason counter on every edit; a 12-character reason shows a label
                // ending in 12/100.
                fiveTv.setText("字数显示" + s.length() + "/100");
            }
        });

        mBigVideoViewContainer.setOnClickListener(this);
    }

    /**
     * 将该用户的画面切成大画面
     *
     * @param chartUserBean 要切到大画面的用户
     */
    private void exchangeViewToFullScreen(ChartUserBean chartUserBean, int position) {
        if (chartUserBean == null) {
            return;
        }
        ChartUserBean currentChartUserBean = (ChartUserBean) mBigVideoViewContainer.getTag();
        if (currentChartUserBean.mUserId.equals(chartUserBean.mUserId)) {


        } else {
            //更新当前大画面用户
            updateRemoteBigViewDisplay(chartUserBean);
            if (mLocalChartUserBean != null && !chartUserBean.mUserId.equals(mLocalChartUserBean.mUserId)) {
                //将本地用户添加到列表中
                mLocalChartUserBean.mCameraSurface = (SophonSurfaceView) mLocalAliVideoCanvas.view;

                if (mPosition == 0) {
                    mUserVideoListAdapter.updateData(mLocalChartUserBean, true);
                }

            }

            if (mRemoteChartUserBean != null && !chartUserBean.mUserId.equals(mRemoteChartUserBean.mUserId)) {
                mUserVideoListAdapter.updateData(mRemoteChartUserBean, true);
            }
        }

        // The tag, mRemoteChartUserBean and mPosition are reassigned even when the same user was
        // clicked again.
        mBigVideoViewContainer.setTag(chartUserBean);
        mRemoteChartUserBean = chartUserBean;
        mPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each panel-opening case first hides the other panels, so at most
        // one of tcLl, tc2Ll, tc3Ll and tc4Ll stays visible.
        switch (view.getId()) {
            case R.id.iv_back:
                // Closing the socket before setting isStop is harmless, because the handler checks
                // isStop before reconnecting; finish then leads to onDestroy, which closes again.
                client.close();
                isStop = true;
                finish();
                break;
            case R.id.iv_tcqp:
                // Leaves full-screen: restores the title bars, bottom bar and strip, hides this
                // exit button and locks the screen to portrait.
                topRl.setVisibility(View.VISIBLE);
                topLl.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.VISIBLE);
                rtcRv.setVisibility(View.VISIBLE);
                tcqpIv.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ll_seven:
                // Enters full-screen: hides the bars and strip, shows the exit button and locks
                // the screen to landscape.
                topRl.setVisibility(View.GONE);
                topLl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.GONE);
                tcqpIv.setVisibility(View.VISIBLE);
                tc3Ll.setVisibility(View.GONE);
                rtcRv.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.ll_three:
                tcLl.setVisibility(View.GONE);
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                bgAlpha(0.3f);
                // The branch depends on the button's current label, and each confirmation writes
                // the other label. Starting interaction turns on audio and video publishing, shows
                // the large view and sets visible to 1; stopping turns publishing off, hides the
                // view and sets visible to 0.
                if (hdTv.getText().toString().equals("申请互动")) {
                    popupWindow.showAtLocation(mBigVideoViewContainer, Gravity.CENTER, 0, 0);
                    popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bgAlpha(1f);
                        }
                    });
                    TextView tv = popupWindow.getContentView().findViewById(R.id.tv_title);
                    tv.setText("是否申请视频/语音互动");
                    popupWindow.getContentView().findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });

                    popupWindow.getContentView().findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Publishing is switched on only after the user confirms, matching
                            // joinChannel, which always starts with both streams unpublished.
                            mAliRtcEngine.publishLocalVideoStream(true);
                            mAliRtcEngine.publishLocalAudioStream(true);

                            tc2Ll.setVisibility(View.GONE);
                            tc3Ll.setVisibility(View.GONE);
                            tc4Ll.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            mBigVideoViewContainer.setVisibility(View.VISIBLE);
                            hdIv.setImageResource(R.mipmap.rtc10_1);
                            hdTv.setText("关闭互动");
                            visible = 1;



                        }
                    });
                } else {

                    popupWindow.showAtLocation(mBigVideoViewContainer, Gravity.CENTER, 0, 0);
                    popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bgAlpha(1f);
                        }
                    });
                    TextView tv = popupWindow.getContentView().findViewById(R.id.tv_title);
                    tv.setText("是否关闭视频/语音互动");
                    popupWindow.getContentView().findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });

                    popupWindow.getContentView().findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stops sending camera and microphone while keeping the channel
                            // joined, so the user still receives the others' streams.
                            mAliRtcEngine.publishLocalVideoStream(false);
                            mAliRtcEngine.publishLocalAudioStream(false);

                            tc2Ll.setVisibility(View.GONE);
                            tc3Ll.setVisibility(View.GONE);
                            tc4Ll.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            mBigVideoViewContainer.setVisibility(View.INVISIBLE);
                            hdIv.setImageResource(R.mipmap.rtc10_2);
                            hdTv.setText("申请互动");

                            visible = 0;

                        }
                    });
                }

                break;
            case R.id.ll_eight:
                // Shows the tc3Ll panel on its own and hides the member list and notice text.
                tc3Ll.setVisibility(View.VISIBLE);
                tc2Ll.setVisibility(View.GONE);
                tcLl.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                memListLv.setVisibility(View.GONE);
                gg1Tv.setVisibility(View.GONE);
                gg2Tv.setVisibility(View.GONE);
                break;
            case R.id.iv_finishs:
                tc4Ll.setVisibility(View.GONE);
                break;
            case R.id.ll_nine:
                // Opens the chat panel (tc4Ll with the liaotian section), closing any popup and
                // the tcLl info panel.
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                liaotianLl.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                tcLl.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_send:

                // Blank input is rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(sendEt.getText().toString())) {
                    Toast.makeText(AliRtcActivity.this, "输入内容不可为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the comment text goes through Gson, which quotes and escapes it. liveID and
                // userID are inserted raw and keys are unquoted, so the server must accept this
                // lenient form. The input is not cleared here; it clears when this user's comment
                // comes back.
                String msg = "{liveID:" + ((RtcBean) getIntent().getSerializableExtra("bean")).getChannelId() + ",userID:" + ((RtcBean) getIntent().getSerializableExtra("bean")).getUserID() + ",comment:" + new Gson().toJson(sendEt.getText().toString()) + "}";
                client.send(msg);
                break;
            case R.id.tv_data:
                if (TextUtils.isEmpty(dataEt.getText().toString())) {
                    Toast.makeText(AliRtcActivity.this, "输入内容不可为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same message format as the tv_send case, built from dataEt. That field clears
                // only when the server echoes this user's comment back.
                String msg1 = "{liveID:" + ((RtcBean) getIntent().getSerializableExtra("bean")).getChannelId() + ",userID:" + ((RtcBean) getIntent().getSerializableExtra("bean")).getUserID() + ",comment:" + new Gson().toJson(dataEt.getText().toString()) + "}";
                client.send(msg1);
                break;
            case R.id.iv_finish:
                tcLl.setVisibility(View.GONE);
                break;
            case R.id.ll_four:
                // The adapter receives the intent's zhuboid and glyid extras and the local user id
                // before the list is rebuilt.
                adapter.setString(getIntent().getStringExtra("zhuboid"));
                adapter.setStr(mUserBean.getUserID() + "");
                adapter.setStrs(getIntent().getStringExtra("glyid"));
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                popupWindow.dismiss();
                tcLl.setVisibility(View.VISIBLE);
                liaotianLl.setVisibility(View.GONE);
                titlesTv.setText("成员列表");
                gg1Tv.setVisibility(View.GONE);
                gg2Tv.setVisibility(View.GONE);
                memListLv.setVisibility(View.VISIBLE);

                // Rebuilds the member list: the local user first with both flags false, then each
                // online remote user. A remote user's mkf and sxt flags are copied from the
                // previous list entry with the same id, so a toggle on user 7 survives reopening
                // the panel.
                List<String> longs = new ArrayList<>();
                longs.clear();
                // The engine's current online users are read at tap time, so the list is a
                // snapshot and does not refresh while open.
                List<String> remoteUsers = Arrays.asList(mAliRtcEngine.getOnlineRemoteUsers());
                List<MemListBean> list = new ArrayList<>();
                list.clear();
                MemListBean bean = new MemListBean();
                bean.setId(mUserBean.getUserID() + "");
                bean.setName(mUserBean.getNickName());
                bean.setMkf(false);
                bean.setSxt(false);
                list.add(bean);
                for (int i = 0; i < remoteUsers.size(); i++) {
                    MemListBean bean1 = new MemListBean();
                    bean1.setId(remoteUsers.get(i));
                    bean1.setMkf(false);
                    bean1.setSxt(false);
                    bean1.setName(mAliRtcEngine.getUserInfo(remoteUsers.get(i)).getDisplayName());
                    if (adapter.getList() != null) {
                        for (int j = 0; j < adapter.getList().size(); j++) {
                            if (adapter.getList().get(j).getId().equals(remoteUsers.get(i))) {
                                bean1.setMkf(adapter.getList().get(j).isMkf());
                                bean1.setSxt(adapter.getList().get(j).isSxt());
                            }
                        }

                    }
                    list.add(bean1);

                }
                adapter.setList(list);


                break;
            case R.id.ll_five:
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                popupWindow.dismiss();
                tcLl.setVisibility(View.VISIBLE);
                liaotianLl.setVisibility(View.GONE);
                titlesTv.setText("公告");
                gg1Tv.setVisibility(View.VISIBLE);
                gg2Tv.setVisibility(View.VISIBLE);
                // The notice from the "gonggao" extra is rendered as HTML, so tags in it become
                // formatting.
                gg2Tv.setText(Html.fromHtml(getIntent().getStringExtra("gonggao")));
                memListLv.setVisibility(View.GONE);
                break;
            // Close-room confirmation. Confirming finishes the activity, which closes the socket
            // and unregisters the receivers in onDestroy; cancelling only dismisses.
            case R.id.ll_six:
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tcLl.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                bgAlpha(0.3f);
                popupWindow.showAtLocation(mBigVideoViewContainer, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                TextView tv = popupWindow.getContentView().findViewById(R.id.tv_title);
                tv.setText("是否立即关闭直播间!");
                popupWindow.getContentView().findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                popupWindow.getContentView().findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        finish();
                        popupWindow.dismiss();

                    }
                });
                break;
            // Tapping the background or the large video closes the popup and every panel.
            case R.id.frag_bg:
                popupWindow.dismiss();
                tcLl.setVisibility(View.GONE);
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                break;
            case R.id.big_surface_container:
                popupWindow.dismiss();
                tcLl.setVisibility(View.GONE);
                tc2Ll.setVisibility(View.GONE);
                tc3Ll.setVisibility(View.GONE);
                tc4Ll.setVisibility(View.GONE);
                break;
            case R.id.tv_one:
                // Single choice among four report reasons: the chosen option gets the imdui icon
                // and the rest imcuo, and i records 2 to 5.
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
            case R.id.tv_sure:
                // Submits a report for comment index id with category i. Nothing is sent without a
                // category or with an index outside the adapter's list.
                if (i == -1) {
                    Toast.makeText(AliRtcActivity.this, "请选择举报内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (adapters.getList() == null || id < 0 || id >= adapters.getList().size()) {
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("commentID", adapters.getList().get(id).getCommentID());
                map.put("tipOffStatus", i);
                // Category 5 needs a typed reason: an empty field shows the sixTv hint and stops;
                // otherwise the reason is added to the request. Both branches call the same
                // endpoint and, on success, toast and hide the report panel.
                if (i == 5) {
                    if (TextUtils.isEmpty(oneEt.getText().toString())) {
                        sixTv.setVisibility(View.VISIBLE);
                        break;
                    }
                    map.put("reason", oneEt.getText().toString());
                    RetrofitFactory.getInstence().API().postSaveImJb(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    Toast.makeText(AliRtcActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                    popupLl.setVisibility(View.GONE);
                                }
                            }.setToastMsg(false));
                } else {
                    RetrofitFactory.getInstence().API().postSaveImJb(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    Toast.makeText(AliRtcActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                    popupLl.setVisibility(View.GONE);
                                }
                            }.setToastMsg(false));
                }

                break;
            case R.id.iv_close:
                // Closes the report panel without sending; the form state is reset the next time
                // ImJuBaoReceiver opens it.
                popupLl.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAliRtcEngine != null) {

            mAliRtcEngine.leaveChannel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
        client.close();
        unregisterReceiver(receiver);
        unregisterReceiver(juBaoReceiver);
    }

    /**
     * Applies a member-list toggle. A "type" of "1" targets the user's audio and anything else
     * their camera video; "zt" true unsubscribes and false subscribes. For example, type "1", zt
     * true and id "42" call subscribeRemoteAudioStream("42", false).
     */
    class MemListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equals("1")) {
                if (intent.getBooleanExtra("zt", false)) {
                    mAliRtcEngine.subscribeRemoteAudioStream(intent.getStringExtra("id"), false);
                } else {
                    mAliRtcEngine.subscribeRemoteAudioStream(intent.getStringExtra("id"), true);
                }
            } else {
                if (intent.getBooleanExtra("zt", false)) {
                    mAliRtcEngine.subscribeRemoteVideoStream(intent.getStringExtra("id"), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, false);

                } else {
                    mAliRtcEngine.subscribeRemoteVideoStream(intent.getStringExtra("id"), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, true);
                }
            }

        }
    }

    /**
     * Heartbeat loop: sleeps 5000 ms and then posts a message, so the handler pings or reconnects
     * about every five seconds. isStop is checked only between iterations, and an interrupt is
     * printed and the loop continues.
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

    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(final int result, String channel, int elapsed) {
            // Join results arrive off the UI thread, so the work is posted. Only result 0 builds
            // the strip, adds the local entry at its position, tags the large view and starts the
            // preview; any other result leaves the screen as it was.
            super.onJoinChannelResult(result, channel, elapsed);

            runOnUiThread(() -> {
                if (result == 0) {
                    initRtcView();
                    // 开始自己的预览
                    mLocalChartUserBean = new ChartUserBean();
                    mLocalChartUserBean.mUserId = ((RtcBean) getIntent().getSerializableExtra("bean")).getUserID();
                    mLocalChartUserBean.mIsLocal = true;
                    mLocalChartUserBean.mUserName = "自己";

                    // The tag must be set here because exchangeViewToFullScreen reads it on the
                    // first strip click.
                    mBigVideoViewContainer.setTag(mLocalChartUserBean);
                    mBigVideoViewContainer.setTag(mLocalChartUserBean);
                    mUserVideoListAdapter.addDataByPosition(mLocalChartUserBean, true);
                    // 开启本地预览画面
                    startPreview();
                }
            });
        }
    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(String s, int i) {
            super.onRemoteUserOnLineNotify(s, i);
        }

        // 远端用户离线时从列表中移除

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            super.onRemoteUserOffLineNotify(uid, reason);
            removeRemoteUser(uid);

        }

        /**
         * 当有视频流变化时触发，视频track可用时渲染，不可用时删除
         */
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);

            updateRemoteDisplay(uid, audioTrack, videoTrack);

            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                //当关闭远端摄像头时,删除远端用户
                removeRemoteUser(uid);
            } else {
                addRemoteUser(uid);
            }
        }

        @Override
        public void onBye(int i) {
            super.onBye(i);
            if (i == 2) {
                Intent intent = new Intent(AliRtcActivity.this, FinishRtcActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("name"));
                startActivity(intent);
                finish();
            }
            if (i == 1) {
                hdIv.setImageResource(R.mipmap.rtc10_2);
                hdTv.post(new Runnable() {
                    @Override
                    public void run() {
                        hdTv.setText("申请互动");
                    }
                });
                // Rejoining sends the publish-off settings from joinChannel again, so interaction
                // ends even though the confirm popup was not used.
                joinChannel((RtcBean) getIntent().getSerializableExtra("bean"));
                visible = 0;
                mBigVideoViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        exchangeViewToFullScreen(mLocalChartUserBean, 0);
                        mBigVideoViewContainer.setVisibility(View.GONE);
                    }
                });


            }
        }
    };

    /**
     * Opens a fresh report form: clears the category to -1, resets all four icons, empties the
     * reason, hides the hint and records which comment to report. A missing "index" gives -1,
     * which tv_sure's bounds check rejects.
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
}
