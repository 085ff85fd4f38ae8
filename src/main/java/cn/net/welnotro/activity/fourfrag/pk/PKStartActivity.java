/*
 * Runs the matchmaking screen for a one-on-one quiz battle. It opens a WebSocket keyed by the
 * stored user's ID and sends a MATCH_USER request once the link opens. It then keeps the link
 * alive with a "Ping" every five seconds, sent from a background loop through a main-looper
 * handler. A 60-second countdown sends CANCEL_MATCH and shows the failure view if no match arrives
 * first. On a MATCH_USER reply the opponent's name and avatar are shown, eleven images are
 * revealed in turn about 300 ms apart, and the raw reply is handed to the battle screen. The
 * shared isStop flag silences the ping loop on each path that ends matching.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.SocketClientBean;
import cn.net.welnotro.util.EmptySocket;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public class PKStartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Listens for the "PKFINISH" broadcast; registered at the end of initData and unregistered in
     * onDestroy.
     */
    private PKFinishReceiver pkFinishReceiver;

    /**
     * Created and connected in initData; the handler, timer, click handler, receiver and onDestroy
     * all dereference it, so initData must have run before any of them fire.
     */
    private EmptySocket client;

    /**
     * 是否退出线程
     */
    private boolean isStop = false;

    /**
     * 是否匹配成功
     */
    private boolean isFinish = false;

    /**
     * 自己昵称
     */
    private TextView name1Tv;

    /**
     * 对手昵称
     */
    private TextView name2Tv;

    /**
     * 文字
     */
    private TextView textTv;

    /**
     * 自己头像
     */
    private RoundedImageView head1Iv;

    private RoundedImageView head2Iv;

    /**
     * 对手头像
     */
    private RoundedImageView head3Iv;

    /**
     * 匹配成功
     */
    private RelativeLayout ppcgRl;

    /**
     * 匹配中
     */
    private LinearLayout ppzLl;

    /**
     * 匹配失败
     */
    private ImageView ppsbIv;

    private ImageView dtIv;

    private LinearLayout textLl;

    /**
     * 返回
     */
    private ImageView backIv;
    /**
     * Step images revealed strictly in numeric order by the setJinDu1 → setJinDu2 → setJinDu3
     * chain once a match is found.
     */
    private ImageView a1Iv;
    private ImageView a2Iv;
    private ImageView a3Iv;
    private ImageView a4Iv;
    private ImageView a5Iv;
    private ImageView a6Iv;
    private ImageView a7Iv;
    private ImageView a8Iv;
    private ImageView a9Iv;
    private ImageView a10Iv;
    private ImageView a11Iv;

    private UserBean mUserBean;

    /**
     * Built right after client.connect(); cancelled on a match, on back, on the PKFINISH broadcast
     * and in onDestroy, so onFinish only fires when 60 s pass with none of these.
     */
    private TimeCount mTime;
    /**
     * Bound to the main looper so the ping is sent from the UI thread; the message content is not
     * read, every message from MyThread just means "ping now".
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sends only while matching is still live and the socket is open, so pings queued
            // after a stop or before the connection opens are dropped.
            if(!isStop && client.getReadyState().equals(ReadyState.OPEN)){
                client.send("Ping");
            }

        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_pkstart;
    }

    @Override
    protected void initView() {
        name1Tv = findViewById(R.id.tv_name1);
        name2Tv = findViewById(R.id.tv_name2);
        textTv = findViewById(R.id.tv_text);

        head1Iv = findViewById(R.id.iv_head1);
        head2Iv = findViewById(R.id.iv_head2);
        head3Iv = findViewById(R.id.iv_head3);

        ppcgRl = findViewById(R.id.rl_ppcg);

        ppzLl = findViewById(R.id.ll_ppz);
        ppsbIv = findViewById(R.id.iv_ppsb);
        dtIv = findViewById(R.id.iv_dt);

        backIv = findViewById(R.id.iv_back);

        textLl = findViewById(R.id.ll_text);

        a1Iv = findViewById(R.id.iv_1);
        a2Iv = findViewById(R.id.iv_2);
        a3Iv = findViewById(R.id.iv_3);
        a4Iv = findViewById(R.id.iv_4);
        a5Iv = findViewById(R.id.iv_5);
        a6Iv = findViewById(R.id.iv_6);
        a7Iv = findViewById(R.id.iv_7);
        a8Iv = findViewById(R.id.iv_8);
        a9Iv = findViewById(R.id.iv_9);
        a10Iv = findViewById(R.id.iv_10);
        a11Iv = findViewById(R.id.iv_11);
    }

    @Override
    protected void initData() {
        // The same user record supplies the displayed name and avatar, the socket path suffix and
        // the userID field of every request.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        name1Tv.setText(mUserBean.getNickName());
        Glide.with(this).load(mUserBean.getHeadUrl()).into(head1Iv);
        // The user ID is appended to the path, giving each user their own socket endpoint.
        URI uri = URI.create("wss://www.quiz-platform.example/app/websocket/" + mUserBean.getUserID());
        Glide.with(this).load(R.mipmap.pkpp7).into(dtIv);
        client = new EmptySocket(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                // difficulty is spliced in without quotes, so the extra must already be a JSON
                // literal, e.g. "2" yields "difficulty":2; classID is widened to long and written
                // by Gson, so a missing extra sends 0.
                String difficulty = getIntent().getStringExtra("difficulty");
                send("{\"type\":\"MATCH_USER\"," + "\"difficulty\":" + difficulty + ",\"answerBattleID\":" + new Gson().toJson((long) getIntent().getIntExtra("classID", 0)) + ",\"userID\":" + mUserBean.getUserID() + "}");
                // The ping loop starts only after the match request is sent, so keep-alives never
                // precede an open socket.
                thread.start();
            }

            @Override
            public void onMessage(String message) {
                // Runs on the socket's own thread, which is why every view change below is posted
                // to its view instead of applied directly.
                SocketClientBean data = new Gson().fromJson(message, new TypeToken<SocketClientBean>() {
                }.getType());
                if (data.getChatMessage().getType().equals("MATCH_USER")) {
                    // Set before any UI update so the back button immediately refuses to leave
                    // once a match is reported.
                    isFinish = true;
                    name2Tv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!(TextUtils.isEmpty(data.getChatMessage().getData().getOpponentInfo().getNickName())))
                                name2Tv.setText(data.getChatMessage().getData().getOpponentInfo().getNickName() + "");
                        }
                    });
                    head3Iv.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(PKStartActivity.this).load(data.getChatMessage().getData().getOpponentInfo().getHeaderUrl()).into(head3Iv);
                        }
                    });
                    // Stops the 60 s countdown so its onFinish cannot send CANCEL_MATCH or show
                    // the failure view after a successful match.
                    mTime.cancel();
                    if (data.getChatMessage().getType().equals("MATCH_USER")) {
                        // The full raw JSON is carried through the animation chain and passed on
                        // to the battle screen unparsed.
                        setJinDu1(message);
                    }
                }
            }
        };
        // connect() returns at once; onOpen sends the match request later on the socket thread.
        client.connect();
        // 60000 ms total with 1000 ms ticks; onTick does nothing, so only the expiry matters.
        mTime = new TimeCount(60000, 1000);
        mTime.start();

        //注册pk广播
        pkFinishReceiver = new PKFinishReceiver();
        // The action string must equal the one used by whatever sends the finish broadcast, or the
        // receiver never fires.
        IntentFilter pkIntentFilter = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, pkIntentFilter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Mirrors the MATCH_USER fields so the server can identify which pending request to
            // drop; skipped when the socket is no longer open.
            if (client.getReadyState().equals(ReadyState.OPEN)) {
                String difficulty = getIntent().getStringExtra("difficulty");
                client.send("{\"type\":\"CANCEL_MATCH\"," + "\"difficulty\":" + difficulty + ",\"answerBattleID\":" + new Gson().toJson((long) getIntent().getIntExtra("classID", 0)) + ",\"userID\":" + mUserBean.getUserID() + "}");
            }
            // With a zero delay this just queues the failure view (matching and success layouts
            // hidden, failure image and hint shown) behind the current message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ppzLl.setVisibility(View.GONE);
                    ppcgRl.setVisibility(View.GONE);
                    ppsbIv.setVisibility(View.VISIBLE);
                    textTv.setText("当前在线人数较少，请稍后再试，\n或选择基础练习模式！");

                }
            }, 0);
            // Stops further pings; the loop itself exits after its current sleep.
            isStop = true;
            client.close();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving is allowed only before a match; afterwards the user gets a toast and
                // stays so the battle hand-off is not interrupted.
                if (!isFinish) {
                    if (client.getReadyState().equals(ReadyState.OPEN)) {
                        String difficulty = getIntent().getStringExtra("difficulty");
                        client.send("{\"type\":\"CANCEL_MATCH\"," + "\"difficulty\":" + difficulty + ",\"answerBattleID\":" + new Gson().toJson((long) getIntent().getIntExtra("classID", 0)) + ",\"userID\":" + mUserBean.getUserID() + "}");
                    }
                    isStop = true;
                    client.close();
                    mTime.cancel();
                    finish();
                } else {
                    Toast.makeText(this, "即将开始对战，请勿退出", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returning true consumes every key event, including the hardware back key, so the on-screen
     * back image is the only way out.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截所有按键
        return true;
    }

    /**
     * Tears down the same way as the back button: stop pings, close the socket, cancel the
     * countdown, close the screen.
     */
    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isStop = true;
            client.close();
            mTime.cancel();
            finish();
        }
    }

    /**
     * Repeats the cleanup so the socket, ping loop and countdown are released even if the screen
     * closes by another path; calling close and cancel again after an earlier exit is expected
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pkFinishReceiver);
        isStop = true;
        client.close();
        mTime.cancel();
    }

    /**
     * Switches to the success layout, then reveals a1 at once and a2–a4 at 300 ms steps before
     * chaining into setJinDu2; traced through all three methods, a1 appears near 0 ms, a5 near
     * 1200 ms, a9 near 2400 ms and a11 near 3000 ms, plus small gaps from each post.
     */
    private void setJinDu1(String message) {
        // Posted because this method is first called from the socket thread.
        ppzLl.post(new Runnable() {
            @Override
            public void run() {
                ppzLl.setVisibility(View.GONE);
            }
        });
        ppcgRl.post(new Runnable() {
            @Override
            public void run() {
                ppcgRl.setVisibility(View.VISIBLE);
            }
        });
        textTv.post(new Runnable() {
            @Override
            public void run() {
                textTv.setVisibility(View.GONE);
            }
        });
        textLl.post(new Runnable() {
            @Override
            public void run() {
                textLl.setVisibility(View.VISIBLE);
            }
        });
        a1Iv.post(new Runnable() {
            @Override
            public void run() {
                a1Iv.setVisibility(View.VISIBLE);
                a2Iv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Created inside a view post, so this Handler binds to the main looper and
                        // its delayed runnable can touch views.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                a2Iv.setVisibility(View.VISIBLE);
                                a3Iv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                a3Iv.setVisibility(View.VISIBLE);
                                                a4Iv.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                a4Iv.setVisibility(View.VISIBLE);
                                                                a5Iv.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        setJinDu2(message);
                                                                    }
                                                                });

                                                            }
                                                        }, 300);
                                                    }
                                                });
                                            }
                                        }, 300);
                                    }
                                });
                            }
                        }, 300);
                    }
                });
            }
        });

    }

    /**
     * Entered from a posted runnable on the main thread, so each new Handler here also runs on the
     * main looper; the first 300 ms delay puts a5 about 1200 ms after a1.
     */
    private void setJinDu2(String message) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                a5Iv.setVisibility(View.VISIBLE);
                a6Iv.post(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                a6Iv.setVisibility(View.VISIBLE);
                                a7Iv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                a7Iv.setVisibility(View.VISIBLE);
                                                a8Iv.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                a8Iv.setVisibility(View.VISIBLE);
                                                                a9Iv.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                a9Iv.setVisibility(View.VISIBLE);
                                                                                setJinDu3(message);
                                                                            }
                                                                        }, 300);
                                                                    }
                                                                });
                                                            }
                                                        }, 300);
                                                    }
                                                });
                                            }
                                        }, 300);
                                    }
                                });
                            }
                        }, 300);
                    }
                });
            }
        }, 300);
    }

    /**
     * Entered on the main thread from the a9 step; adds the last two 300 ms steps before leaving
     * this screen.
     */
    private void setJinDu3(String message) {
        a10Iv.post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        a10Iv.setVisibility(View.VISIBLE);
                        a11Iv.post(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        a11Iv.setVisibility(View.VISIBLE);
                                        // Forwards the same difficulty and classID extras this
                                        // screen received, plus the raw MATCH_USER message as
                                        // "data".
                                        Intent intent = new Intent(PKStartActivity.this, PKRENRENActivity.class);
                                        intent.putExtra("difficulty", getIntent().getStringExtra("difficulty"));
                                        intent.putExtra("data", message);
                                        intent.putExtra("classID", getIntent().getIntExtra("classID", 0));
                                        startActivity(intent);
                                        // Closing after startActivity hands the battle over; the
                                        // countdown was already cancelled when the match arrived.
                                        isStop = true;
                                        client.close();
                                        finish();
                                    }
                                }, 300);
                            }
                        });
                    }
                }, 300);
            }
        });
    }

    /**
     * Checks isStop only before each 5000 ms sleep, so one more message can be sent after a stop;
     * the handler's own isStop check drops it.
     */
    class MyThread implements Runnable {
        public void run() {
            while (!isStop) {
                try {
                    Thread.sleep(5000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    handler.sendMessage(msg);// 每隔5秒发送一个msg给handler
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created with the activity but started only in onOpen, so no pings run before the socket
     * connects.
     */
    private Thread thread = new Thread(new MyThread());

}
