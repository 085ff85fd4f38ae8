/*
 * Plays an item's video and hosts a chat room beside it, split into three tabs: course details,
 * discussion and member list. The item passed in the intent drives two presenter requests. The
 * chat-info reply enables the discussion and member tabs, and the product-detail reply supplies
 * the HTML introduction and the play URL. Opening the discussion tab logs into the chat SDK and
 * joins the room. After that, received and sent messages are appended to the list that
 * PlayerAdapter displays. The room owner, matched by user name, can mute or unmute members through
 * a dialog that calls the server and then reloads the member list.
 */
package cn.net.welnotro.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.PlayerAdapter;
import cn.net.welnotro.adapter.PlayerMemberAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.ProductdetailBean;
import cn.net.welnotro.contract.PlayerActivityContract;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.presenterimpl.PlayerActivityPresenterImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pili.pldroid.player.widget.PLVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseMvpActivity<PlayerActivityContract.PlayerActivityPresenter> implements PlayerActivityContract.PlayerView,View.OnClickListener {
    private  String TAG = "PlayerActivity";

    LinearLayout edittextview;
    View view_line_coursedetails;
    LinearLayout layout_line_discuss;
    LinearLayout layout_line_memberslist;
    View view_line_member;
    RecyclerView recycler_view_member;



    RecyclerView recyclerView;
    PlayerAdapter adapter;
    /**
     * Shared with PlayerAdapter, so adding messages here and calling notifyDataSetChanged is how
     * the discussion list updates.
     */
    List<EMMessage> list = new ArrayList<>();
    PLVideoView plVideoView;
    WebView webView;
    ProductdetailBean productdetailBean;
    ChatinfoBean chatinfoBean;
    PlayerMemberAdapter playerMemberAdapter;
    /**
     * Shared with PlayerMemberAdapter and replaced wholesale on each member-list reply.
     */
    List<PlayermemberBean.item> memberlist = new ArrayList<>();
    private TextView membernum;
    private StudyAllBean.RowsBean mItemBean;
    /**
     * Holds the chat room owner's name once the join succeeds. It stays empty before that, so the
     * teacher checks below fail until then.
     */
    private String userId = "";

    @Override
    protected PlayerActivityContract.PlayerActivityPresenter createPresenter() {
        return new PlayerActivityPresenterImpl();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData() {
        super.initData();
        // The item arrives as a serializable extra under "payerBean". Its product name becomes the
        // title, and its IDs are used in onCreate.
        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        setTitleName(mItemBean.getProductName());


    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView sendtext = (TextView) findViewById(R.id.sendtext);
        EditText IMtext = (EditText) findViewById(R.id.IMtext);
        edittextview = (LinearLayout) findViewById(R.id.edittextview);
        view_line_coursedetails = (View) findViewById(R.id.view_line_coursedetails);
        View view_line_discuss = (View) findViewById(R.id.view_line_discuss);
        LinearLayout layout_line_coursedetails = (LinearLayout) findViewById(R.id.layout_line_coursedetails);
        layout_line_discuss = (LinearLayout) findViewById(R.id.layout_line_discuss);
        layout_line_memberslist = (LinearLayout) findViewById(R.id.layout_line_memberslist);
        view_line_member = (View) findViewById(R.id.view_line_member);
        recycler_view_member = (RecyclerView) findViewById(R.id.recycler_view_member);

        LinearLayout view_details = (LinearLayout) findViewById(R.id.view_details);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_data);
        plVideoView = (PLVideoView) findViewById(R.id.playviews);
        ImageView iv_qp = (ImageView) findViewById(R.id.iv_qp);
        webView = (WebView) findViewById(R.id.webview);
        membernum = (TextView) findViewById(R.id.membernum);

        // Without an item no requests are sent, so chatinfoBean and the play URL stay null and the
        // tabs that need them do nothing.
        if (mItemBean != null){
            mPresenter.reqchatinfo((int) mItemBean.getObjectID());
            mPresenter.reqproductdetail((int) mItemBean.getProductID());
        }

        // Must run before the mute handler is attached further down, because that handler is set
        // on playerMemberAdapter, which is created here.
        inittable();

        // Each tab handler shows its own underline and content view and hides the other two, so
        // exactly one tab appears selected.
        layout_line_coursedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_line_coursedetails.setVisibility(View.VISIBLE);
                view_line_discuss.setVisibility(View.INVISIBLE);
                view_line_member.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                recycler_view_member.setVisibility(View.INVISIBLE);
                view_details.setVisibility(View.VISIBLE);
            }
        });
        layout_line_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_line_coursedetails.setVisibility(View.INVISIBLE);
                view_line_discuss.setVisibility(View.VISIBLE);
                view_line_member.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recycler_view_member.setVisibility(View.INVISIBLE);
                view_details.setVisibility(View.INVISIBLE);
                // The login and join run on every discussion-tab click until a join succeeds,
                // because imTrue is set only inside the join callback. They are skipped entirely
                // if no chat info has arrived.
                if (!imTrue && chatinfoBean != null){
                    initIM();
                }

            }
        });
        layout_line_memberslist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_line_coursedetails.setVisibility(View.INVISIBLE);
                view_line_discuss.setVisibility(View.INVISIBLE);
                view_line_member.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                recycler_view_member.setVisibility(View.VISIBLE);
                view_details.setVisibility(View.INVISIBLE);
                // The member list is fetched again on every click of this tab, so the list shown
                // is current as of the last click.
                if (chatinfoBean != null) {
                    mPresenter.reqroommemberlist(chatinfoBean.getRoomID());
                }
            }
        });
        sendtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only non-blank trimmed text, and only once chat info with a room ID is
                // known. Otherwise the click is ignored silently.
                if (!IMtext.getText().toString().trim().equals("") && chatinfoBean != null && chatinfoBean.getRoomID() != null) {
                    EMMessage message = EMMessage.createTxtSendMessage(IMtext.getText().toString().trim(), chatinfoBean.getRoomID());
                    message.setAttribute("type", "user");
                    // The sender is tagged "teacher" when the joined room's owner equals the chat
                    // user name. For example, owner "t1" and user name "t1" give "teacher", while
                    // an empty owner gives "user".
                    if (userId.equals(chatinfoBean.getUsername())) {
                        message.setAttribute("type", "teacher");
                    } else {
                        message.setAttribute("type", "user");
                    }


                    message.setAttribute("nickname", chatinfoBean.getNickname());
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "send message on success");
                            // The message is appended only after the SDK reports success. Posting
                            // to the UI thread lets the list, input box and adapter be changed
                            // where views may be touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    message.getBody();
                                    list.add(message);
                                    IMtext.setText("");
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(list.size() - 1);
                                }
                            });

                        }

                        @Override
                        public void onError(int i, String s) {
                            // Only error code 215 produces feedback, a short toast. Every other
                            // send failure is dropped without any notice to the user.
                            if (i == 215) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PlayerActivity.this, "你已被禁言", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                }


            }
        });
        iv_qp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                // Live type 0 opens one full-screen activity and any other value opens the other.
                // Both receive url, which stays null until the product-detail reply has arrived.
                if (mItemBean.getLiveType() == 0) {
                    intent = new Intent(PlayerActivity.this, PlayerFullScreenActivity.class);
                    intent.putExtra("url", url);
                } else {
                    intent = new Intent(PlayerActivity.this, PlayerFullScreensActivity.class);
                    intent.putExtra("url", url);
                }

                startActivity(intent);
            }
        });

        // Any broadcast with action "PLAYERRUSH" restarts playback. The receiver is unregistered
        // in onDestroy.
        receiver = new PlayerReceiver();
        IntentFilter filter = new IntentFilter("PLAYERRUSH");
        registerReceiver(receiver, filter);

        playerMemberAdapter.setOperater(new PlayerMemberAdapter.IOperate() {
            @Override
            public void jinyan(final String id) {
                // The mute dialog opens only for the room owner. For other users a press does
                // nothing, and chatinfoBean must be non-null here.
                if (userId.equals(chatinfoBean.getUsername())) {
                    AlertDialog.Builder inflate = new AlertDialog.Builder(PlayerActivity.this);
                    View view = View.inflate(PlayerActivity.this, R.layout.dialog_learn, null);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    title.setText("请选择下列功能");
                    TextView jinyan = (TextView) view.findViewById(R.id.tv_sure);
                    jinyan.setText("禁言");
                    TextView jiejin = (TextView) view.findViewById(R.id.tv_delete);
                    jiejin.setText("解禁");
                    // The dialog reuses a generic two-button layout: the confirm button is
                    // relabelled to mute and the delete button to unmute.
                    inflate.setView(view).create();
                    final AlertDialog show = inflate.show();
                    jiejin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons dismiss the dialog before the request. On success they
                            // reload the member list, so the list shows the new state.
                            show.dismiss();
                            RetrofitFactory.getInstence().API()
                                    .postDeleteMute(HttpPackageParams.PostDeleteMute(id, chatinfoBean.getRoomID()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Object>() {
                                        @Override
                                        protected void onSuccess(Object o) throws Exception {
                                            mPresenter.reqroommemberlist(chatinfoBean.getRoomID());
                                        }
                                    });
                        }
                    });
                    jinyan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //禁言
                            show.dismiss();
                            RetrofitFactory.getInstence().API().postAddMute(HttpPackageParams.PostAddMute(id, chatinfoBean.getRoomID()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Object>() {
                                        @Override
                                        protected void onSuccess(Object o) throws Exception {
                                            mPresenter.reqroommemberlist(chatinfoBean.getRoomID());
                                        }
                                    });
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled. It leaves the chat room before finishing, just as the
        // system back key does in onBackPressed.
        switch (v.getId()){
            case R.id.iv_back:
                if (chatinfoBean != null){
                    EMClient.getInstance().chatroomManager().leaveChatRoom(chatinfoBean.getRoomID());
                }
                finish();
                break;
        }
    }

    /**
     * Sets up both lists with vertical layouts. Their adapters wrap the shared lists, so later
     * changes need only a notify call.
     */
    private void inittable() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlayerAdapter(list, new PlayerAdapter.onPlayerclick() {
            @Override
            public void onlongpress(int pst) {

            }
        });
        recyclerView.setAdapter(adapter);

        LinearLayoutManager membertable = new LinearLayoutManager(this);
        recycler_view_member.setLayoutManager(membertable);
        playerMemberAdapter = new PlayerMemberAdapter(memberlist, new PlayerMemberAdapter.onPlayerclick() {
            @Override
            public void onlongpress(int pst) {

            }
        });
        recycler_view_member.setAdapter(playerMemberAdapter);
    }

    /**
     * Becomes true only when the chat room join succeeds, and from then on stops further login
     * attempts from the discussion tab.
     */
    private boolean imTrue = false;
    private void initIM() {
        // Logs out any earlier session before logging in with the credentials from the chat-info
        // reply. All that follows is asynchronous.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(chatinfoBean.getUsername(), chatinfoBean.getPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Joining happens only after a successful login. The message listener is
                // registered, and the owner recorded, only once the join succeeds.
                EMClient.getInstance().chatroomManager().joinChatRoom(chatinfoBean.getRoomID(), new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom value) {
                        imTrue = true;
                        EMClient.getInstance().chatManager().addMessageListener(msgListener);
                        userId = value.getOwner();
                        value.getName();

                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                Log.d("main", "登录聊天服务器失败！");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        // 消息监听器
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(final List<EMMessage> msgs) {
                //收到消息
                Log.d("", msgs.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Received messages are appended in arrival order, and the list scrolls to
                        // the newest one. Other event types are only logged.
                        list.addAll(msgs);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(list.size() - 1);
                    }
                });


            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> msgs) {
                //收到透传消息
                Log.d("", msgs.toString());
            }

            @Override
            public void onMessageRead(List<EMMessage> msgs) {
                //收到已读回执
                Log.d("", msgs.toString());
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
                Log.d("", message.toString());
            }

            @Override
            public void onMessageRecalled(List<EMMessage> msgs) {
                //消息被撤回
                Log.d("", msgs.toString());
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
    }

    // 消息监听器
    EMMessageListener msgListener;

    private PlayerReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback on each return to the foreground, paired with the pause in onPause.
        plVideoView.start();

    }

    @Override
    public void onBackPressed() {
        if (chatinfoBean != null){
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatinfoBean.getRoomID());
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    public void setPlayerchatinfoSuccess(ChatinfoBean bean) {
        if (bean != null){
            chatinfoBean = bean;
        }else {
            // Without chat info the discussion and member tabs and the input row are hidden,
            // leaving only course details selected.
            layout_line_discuss.setVisibility(View.GONE);
            layout_line_memberslist.setVisibility(View.GONE);
            edittextview.setVisibility(View.GONE);
            view_line_coursedetails.setVisibility(View.VISIBLE);
        }


    }


    private String url;
    @Override
    public void setPlayerproductdetailSuccess(ProductdetailBean bean) {
        if (bean != null) {
            productdetailBean = bean;
            // The introduction is rendered as UTF-8 HTML with no base URL. The play URL both
            // starts the video and is kept for the full-screen button.
            webView.loadDataWithBaseURL(null, bean.getMobileIntroduce(), "text/html", "utf-8", null);
            plVideoView.setVideoPath(bean.getPlayUrl());
            plVideoView.start();
            url = bean.getPlayUrl();
        }

    }

    @Override
    public void setplayerroommemberlistSuccess(PlayermemberBean bean) {
        if (bean != null) {
            memberlist.clear();
            // The list is cleared and refilled from the online users. The count shown comes from a
            // separate affiliations field, so 12 affiliations display "(12人)" whatever the list
            // length.
            memberlist.addAll(bean.getOnlineUserList());
            playerMemberAdapter.notifyDataSetChanged();
            membernum.setText("(" + bean.getAffiliations_count() + "人)");

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out of chat, drops the message listener, stops the stream and unregisters the
        // broadcast receiver registered in onCreate.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        plVideoView.stopPlayback();
        unregisterReceiver(receiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            plVideoView.start();

        }
    }
}
