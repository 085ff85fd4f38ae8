/*
 * Runs one timed quiz round: fetches the questions, shows each with a 20-second countdown, records
 * the tapped option or a timeout as an answer entry, and after the last question posts all entries
 * and shows a result popup. Control loops getnum → setData → item tap or TimeCount.onFinish →
 * getnum. Along the way, `positions` is the shared cursor, and pkLevelsSaveBeanList, num1 and num2
 * are the shared tallies. isOnclick lets each question be answered only once between setData and
 * the next question. Every key event is swallowed, so the on-screen back icon is the way out.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKLevelsDetailAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBackBean;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBean;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsSaveBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.CountDownTime;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PK答题
 *
 */
public class PKLevelsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private MyListView renjiLv;
    private TextView timeTv,textTv,numdTv,numcTv,num1Tv;
    private LinearLayout numLl;
    private PKLevelsDetailAdapter adapter;
    /**
     * Countdown for the current question; setData replaces it each time, so taps, back and
     * onDestroy cancel only the latest one.
     */
    private TimeCount mTime;
    private List<PKLevelsDetailBean> list;
    /**
     * Right answers; the result popup shows num1 * 10 as the score and treats 10 or more as a win.
     */
    private int num1=0;
    /**
     * Wrong answers plus timed-out questions.
     */
    private int num2=0;
    /**
     * Number of questions from the server; getnum submits once positions reaches it.
     */
    private int allPosition=0;
    /**
     * Index of the question being answered; a tap or timeout increments it before the delayed
     * getnum runs.
     */
    private int positions=0;
    /**
     * True once the current question is answered or timed out, blocking further taps until setData
     * resets it.
     */
    private boolean isOnclick=false;
    /**
     * Main-thread handler for the 500 ms gaps; onDestroy removes its pending runnables.
     */
    private Handler mHandler = new Handler();
    /**
     * Answer entries in the order the questions were answered, posted under the "answers" key.
     */
    private List<PKLevelsSaveBean> pkLevelsSaveBeanList = new ArrayList<>();

    @Override
    protected void initView() {
        timeTv = (TextView)findViewById(R.id.tv_time);
        textTv = (TextView)findViewById(R.id.tv_text);
        numdTv = (TextView)findViewById(R.id.tv_numd);
        numcTv = (TextView)findViewById(R.id.tv_numc);
        num1Tv = (TextView)findViewById(R.id.tv_num1);
        numLl = (LinearLayout)findViewById(R.id.ll_num);
        renjiLv = (MyListView)findViewById(R.id.lv_renji);
        backIv = (ImageView)findViewById(R.id.iv_back);
    }
    @Override
    protected void initData() {
        adapter=new PKLevelsDetailAdapter(PKLevelsDetailActivity.this);
        renjiLv.setAdapter(adapter);
        getLevelQuestion();
    }

    //PK关卡问题
    private void getLevelQuestion() {
        RetrofitFactory.getInstence().API().getLevelQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PKLevelsDetailBean>>() {
                    @Override
                    protected void onSuccess(final List<PKLevelsDetailBean> questions) throws Exception {
                        // Keeps the question list and its size, then starts the loop at positions
                        // 0.
                        list = questions;
                        allPosition=list.size();
                        getnum();
                        // Puts the first question's options into the list after 500 ms; getnum's
                        // own 500 ms delay also calls setData(0), which sets the title, options
                        // and answer.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                adapter.setList(questions.get(0).getQuestionOptionList());
                            }
                        }, 500);
                    }
                }.setToastMsg(false));
    }

    private void getnum() {
        // Submits when every question has an entry, e.g. with 15 questions, after the 15th tap or
        // timeout positions is 15.
        if(positions==allPosition){
            Map<String,Object> map = new HashMap<>();
            map.put("answers",pkLevelsSaveBeanList);

            RetrofitFactory.getInstence().API().postSaveLevelAnswer(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PKLevelsDetailBackBean>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        protected void onSuccess(final PKLevelsDetailBackBean message) throws Exception {
                            //弹窗
                            mTime.cancel();
                            // Dims the window for the result popup; its dismiss listener restores
                            // full opacity.
                            bgAlpha(0.5f);
                            final PopupWindow popupWindow = new PopupWindow();
                            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            LayoutInflater mLayoutInflater = LayoutInflater.from(PKLevelsDetailActivity.this);
                            View mView = mLayoutInflater.inflate(R.layout.popup_pkjstc, null);
                            popupWindow.setContentView(mView);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            popupWindow.showAtLocation(timeTv, Gravity.CENTER, 0,0);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bgAlpha(1f);
                                }
                            });
                            TextView oneTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_one);
                            TextView twoTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_two);
                            TextView thirdTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_three);
                            TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                            ImageView oneIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_one);
                            ImageView twoIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_two);
                            ImageView threeIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_three);
                            ImageView fourIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_four);


                            // Score is 10 per right answer, e.g. 11 right shows "110".
                            oneTv.setText(""+num1*10);
                            // 10 or more right shows the win images and message; fewer shows the
                            // other images and an encouraging message.
                            if(num1>=10){
                                oneIv.setVisibility(View.VISIBLE);
                                fourIv.setVisibility(View.GONE);
                                twoIv.setVisibility(View.VISIBLE);
                                threeIv.setVisibility(View.VISIBLE);
                                twoIv.setImageResource(R.mipmap.pkjstc1);
                                thirdTv.setVisibility(View.GONE);
                                twoTv.setText("恭喜您，获得本局胜利！");
                            }else {
                                oneIv.setVisibility(View.GONE);
                                fourIv.setVisibility(View.GONE);
                                twoIv.setVisibility(View.VISIBLE);
                                threeIv.setVisibility(View.VISIBLE);
                                twoIv.setImageResource(R.mipmap.pkjstc2);
                                threeIv.setImageResource(R.mipmap.pkjstc5);
                                thirdTv.setVisibility(View.GONE);
                                twoTv.setText("不要气馁，下次再赢");
                            }

                            // Opens PKLevelsQDetailActivity with the class ID and the server's
                            // levelRecordID, then finishes, so the finished round is not returned
                            // to.
                            sureTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(PKLevelsDetailActivity.this,PKLevelsQDetailActivity.class);
                                    intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                                    intent.putExtra("levelRecordID",message.getLevelRecordID());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void onCodeError(int code, String msg) throws Exception {
                            // The base handling runs first. For code 7003 a popup adds that a
                            // repeated attempt under the best score is not recorded as the new
                            // best, and its button finishes the screen.
                            super.onCodeError(code, msg);
                            if(code==7003){
                                bgAlpha(0.5f);
                                final PopupWindow popupWindows = new PopupWindow();
                                popupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                popupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                LayoutInflater mLayoutInflater = LayoutInflater.from(PKLevelsDetailActivity.this);
                                View mView = mLayoutInflater.inflate(R.layout.popup_pktc, null);
                                popupWindows.setContentView(mView);
                                popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                popupWindows.showAtLocation(timeTv, Gravity.CENTER, 0,0);
                                popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        popupWindows.dismiss();
                                        bgAlpha(1f);
                                    }
                                });
                                final TextView titleTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_title);
                                final TextView contentTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_text);
                                final TextView sureTv = (TextView) popupWindows.getContentView().findViewById(R.id.tv_sure);

                                titleTv.setText("答题结果");
                                contentTv.setText("您已重复闯关，此次作答未超过最高分，会记录该关卡最高得分");
                                sureTv.setText("确定");
                                sureTv.setBackground(getResources().getDrawable(R.drawable.shape_10yj_hong));
                                sureTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            }

                        }
                    });

        }else {
            // Between questions a banner shows the next number, e.g. after 2 answers positions is
            // 2 and it reads 第3题; 500 ms later it hides and setData shows that question.
            numLl.setVisibility(View.VISIBLE);
            num1Tv.setText("第"+(positions+1)+"题");
            mHandler.postDelayed(new Runnable() {
                public void run() {

                    numLl.setVisibility(View.GONE);
                    setData(positions);
                }
            }, 500);
        }
    }

    private void setData(final int i) {
        // 20-second countdown ticking once a second; a new one is started for each question.
        mTime=new TimeCount(20*1000,1000);
        mTime.start();
        // Re-enables taps for the new question.
        isOnclick=false;

        textTv.setText(list.get(i).getQuestionTitle());
        adapter.setList(list.get(i).getQuestionOptionList());
        // Hands the adapter the correct answer's serial number and sets its selection value to
        // "1!" until a tap replaces it with the tapped option's serial number.
        adapter.setI(list.get(i).getAnswer());
        adapter.setIi("1!");
    }


    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);

        renjiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the first tap per question counts; cancelling the timer keeps onFinish from
                // adding a second entry.
                if(!isOnclick){
                    mTime.cancel();
                    adapter.setIi(adapter.getList().get(i).getSerialNumber());
                    isOnclick=true;

                    Toast toast=new Toast(PKLevelsDetailActivity.this);
                    LayoutInflater inflater= LayoutInflater.from(PKLevelsDetailActivity.this);
                    View view1=inflater.inflate(R.layout.toast_pklevel1,null);
                    View view2=inflater.inflate(R.layout.toast_pklevel2,null);
                    final PKLevelsSaveBean pkLevelsSaveBean = new PKLevelsSaveBean();
                    pkLevelsSaveBean.setQuestionID(list.get(positions).getQuestionID());
                    pkLevelsSaveBean.setAnswer(adapter.getList().get(i).getSerialNumber());
                    // A missing "level" extra is sent as -1, and the class ID goes into the battle
                    // ID field.
                    pkLevelsSaveBean.setLevel(getIntent().getIntExtra("level",-1));
                    pkLevelsSaveBean.setAnswerBattleID(getIntent().getIntExtra("classID",0));
                    // Right when the tapped option's serial number equals the question's answer
                    // string: score 10 and isRight 1; otherwise 0 and 0, with a different toast
                    // layout.
                    if(list.get(positions).getAnswer().equals(adapter.getList().get(i).getSerialNumber())){
                        num1++;
                        numdTv.setText(""+num1);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.setView(view2);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        pkLevelsSaveBean.setScore(10);
                        pkLevelsSaveBean.setIsRight(1);
                    }else {
                        num2++;
                        numcTv.setText(""+num2);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.setView(view1);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        pkLevelsSaveBean.setScore(0);
                        pkLevelsSaveBean.setIsRight(0);
                    }

                    pkLevelsSaveBeanList.add(pkLevelsSaveBean);
                    // Advancing before the delayed getnum makes it show the next question or
                    // submit.
                    positions++;
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            getnum();
                        }
                    }, 500);
                }
            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pklevelsdetail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // mTime is still null if back is tapped before the first question appears.
                if(mTime!=null){
                    mTime.cancel();
                }
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending getnum or setData runnables so they do not run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if(mTime!=null){
            mTime.cancel();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming every key, including hardware back, keeps a round from being left mid-question
        // except through the back icon.
        return true;
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTime {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining time as minutes:seconds with a zero pad, e.g. 9500 ms gives
            // "0:09" and 19000 ms gives "0:19".
            long minutes = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
            long seconds = millisUntilFinished % (60 * 1000) / 1000;
            String a = ":";
            String b = ":0";
            if (seconds < 10) {
                timeTv.setText(minutes + b + seconds);
            } else {
                timeTv.setText(minutes + a + seconds);
            }


        }

        @Override
        public void onFinish() {
            // A timeout blocks taps and records the question with an empty answer, counted as
            // wrong.
            isOnclick=true;

            final PKLevelsSaveBean pkLevelsSaveBean = new PKLevelsSaveBean();
            pkLevelsSaveBean.setQuestionID(list.get(positions).getQuestionID());
            pkLevelsSaveBean.setAnswer("");
            pkLevelsSaveBean.setLevel(getIntent().getIntExtra("level",-1));
            pkLevelsSaveBean.setAnswerBattleID(getIntent().getIntExtra("classID",0));

            num2++;
            numcTv.setText(""+num2);
            pkLevelsSaveBean.setScore(0);
            pkLevelsSaveBean.setIsRight(0);
            pkLevelsSaveBeanList.add(pkLevelsSaveBean);
            positions++;
            Toast.makeText(PKLevelsDetailActivity.this, "时间到，当前未作答！", Toast.LENGTH_SHORT).show();

            // Continues through the same 500 ms path as a tap.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    getnum();
                }
            }, 500);

        }
    }

}
