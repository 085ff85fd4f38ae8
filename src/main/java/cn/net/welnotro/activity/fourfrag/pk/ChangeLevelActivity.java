/*
 * Screen where the user picks beginner or advanced difficulty, reads the rules and starts a PK
 * match for the class ID passed in the intent. Tapping the start image first asks the server how
 * many attempts are left today. If the count for the chosen difficulty and the "type" extra ("1"
 * for robot, otherwise real-player) is non-zero, getData asks the server to begin and then opens
 * the robot or real-player PK screen. The isStart flag blocks repeat taps while the count query is
 * pending. Three receivers registered in initData close this screen, and onDestroy unregisters
 * them.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.PKNumsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeLevelActivity extends BaseActivity implements View.OnClickListener {
    private TextView oneTv, tweTv;
    private RoundedImageView headIv;
    private ImageView oneIv, twoIv, threeIv, backIv;
    private LinearLayout oneLl, twoLl;
    /**
     * Selected difficulty: 0 for beginner (ll_one, the default), 1 for advanced (ll_two). It picks
     * which remaining count is checked and is sent to the server and the next screen.
     */
    private int nd = 0;
    /**
     * The receivers are kept as fields so onDestroy can unregister the same instances that
     * initData registered.
     */
    private FinishReceiver receiver;
    private PKFinishReceiver pkFinishReceiver;
    private FinishDetailReceiver detailReceiver;
    /**
     * True while the remaining-count request is in flight, so extra taps on the start image send
     * no second request.
     */
    private boolean isStart = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_changelevel;
    }

    @Override
    protected void initView() {
        oneTv = (TextView) findViewById(R.id.tv_one);
        tweTv = (TextView) findViewById(R.id.tv_two);
        headIv = (RoundedImageView) findViewById(R.id.iv_head);
        oneIv = (ImageView) findViewById(R.id.iv_one);
        twoIv = (ImageView) findViewById(R.id.iv_two);
        threeIv = (ImageView) findViewById(R.id.iv_three);
        oneLl = (LinearLayout) findViewById(R.id.ll_one);
        twoLl = (LinearLayout) findViewById(R.id.ll_two);
        backIv = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // The user saved under "userBean" fills in the nickname and avatar; if getObject returns
        // null, the next line throws.
        UserBean bean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        tweTv.setText(bean.getNickName());
        Glide.with(this).load(bean.getHeadUrl()).into(headIv);
        receiver = new FinishReceiver();
        // Any broadcast with the action "finish", "PKFINISH" or "finishs" closes this screen, so
        // later screens can dismiss it.
        IntentFilter filter = new IntentFilter("finish");
        registerReceiver(receiver, filter);
        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter boardCast = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, boardCast);
        detailReceiver = new FinishDetailReceiver();
        IntentFilter detailFilter = new IntentFilter("finishs");
        registerReceiver(detailReceiver, detailFilter);
    }

    @Override
    protected void initOnclick() {
        oneTv.setOnClickListener(this);
        threeIv.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                //点击查看规则
                guize();
                break;
            case R.id.iv_three:
                // The flag is set before the request and cleared in onSuccess, onCodeError and
                // onError, so the button works again whatever the outcome.
                if (!isStart) {
                    isStart = true;
                    //查询今日剩余次数，有次数才开始匹配
                    RetrofitFactory.getInstence().API()
                            .getQBSearchNums(getIntent().getIntExtra("classID", 0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PKNumsBean>() {
                                @Override
                                protected void onSuccess(PKNumsBean pkNumsBean) throws Exception {
                                    // The flag is cleared before the count check, so a zero count
                                    // leaves the button usable and getData starts with the flag
                                    // already false.
                                    isStart = false;
                                    int counts = 0;
                                    // Type "1" reads the robot counts and any other type the
                                    // real-player counts, and nd picks the short (0) or high (1)
                                    // count. For example, type "1" with nd 1 reads
                                    // getDayRobotHighCount(). A missing "type" extra makes
                                    // getStringExtra return null, and equals then throws.
                                    if (getIntent().getStringExtra("type").equals("1")) {
                                        counts = nd == 0 ? pkNumsBean.getDayRobotShortCount() : pkNumsBean.getDayRobotHighCount();
                                    } else {
                                        counts = nd == 0 ? pkNumsBean.getDayShortCount() : pkNumsBean.getDayHighCount();
                                    }
                                    // With no attempts left, only a centred toast is shown and no
                                    // match request is sent.
                                    if (counts == 0) {
                                        Toast toast = Toast.makeText(ChangeLevelActivity.this, "该类型今日次数已用完!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        getData();
                                    }
                                }

                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    super.onCodeError(code, msg);
                                    isStart = false;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    isStart = false;
                                }
                            }.setToastMsg(false));
                }
                break;
            case R.id.ll_one:
                // Only the check image of the chosen level is visible, so the icons always match
                // nd.
                nd = 0;
                oneIv.setVisibility(View.VISIBLE);
                twoIv.setVisibility(View.GONE);
                break;
            case R.id.ll_two:
                nd = 1;
                oneIv.setVisibility(View.GONE);
                twoIv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Shows the rules in a full-screen popup. bgAlpha(0.5f) is called before showing and
     * bgAlpha(1f) in the dismiss listener, so every way of closing the popup restores the value.
     */
    private void guize() {
        //规则
        bgAlpha(0.5f);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(LayoutInflater.from(ChangeLevelActivity.this).inflate(R.layout.popup_pkgz, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(headIv, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView titleTv = popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView textTv = popupWindow.getContentView().findViewById(R.id.tv_text);
        ImageView finishIv = popupWindow.getContentView().findViewById(R.id.iv_finish);
        //区分基础对战和匹配对战
        if (getIntent().getStringExtra("type").equals("0")) {
            titleTv.setText("匹配对战规则说明:");
            textTv.setText("1、比赛规则：\n" +
                    ". 匹配对战有两种答题模式供选择：初级对战和高级对战。\n" +
                    ". 初级对战一共有10道题，答题时间为2分钟，答对一题奖励10分，答错不减分。\n" +
                    ". 高级对战一共有15道题，答题时间为3分钟，答对一题奖励10分，答错不减分。\n" +
                    ".比赛时间内双方均答完后，方可生成PK结果和答题记录，提前答完的用户请等对方答完后或比赛时间结束后查看答题记录。\n" +
                    ".在比赛时间内双方有一方中途退出，将视为比赛结束。退出方将消耗本次比赛次数，对方不消耗次数。\n" +
                    ".PK结束后获胜一方将额外奖励10分。\n" +
                    "2、温馨提示：\n" +
                    "手机故障、网络不佳等异常情况会影响比赛得分、排名，建议检查手机设备并在良好网络环境下参与答题。");
        } else {
            titleTv.setText("基础练习规则说明:");
            textTv.setText("1、比赛规则：\n" +
                    ". 基础对战有两种答题模式供选择：初级对战和高级对战。\n" +
                    ". 初级对战一共有10道题，答题时间为2分钟，答对一题奖励5分，答错不减分。\n" +
                    ". 高级对战一共有15道题，答题时间为3分钟，答对一题奖励5分，答错不减分。\n" +
                    ".比赛时间内双方均答完后，方可生成PK结果和答题记录，提前答完的用户请等对方答完后或比赛时间结束后查看答题记录。\n" +
                    ".在比赛时间内双方有一方中途退出，将视为比赛结束。退出方将消耗本次比赛次数，对方不消耗次数。\n" +
                    ".PK结束后获胜一方将额外奖励5分。\n" +
                    "2、温馨提示：\n" +
                    "手机故障、网络不佳等异常情况会影响比赛得分、排名，建议检查手机设备并在良好网络环境下参与答题。");

        }
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the listener set above, which restores bgAlpha(1f).
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks the server to start a match with the intent's type, the chosen difficulty nd and the
     * class ID. On success it opens PKRENJIActivity for type "1" and PKStartActivity otherwise.
     * Both get classID, isRobot (the type string) and difficulty as a string, for example "0" or
     * "1".
     */
    private void getData() {
        RetrofitFactory.getInstence().API()
                .getQBSearchNum(getIntent().getStringExtra("type"), nd, getIntent().getIntExtra("classID", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        if (getIntent().getStringExtra("type").equals("1")) {
                            //人机
                            Intent intent = new Intent(ChangeLevelActivity.this, PKRENJIActivity.class);
                            // isRobot carries the raw type string ("1" here), not a boolean.
                            intent.putExtra("isRobot", getIntent().getStringExtra("type"));
                            intent.putExtra("classID", getIntent().getIntExtra("classID", 0));
                            // nd + "" turns the difficulty into a string, so the next screen must
                            // read it with getStringExtra.
                            intent.putExtra("difficulty", nd + "");
                            startActivity(intent);
                        } else {
                            //真人
                            Intent intent = new Intent(ChangeLevelActivity.this, PKStartActivity.class);
                            intent.putExtra("classID", getIntent().getIntExtra("classID", 0));
                            intent.putExtra("isRobot", getIntent().getStringExtra("type"));
                            intent.putExtra("difficulty", nd + "");
                            startActivity(intent);
                        }
                        // Cleared again after launching; the count query has already reset it, so
                        // this only keeps the flag false.
                        isStart = false;
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // A server error code opens a full-screen popup explaining why no match
                        // was started, with the same dimming and restore pairing as the rules
                        // popup.
                        super.onCodeError(code, msg);
                        isStart = false;
                        bgAlpha(0.5f);
                        PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setContentView(LayoutInflater.from(ChangeLevelActivity.this).inflate(R.layout.popup_pktc, null));
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.showAtLocation(headIv, Gravity.CENTER, 0, 0);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });
                        TextView titleTv = popupWindow.getContentView().findViewById(R.id.tv_title);
                        TextView textTv = popupWindow.getContentView().findViewById(R.id.tv_text);
                        TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                        // Code 6009 means the previous match has no result yet, and 6010 means no
                        // attempts are left. Any other code shows the popup with whatever text the
                        // popup_pktc layout holds.
                        if (code == 6009) {
                            //上一局结果
                            titleTv.setText("等待答题结果:");
                            textTv.setText("上一局答题还未分出胜负请稍后再试~");
                        } else if (code == 6010) {
                            titleTv.setText("暂无次数:");
                            // All four type and difficulty branches set the same message, so the
                            // text does not depend on type or nd.
                            if (getIntent().getStringExtra("type").equals("0")) {
                                if (nd == 0) {
                                    textTv.setText("该类型挑战本月次数已用完");
                                } else {
                                    textTv.setText("该类型挑战本月次数已用完");
                                }
                            } else {
                                if (nd == 0) {
                                    textTv.setText("该类型挑战本月次数已用完");
                                } else {
                                    textTv.setText("该类型挑战本月次数已用完");
                                }
                            }

                        }
                        sureTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing runs the listener above, which calls bgAlpha(1f).
                                popupWindow.dismiss();
                            }
                        });
                    }
                }.setToastMsg(false));
    }

    /**
     * Each of the three receivers only calls finish(). They are kept as separate classes so each
     * action has its own registered instance.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    class FinishDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * This matches the three registrations in initData. A receiver left registered would keep this
     * finished activity reachable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(pkFinishReceiver);
        unregisterReceiver(detailReceiver);
    }
}
