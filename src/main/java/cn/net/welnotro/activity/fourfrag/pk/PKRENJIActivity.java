/*
 * Runs a timed quiz match against a computer opponent. It creates a room on the server, loads that
 * room's question list, shows one question at a time, posts each chosen option and shows the
 * player's running total. A repeating handler task reveals the opponent's stored per-question
 * totals on a fixed interval, while a countdown timer bounds the whole match. The match ends when
 * the last question is answered or the timer runs out; either way the final result is fetched and
 * a win, draw or loss popup is shown. `position`, `list` and `isOnclick` are shared by the click
 * handler, the answer callback and question loading, so setData must load a question before an
 * answer for it is accepted.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKRenjiAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.AddRoomBean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenJiTJ1Bean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenJiTJ2Bean;
import cn.net.welnotro.bean.fourfrag.pk.RenJIQBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKRENJIActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView headIv;
    private TextView nameTv, timeTv, num1Tv, num2Tv, textTv, fen1Tv, fen2Tv;
    /**
     * Number of questions in the loaded list. It stays 0 until the question request succeeds, and
     * getnum treats position reaching it as the end of the match.
     */
    private int allPosition = 0;
    /**
     * Index of the question the player is on. It advances only after an answer is saved, so it
     * also counts the answered questions.
     */
    private int position = 0;
    /**
     * Index of the next opponent total to reveal in fen2Tv. It moves on its own timer, independent
     * of the player's position.
     */
    private int renjiPosition = 0;
    private LinearLayout numLl;
    private ListView renjiLv;
    private PKFinishReceiver pkFinishReceiver;
    private ImageView backIv;
    private PKRenjiAdapter adapter;
    private List<RenJIQBean> list;
    private TimeCount mTime;
    /**
     * Seconds between opponent score reveals, taken from the first question's answer time plus 2.
     * It stays 0 if no questions arrive.
     */
    private int rjTime = 0;
    /**
     * Room ID returned by the add-room request. Every answer, result and quit request sends it, so
     * those calls depend on getRoomID having succeeded first.
     */
    private int roomId = 0;
    /**
     * Drives only the opponent reveal loop, which is why onDestroy can clear all of its pending
     * posts at once.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        headIv = findViewById(R.id.iv_head);
        nameTv = findViewById(R.id.tv_name);
        timeTv = findViewById(R.id.tv_time);
        num1Tv = findViewById(R.id.tv_num1);
        num2Tv = findViewById(R.id.tv_num2);
        numLl = findViewById(R.id.ll_num);
        textTv = findViewById(R.id.tv_text);
        renjiLv = findViewById(R.id.lv_renji);
        fen1Tv = findViewById(R.id.tv_fen1);
        fen2Tv = findViewById(R.id.tv_fen2);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        UserBean userBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        nameTv.setText(userBean.getNickName());
        Glide.with(this)
                .load(userBean.getHeadUrl())
                .into(headIv);
        // Starts the chain room, then questions, then first question and timer. The adapter and
        // receiver below are ready before any response is handled, because the callbacks are
        // delivered on the main thread after initData returns.
        getRoomID();
        adapter = new PKRenjiAdapter(this);
        renjiLv.setAdapter(adapter);
        pkFinishReceiver = new PKFinishReceiver();
        // Any broadcast with action PKFINISH closes this screen. This registration is paired with
        // the unregister in onDestroy.
        IntentFilter intentFilter1 = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, intentFilter1);
    }

    @Override
    protected void initOnclick() {

        backIv.setOnClickListener(this);
        renjiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This allows one answer per question. isOnclick is set here and cleared in
                // setData when the next question loads, or when the answer post fails.
                if (!isOnclick){
                    // Marks the clicked option's serial number in the adapter right away, then
                    // sends that serial number as the answer for the question at the activity's
                    // position field, not at the row position, which the listener parameter
                    // shadows.
                    adapter.setIi(adapter.getList().get(position).getSerialNumber());
                    saveQues1(list.get(PKRENJIActivity.this.position).getQuestionID(),adapter.getList().get(position).getSerialNumber());
                    isOnclick = true;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Dims the window while the confirm popup is open; the dismiss listener restores
                // full opacity whichever button closes it.
                bgAlpha(0.5f);
                PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.popup_pktc, null));
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.dismiss();
                        bgAlpha(1f);
                    }
                });
                TextView textTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
                TextView textText = popupWindow.getContentView().findViewById(R.id.tv_text);
                TextView textSure = popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView textNo = popupWindow.getContentView().findViewById(R.id.tv_no);
                textNo.setVisibility(View.VISIBLE);
                textTitle.setText("温馨提示");
                textText.setText("中途退出将视为比赛结束，同时消耗本次pk次数，\n确定退出吗？");
                textNo.setText("退出答题");
                // textSure keeps the player in the match by only dismissing. textNo dismisses and
                // asks the server to end the match through saveQues3, which closes the screen only
                // on success.
                textSure.setText("继续答题");
                textSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                textNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        saveQues3();
                    }
                });
                break;
        }
    }




    /**
     * Either ends the match or shows the "question N" banner for 500 ms before loading that
     * question. Example: with five questions, after the third answer position is 3, so the banner
     * reads 第4题 and setData(3) follows. Once position reaches 5, equal to allPosition, the final
     * result is fetched instead.
     */
    private void getnum() {
        if (position == allPosition){
            //结束了
            saveQues2();
        }else {
            numLl.setVisibility(View.VISIBLE);
            num1Tv.setText("第" + (position + 1) + "题");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    numLl.setVisibility(View.GONE);
                    setData(position);
                }
            }, 500);
        }
    }

    /**
     * Reopens answering for the new question, shows its title and options, and gives the adapter
     * the correct answer through setI. setIi("1!") resets the marked choice to the same value the
     * failed-answer paths use.
     */
    private void setData(int position) {
        isOnclick = false;
        textTv.setText(list.get(position).getQuestionTitle());
        adapter.setList(list.get(position).getQuestionOptionList());
        adapter.setI(list.get(position).getAnswer());
        adapter.setIi("1!");
    }

    private boolean isOnclick = false;

    /**
     * Sends one answer. On success the returned total becomes the player's score and position
     * moves on. After a 500 ms pause that leaves the marked choice visible, getnum loads the next
     * question or finishes the match.
     */
    private void saveQues1(int questionID, String answer) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("questionID", questionID);
        stringObjectMap.put("roomID", roomId);
        stringObjectMap.put("answer", answer);
        RetrofitFactory.getInstence().API()
                .postQBRenJiTJ1(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKRenJiTJ1Bean>() {
                    @Override
                    protected void onSuccess(PKRenJiTJ1Bean bean) throws Exception {
                        fen1Tv.setText(bean.getTotalScore() + "");
                        position++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getnum();
                            }
                        }, 500);
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        // The answer was not saved, so the same question can be answered again.
                        isOnclick = false;
                        adapter.setIi("1!");
                        super.onCodeError(code, message);
                    }

                    @Override
                    protected void onFailure(Throwable e) throws Exception {
                        // Same reset as onCodeError, here for a request that failed before any
                        // server code came back.
                        isOnclick = false;
                        adapter.setIi("1!");
                        super.onFailure(e);
                    }
                }.setToastMsg(false));
    }




    /**
     * Fetches the room's final result. It is reached either from getnum after the last answer or
     * from the timer's onFinish.
     */
    private void saveQues2() {
        RetrofitFactory.getInstence().API()
                .getQBRenJiTJ2(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKRenJiTJ2Bean>() {
                    @Override
                    protected void onSuccess(PKRenJiTJ2Bean bean) throws Exception {
                        // Stops the countdown so the timer does not also reach onFinish and
                        // request the result a second time.
                        mTime.cancel();
                        bgAlpha(0.5f);
                        PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                        popupWindow.setContentView(LayoutInflater.from(PKRENJIActivity.this).inflate(R.layout.popup_pkjstc, null));
                        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });
                        TextView textOne = popupWindow.getContentView().findViewById(R.id.tv_one);
                        TextView textTwo = popupWindow.getContentView().findViewById(R.id.tv_two);
                        TextView textThree = popupWindow.getContentView().findViewById(R.id.tv_three);
                        TextView textSure = popupWindow.getContentView().findViewById(R.id.tv_sure);
                        ImageView ivOne = popupWindow.getContentView().findViewById(R.id.iv_one);
                        ImageView ivTwo = popupWindow.getContentView().findViewById(R.id.iv_two);
                        ImageView ivThree = popupWindow.getContentView().findViewById(R.id.iv_three);
                        ImageView ivFour = popupWindow.getContentView().findViewById(R.id.iv_four);
                        textOne.setText(bean.getTotalScore() + "");
                        // The last question's total is the opponent's final score (0 with no
                        // questions). Equal scores give a draw, and only a strictly higher score
                        // counts as a win.
                        int robotScore = allPosition > 0 ? list.get(allPosition - 1).getTotalScore() : 0;
                        // Example: a player total of 80 against an opponent final of 60 gives the
                        // win layout with the reward text. 60 against 60 gives the draw layout,
                        // and 50 against 60 gives the loss layout.
                        if (bean.getTotalScore() > robotScore) {
                            //胜利
                            ivOne.setVisibility(View.VISIBLE);
                            ivFour.setVisibility(View.GONE);
                            ivTwo.setVisibility(View.VISIBLE);
                            ivThree.setVisibility(View.VISIBLE);
                            ivTwo.setImageResource(R.mipmap.pkjstc1);
                            ivThree.setImageResource(R.mipmap.pkjstc4);
                            textThree.setVisibility(View.VISIBLE);
                            textTwo.setText("恭喜您，获得本局胜利！");
                            textThree.setText("获胜奖励+" + bean.getAddScore() + "分");
                        } else if(bean.getTotalScore() == robotScore){
                            //平局
                            ivOne.setVisibility(View.GONE);
                            ivFour.setVisibility(View.VISIBLE);
                            ivTwo.setVisibility(View.GONE);
                            ivThree.setVisibility(View.GONE);
                            textThree.setVisibility(View.GONE);
                            textTwo.setText("您与对手势均力敌，获得平局");
                        }else {
                            //失败
                            ivOne.setVisibility(View.GONE);
                            ivFour.setVisibility(View.GONE);
                            ivTwo.setVisibility(View.VISIBLE);
                            ivThree.setVisibility(View.VISIBLE);
                            ivTwo.setImageResource(R.mipmap.pkjstc2);
                            ivThree.setImageResource(R.mipmap.pkjstc5);
                            textThree.setVisibility(View.GONE);
                            textTwo.setText("不要气馁，下次再赢");
                        }
                        textSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the match detail screen flagged as a robot match. It
                                // passes the result's room ID, forwards the difficulty and classID
                                // extras this screen was started with, and then closes this
                                // screen.
                                Intent intent = new Intent(PKRENJIActivity.this,PKQDetailActivity.class);
                                intent.putExtra("isRobot","1");
                                intent.putExtra("roomID",bean.getRoomID()+"");
                                intent.putExtra("difficulty",getIntent().getStringExtra("difficulty"));
                                intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                    }
                }.setToastMsg(false));
    }

    /**
     * Reports leaving the match early. The screen closes only when the server accepts, so a failed
     * request leaves the player in the match.
     */
    private void saveQues3() {
        RetrofitFactory.getInstence().API()
                .getQBRenJiTJ3(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // 题目未加载完成时计时器尚未创建
                        if (mTime != null) {
                            mTime.cancel();
                        }
                        finish();
                    }

                }.setToastMsg(false));
    }

    /**
     * Because every key event is consumed, the hardware back key cannot close the screen. Leaving
     * goes through the back icon's popup, the result popup's confirm button or the PKFINISH
     * broadcast.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截所有按键事件
        return true;

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pkrenji;
    }


    class PKFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, stops the countdown and clears the opponent loop so they stop
        // firing for this destroyed screen.
        super.onDestroy();
        unregisterReceiver(pkFinishReceiver);
        if (mTime != null) {
            mTime.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 倒计时类
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // Shows the time-up popup for 1.5 seconds, then requests the final result even if
            // questions remain unanswered.
            bgAlpha(0.5f);
            PopupWindow popupWindow = new PopupWindow();
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(LayoutInflater.from(PKRENJIActivity.this).inflate(R.layout.popup_pkcstc, null));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                    saveQues2();
                }
            }, 1500);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Splits the remaining time into minutes and seconds. Example: 125000 ms gives min 2
            // and s 5, shown as 02:05; 60000 ms shows 01:00 with the one-minute notice; 59000 ms
            // shows 00:59 with the under-a-minute notice. The timers here run at most 180000 ms,
            // so minutes stay a single digit and the leading "0" keeps the mm:ss form.
            long hours = millisUntilFinished / (60 * 60 * 1000);
            long min = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);// 分
            long s = (millisUntilFinished % (60 * 1000)) / 1000;// 秒
            String strSecond;// 秒
            if (s < 10) {
                strSecond = ":0" + s;
            } else {
                strSecond = ":" + s;
            }
            timeTv.setText("0" + min + strSecond);
            // s is a remainder within a minute and is always below 60, so the second branch holds
            // for every tick in the last minute.
            if (min == 1 && s == 0) {
                num2Tv.setText("距离结束时间还有1分钟");
            } else if (min == 0 && s < 60) {
                num2Tv.setText("距离结束时间不足1分钟");
            } else {
                num2Tv.setText("");
            }
        }
    }


    private void getRoomID() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // The difficulty extra must be a numeric string, because it is parsed here and later
        // compared with "0" to pick the timer length. The int classID extra is sent widened to
        // long.
        stringObjectMap.put("difficulty", Integer.parseInt(getIntent().getStringExtra("difficulty")));
        stringObjectMap.put("answerBattleID", (long) getIntent().getIntExtra("classID", 0));

        RetrofitFactory.getInstence().API()
                .postQBAddRoom(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddRoomBean>() {
                    @Override
                    protected void onSuccess(AddRoomBean bean) throws Exception {
                        roomId = bean.getRoomID();
                        getPKRJQuestion(bean.getRoomID());
                    }
                }.setToastMsg(false));
    }

    private void getPKRJQuestion(int roomID) {
        RetrofitFactory.getInstence().API()
                .getQBRenJiQb(roomID + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RenJIQBean>>() {
                    @Override
                    protected void onSuccess(List<RenJIQBean> bean) throws Exception {
                        // Until this list arrives the adapter holds no options, so there is
                        // nothing to click.
                        list = bean;
                        allPosition = list.size();
                        if (allPosition > 0){
                            getnum();

                            // Example: a first answer time of 8 gives one reveal every 10 seconds.
                            // Only the first question's time is used for every reveal.
                            rjTime = list.get(0).getAnswerTime() + 2;
                        }

                        // Difficulty "0" gives a 2-minute match (120000 ms) and any other value
                        // gives 3 minutes (180000 ms), each ticking once per second.
                        if (getIntent().getStringExtra("difficulty").equals("0")) {
                            mTime = new TimeCount(1 * 120000, 1000);
                        } else {
                            mTime = new TimeCount(3 * 60000, 1000);
                        }
                        mTime.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The task re-queues itself before checking, so the else branch
                                // must remove that just-queued copy to stop the loop. Example:
                                // with 5 questions, runs reveal indices 0 through 4, and the sixth
                                // run finds renjiPosition 5 above 4 and stops. With no questions
                                // rjTime is 0, so the first run re-queues at zero delay and then
                                // removes it straight away.
                                handler.postDelayed(this,rjTime * 1000);
                                if (renjiPosition <= allPosition - 1){
                                    fen2Tv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            fen2Tv.setText(list.get(renjiPosition).getTotalScore()+ "");
                                            renjiPosition++;
                                        }
                                    });
                                }else {
                                    handler.removeCallbacks(this);
                                }
                            }
                        }, rjTime * 1000);
                    }
                }.setToastMsg(false));

    }
}
