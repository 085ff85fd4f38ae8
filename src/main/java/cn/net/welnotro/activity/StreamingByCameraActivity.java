/*
 * Runs a live broadcast from the phone camera to a stream address typed on screen, with a chat
 * room shown beside it. Tapping the start button checks camera, then audio permission, and calls
 * startplugflow, which sets up the camera view once, applies a filter group and starts pushing. A
 * successful connection sends the address to the presenter, whose replies chain through
 * setStreamingByCameraobjectidSuccess and setStreamingByCamerachatinfoSuccess to initIM, which
 * logs in to the chat server, joins the room and starts receiving messages. The message list is
 * shared by the adapter, the incoming-message listener and the send button, and it is changed only
 * inside runOnUiThread blocks.
 */
package cn.net.welnotro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.PlayerAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.StreamingByCameraBean;
import cn.net.welnotro.contract.StreamingByCameraActivityContract;
import cn.net.welnotro.presenterimpl.StreamingByCameraActivityImpl;
import cn.net.welnotro.utils.ToastUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.filter.hardvideofilter.HardVideoGroupFilter;
import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;
import me.lake.librestreaming.ws.filter.hardfilter.GPUImageBeautyFilter;
import me.lake.librestreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter;

public class StreamingByCameraActivity extends BaseMvpActivity<StreamingByCameraActivityContract.StreamingByCameraActivityPresenter> implements StreamingByCameraActivityContract.StreamingByCameraView {

    private String TAG = "StreamingByCameraActivity";

    /**
     * Preview and push view; initialised once by startplugflow and stopped in onDestroy.
     */
    StreamLiveCameraView mLiveCameraView;
    EditText video_url_text;
    LinearLayout edittextview;
    private ImageView closeimage;
    private ImageView rotateimage;
    private ImageView startliveimage;

    /**
     * Messages shown by the adapter; appended by the room message listener and after a successful
     * send, and read by position when a long press mutes a sender.
     */
    List<EMMessage> list = new ArrayList<EMMessage>();
    PlayerAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Chat login and room data from the presenter; null until setStreamingByCamerachatinfoSuccess,
     * and while null initIM only logs out and the send button does nothing.
     */
    ChatinfoBean chatinfoBean;
    /**
     * Set after the first startplugflow call initialises the camera view and adds the connection
     * listener, so later taps, such as a retry after a bad address, neither initialise again nor
     * add a second listener.
     */
    boolean hasStarted = false;
    TextView mView;
    SurfaceView mSurfaceView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_streaming;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected StreamingByCameraActivityContract.StreamingByCameraActivityPresenter createPresenter() {
        return new StreamingByCameraActivityImpl();
    }

    /**
     * Sends the address that streaming just connected with to the presenter; its reply arrives in
     * setStreamingByCameraobjectidSuccess, which starts the chat-info request.
     */
    private void initdata() {
        String url = video_url_text.getText().toString().trim();
        mPresenter.reqinfourl(url);

    }

    /**
     * Runs twice in a normal session: from onCreate, when chatinfoBean is still null and only the
     * logout happens, and again once the presenter supplies chat info. Logging out first drops any
     * earlier session before logging in with the room account.
     */
    private void initIM() {
        EMClient.getInstance().logout(true);
        if (chatinfoBean != null) {
            EMClient.getInstance().login(chatinfoBean.getUsername(), chatinfoBean.getPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Joining the room happens only after login succeeds, and both listeners are
                    // attached only after the join succeeds, so no room messages or member events
                    // are handled before then.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().chatroomManager().joinChatRoom(chatinfoBean.getRoomID(), new EMValueCallBack<EMChatRoom>() {
                        @Override
                        public void onSuccess(EMChatRoom emChatRoom) {
                            emChatRoom.getName();
                            EMClient.getInstance().chatManager().addMessageListener(msgListener);
                            // Fetches the member count right after joining; the reply updates the
                            // online-count text in setplayerroommemberlistSuccess.
                            mPresenter.reqroommemberlist(chatinfoBean.getRoomID());

                            // The listener is kept in roomChangeListener so onDestroy can remove
                            // it. Join and exit events refresh the member count only for this
                            // room's id, and every other room event is left unhandled.
                            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(roomChangeListener = new EMChatRoomChangeListener() {
                                @Override
                                public void onChatRoomDestroyed(String s, String s1) {

                                }

                                @Override
                                public void onMemberJoined(String s, String s1) {
                                    if (s.equals(chatinfoBean.getRoomID())) {
                                        mPresenter.reqroommemberlist(chatinfoBean.getRoomID());
                                    }
                                }

                                @Override
                                public void onMemberExited(String s, String s1, String s2) {
                                    if (s.equals(chatinfoBean.getRoomID())) {
                                        mPresenter.reqroommemberlist(chatinfoBean.getRoomID());
                                    }
                                }

                                @Override
                                public void onRemovedFromChatRoom(int i, String s, String s1, String s2) {

                                }

                                @Override
                                public void onMuteListAdded(String s, List<String> list, long l) {

                                }

                                @Override
                                public void onMuteListRemoved(String s, List<String> list) {

                                }

                                @Override
                                public void onAdminAdded(String s, String s1) {

                                }

                                @Override
                                public void onAdminRemoved(String s, String s1) {

                                }

                                @Override
                                public void onOwnerChanged(String s, String s1, String s2) {

                                }

                                @Override
                                public void onAnnouncementChanged(String s, String s1) {

                                }

                                @Override
                                public void onAllMemberMuteStateChanged(String s, boolean b) {

                                }

                                @Override
                                public void onWhiteListAdded(String s, List<String> list) {

                                }

                                @Override
                                public void onWhiteListRemoved(String s, List<String> list) {

                                }
                            });
                        }

                        // A failed join leaves both listeners unattached and the member count
                        // unrequested.
                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    // Login failure is only logged; the room is not joined and no listener is
                    // attached.
                    Log.d("main", "登录聊天服务器失败！");
                }
            });

            // Assigned right after login is started; the join-success callback reads this field
            // when it attaches the listener.
            msgListener = new EMMessageListener() {

                @Override
                public void onMessageReceived(final List<EMMessage> messages) {
                    //收到消息
                    Log.d("", messages.toString());
                    messages.get(0).getFrom();
                    // Keeps only chat-room messages addressed to this room, so private messages
                    // and messages for other rooms are dropped. For example, of three incoming
                    // messages where one is a one-to-one chat, two are shown.
                    final List<EMMessage> roomMessages = new ArrayList<EMMessage>();
                    for (EMMessage m : messages) {
                        if (m.getChatType() == EMMessage.ChatType.ChatRoom && chatinfoBean.getRoomID().equals(m.getTo())) {
                            roomMessages.add(m);
                        }
                    }

                    // List and adapter changes are posted to the UI thread, keeping every change
                    // to the shared list there; scrolling to size minus one shows the newest
                    // message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.addAll(roomMessages);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(list.size() - 1);
                        }
                    });

                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> messages) {
                    //收到透传消息
                    Log.d("", messages.toString());
                }

                @Override
                public void onMessageRead(List<EMMessage> messages) {
                    //收到已读回执
                    Log.d("", messages.toString());
                }

                @Override
                public void onMessageDelivered(List<EMMessage> message) {
                    //收到已送达回执
                    Log.d("", message.toString());
                }

                @Override
                public void onMessageRecalled(List<EMMessage> messages) {
                    //消息被撤回
                    Log.d("", messages.toString());
                }

                @Override
                public void onMessageChanged(EMMessage message, Object change) {
                    //消息状态变动
                }
            };
        }
    }


    EMMessageListener msgListener;
    EMChatRoomChangeListener roomChangeListener;

    /**
     * Binds the shared message list to a vertical RecyclerView; a long press on a row offers to
     * mute that message's sender in the room.
     */
    private void inittable() {

        recyclerView = findViewById(R.id.recycler_view_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PlayerAdapter(list, new PlayerAdapter.onPlayerclick() {
            @Override
            public void onlongpress(final int index) {
                // Only the confirm button starts the mute; cancel just closes the dialog.
                new AlertDialog.Builder(StreamingByCameraActivity.this)
                        .setTitle("提示")
                        .setMessage("是否对此学员禁言")
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The mute call returns the updated room directly, so it runs on a
                                // new thread and posts its toasts back to the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // index is the long-pressed row position in the shared
                                            // list; the local list below shadows the field and
                                            // holds only the sender's id.
                                            final EMMessage message = list.get(index);
                                            List<String> list = new ArrayList<String>();
                                            // The duration passed below is 1000*60*60*12 =
                                            // 43,200,000 ms, which fits in an int.
                                            list.add(message.getFrom());
                                            // mute the sender for 12 hours
                                            EMChatRoom mutedRoom = EMClient.getInstance().chatroomManager().muteChatRoomMembers(chatinfoBean.getRoomID(), list, 1000 * 60 * 60 * 12);
                                            // Success is judged by whether the sender's id appears
                                            // in the mute map of the returned room, not merely by
                                            // the call returning.
                                            Map<String, Long> map = mutedRoom.getMuteList();

                                            if (map.containsKey(message.getFrom())) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showCenter("禁言成功");
                                                    }
                                                });
                                            } else {


                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showCenter("禁言失败");
                                                    }
                                                });
                                            }

                                        } catch (Exception e) {
                                            // Any failure is printed and reported with a failure toast.
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showCenter("禁言失败");
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mLiveCameraView = findViewById(R.id.stream_previewView);
        // initIM runs before the list, adapter and RecyclerView are created; with chatinfoBean
        // still null it only logs out, so no listener can touch them yet.
        initIM();
        inittable();


        video_url_text = findViewById(R.id.video_url_text);

        edittextview = findViewById(R.id.edittextview);
        closeimage = findViewById(R.id.closeimage);
        rotateimage = findViewById(R.id.rotateimage);

        rotateimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLiveCameraView.swapCamera();
            }
        });
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which ends the chat session and stops the stream.
                finish();
            }
        });

        ImageView sendtext = findViewById(R.id.sendtext);
        EditText IMtext = findViewById(R.id.IMtext);

        // Ignores blank input and does nothing until chat info has arrived. The message is tagged
        // with type and nickname attributes, and it is added to the list and the input cleared
        // only in the success callback, so after a failed send the text stays in the input.
        sendtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!IMtext.getText().toString().trim().equals("")) {

                    if (chatinfoBean != null) {
                        final EMMessage message = EMMessage.createTxtSendMessage(IMtext.getText().toString().trim(), chatinfoBean.getRoomID());
                        message.setAttribute("type", "teacher");
                        message.setAttribute("nickname", chatinfoBean.getNickname());
                        message.setChatType(EMMessage.ChatType.ChatRoom);

                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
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

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }

                }

            }
        });

        startliveimage = findViewById(R.id.startliveimage);
        // Asks for at most one missing permission per tap, camera first with request code 1, then
        // audio with request code 2; streaming starts only when both are already granted.
        startliveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ContextCompat.checkSelfPermission(StreamingByCameraActivity.this.getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StreamingByCameraActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else if (ContextCompat.checkSelfPermission(StreamingByCameraActivity.this.getBaseContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StreamingByCameraActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else {
                    startplugflow();
                }


            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out, detaches the message and room listeners and stops the stream when the screen closes.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (roomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomListener(roomChangeListener);
        }
        mLiveCameraView.stopStreaming();
    }

    /**
     * Uses the same trimmed address for the camera view's options and for startStreaming. The
     * filter group is rebuilt and set on every call, beauty filter first and then add-blend, while
     * initialisation happens only once under hasStarted.
     */
    void startplugflow() {

        try {

            String rtmpAddress = video_url_text.getText().toString().trim();

            StreamAVOption streamAVOption = new StreamAVOption();
            streamAVOption.streamUrl = rtmpAddress;
            if (!hasStarted) {
            mLiveCameraView.init(this, streamAVOption);
            mLiveCameraView.addStreamStateListener(new RESConnectionListener() {
                @Override
                public void onOpenConnectionResult(int result) {
                    // a non-zero result means the connection to the stream address failed
                    if (result != 0) {
                        // On failure the start button and address field come back and the
                        // streaming layout is hidden, so the user can correct the address and tap
                        // start again.
                        startliveimage.setVisibility(View.VISIBLE);
                        edittextview.setVisibility(View.GONE);
                        video_url_text.setVisibility(View.VISIBLE);
                        mLiveCameraView.stopStreaming();
                        ToastUtil.showCenter("无效的直播地址！");
                    } else {
                        // On success initdata begins the presenter chain that ends in the chat
                        // login.
                        ToastUtil.showCenter("开始直播");
                        initdata();
                    }
                }

                @Override
                public void onWriteError(int errno) {
                    //net goes wrong
                }

                @Override
                public void onCloseConnectionResult(int result) {
                    ToastUtil.showCenter("推流关闭");
                }
            });
            hasStarted = true;
            }

            LinkedList<BaseHardVideoFilter> list = new LinkedList<>();
            list.add(new GPUImageCompatibleFilter<>(new GPUImageBeautyFilter()));
            list.add(new GPUImageCompatibleFilter<>(new GPUImageAddBlendFilter()));
            HardVideoGroupFilter hardVideoGroupFilter = new HardVideoGroupFilter(list);

            mLiveCameraView.setHardVideoFilter(hardVideoGroupFilter);
            // Skips the start when already streaming, so a further tap during a live session only
            // re-applies the filters.
            if (!mLiveCameraView.isStreaming()) {
                // The UI switches to streaming mode as soon as startStreaming returns, before the
                // connection result arrives; a non-zero result switches it back in the listener
                // above.
                mLiveCameraView.startStreaming(rtmpAddress);
                startliveimage.setVisibility(View.GONE);
                video_url_text.setVisibility(View.GONE);
                edittextview.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception from initialisation, filters or starting is reported with the
            // camera-permission toast.
            ToastUtil.showCenter("请打开相机权限！");
        }


    }


    @Override
    public void setStreamingByCamerachatinfoSuccess(ChatinfoBean bean) {
        // Stores the chat info, then re-runs initIM, which now logs in and joins the room.
        chatinfoBean = bean;
        initIM();

    }

    @Override
    public void setStreamingByCameraobjectidSuccess(StreamingByCameraBean streamingByCameraBean) {
        Log.d("chen", "setStreamingByCameraobjectidSuccess: " + streamingByCameraBean.toString());
        // Uses the object id from the address lookup to request chat login info.
        mPresenter.reqchatinfo(streamingByCameraBean.getObjectID());
    }


    @Override
    public void setplayerroommemberlistSuccess(PlayermemberBean playerroommemberlistbean) {
        // Shows the affiliations count from the reply as the online count, for example 25 gives
        // the online-count text with 25.
        TextView membernum = findViewById(R.id.membernum);
        membernum.setText("在线人数" + playerroommemberlistbean.getAffiliations_count() + "人");
    }
}
