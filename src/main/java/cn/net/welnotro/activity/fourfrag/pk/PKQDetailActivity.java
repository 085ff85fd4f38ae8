/*
 * Shows the result of one PK round using the "isRobot", "roomID", "difficulty" and "classID"
 * extras sent by PKNoteActivity. It fills in the stored user's name and avatar, a result image,
 * score rows for up to two players, and then asks for the remaining daily counts to decide whether
 * the tv_one button appears. The buttons open PKQDetailsActivity with the full details, start
 * another round through ChangeLevelActivity, exit, or go back. Starting another round and exiting
 * both broadcast "finishs", which also closes PKNoteActivity. A "PKFINISH" receiver, registered in
 * initData and unregistered in onDestroy, closes this screen.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.PKNumsBean;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PKQDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView oneTv;
    private TextView threeTv;
    private TextView fourTv;
    private TextView nameTv;
    private ImageView headIv;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView backIv;
    private LinearLayout backLl;
    private TextView p11Tv;
    private TextView p12Tv;
    private TextView p13Tv;
    private TextView p14Tv;
    private TextView p15Tv;
    private TextView p21Tv;
    private TextView p22Tv;
    private TextView p23Tv;
    private TextView p24Tv;
    private TextView p25Tv;
    private RoundedImageView p1Iv;
    private RoundedImageView p2Iv;

    /**
     * Filled from the "difficulty" extra in getData and then read by the nested count callback.
     * "0" selects the short counts, and any other value selects the high counts.
     */
    private String difficulty="";
    private PKFinishReceiver pkFinishReceiver;//广播

    @Override
    protected int setLayout() {
        return R.layout.activity_pkqdetail;
    }

    @Override
    protected void initView() {
        oneTv = findViewById(R.id.tv_one);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        nameTv = findViewById(R.id.tv_name);
        headIv = findViewById(R.id.iv_head);
        oneIv = findViewById(R.id.iv_one);
        twoIv = findViewById(R.id.iv_two);
        backIv = findViewById(R.id.iv_back);
        backLl = findViewById(R.id.ll_back);
        p11Tv = findViewById(R.id.tv_p1_1);
        p12Tv = findViewById(R.id.tv_p1_2);
        p13Tv = findViewById(R.id.tv_p1_3);
        p14Tv = findViewById(R.id.tv_p1_4);
        p15Tv = findViewById(R.id.tv_p1_5);
        p21Tv = findViewById(R.id.tv_p2_1);
        p22Tv = findViewById(R.id.tv_p2_2);
        p23Tv = findViewById(R.id.tv_p2_3);
        p24Tv = findViewById(R.id.tv_p2_4);
        p25Tv = findViewById(R.id.tv_p2_5);
        p1Iv = findViewById(R.id.iv_p1);
        p2Iv = findViewById(R.id.iv_p2);
    }

    @Override
    protected void initData() {
        getData();

        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter filter1 = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, filter1);
    }

    /**
     * Loads the user header locally, then requests the round detail. The remaining-count request
     * is sent only after the detail request succeeds.
     */
    private void getData() {
        //当前登录用户信息
        UserBean userBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        nameTv.setText(userBean.getNickName());
        Glide.with(this).load(userBean.getHeadUrl()).into(headIv);


        // Assigned before any request starts, because the nested count callback reads the field.
        difficulty = getIntent().getStringExtra("difficulty");
        //详情
        RetrofitFactory.getInstence().API().getQBDetail(getIntent().getStringExtra("isRobot"),getIntent().getStringExtra("roomID"),difficulty,getIntent().getIntExtra("classID",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKQDetailBean>() {
                    @Override
                    protected void onSuccess(PKQDetailBean bean) throws Exception {
                        //对战结果
                        if(bean.getBattleResult()==0){
                            oneIv.setVisibility(View.VISIBLE);
                            twoIv.setImageResource(R.mipmap.pkq2);
                        }else if(bean.getBattleResult()==1){
                            oneIv.setVisibility(View.GONE);
                            twoIv.setImageResource(R.mipmap.pkq4);
                        }else if(bean.getBattleResult()==3){
                            oneIv.setVisibility(View.VISIBLE);
                            twoIv.setImageResource(R.mipmap.pkq3);
                        }

                        //判断剩余次数
                        RetrofitFactory.getInstence().API().getQBSearchNums(getIntent().getIntExtra("classID",0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PKNumsBean>() {
                                    @Override
                                    protected void onSuccess(PKNumsBean bean) throws Exception {
                                        int isGo=0;

                                        // Mode "1" reads the robot counts, and every other mode
                                        // reads the plain counts. Within each pair, difficulty "0"
                                        // picks the short count. Example: isRobot "1" with
                                        // difficulty "1" uses getDayRobotHighCount.
                                        if(getIntent().getStringExtra("isRobot").equals("1")){
                                            if(difficulty.equals("0")){
                                                isGo=bean.getDayRobotShortCount();
                                            }else {
                                                isGo=bean.getDayRobotHighCount();
                                            }
                                        }else {
                                            if(difficulty.equals("0")){
                                                isGo=bean.getDayShortCount();
                                            }else {
                                                isGo=bean.getDayHighCount();
                                            }
                                        }
                                        // A count of 0 hides the tv_one button. fourTv is shown in
                                        // both branches.
                                        if(isGo==0){
                                            oneTv.setVisibility(View.GONE);
                                            fourTv.setVisibility(View.VISIBLE);
                                        }else {
                                            oneTv.setVisibility(View.VISIBLE);
                                            fourTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }.setToastMsg(false));


                        // With two or more entries, rows one and two are filled from entries 0 and
                        // 1, and any further entries are ignored. Exactly one entry fills only row
                        // one. An empty list leaves both rows and avatars as the layout set them.
                        if(bean.getResultList().size()>=2){
                            p11Tv.setText(bean.getResultList().get(0).getNickName());
                            p12Tv.setText(bean.getResultList().get(0).getQuestionCount());
                            // Numeric scores become text by concatenating them with an empty
                            // string.
                            p13Tv.setText(""+bean.getResultList().get(0).getTotalScore());
                            p14Tv.setText(""+bean.getResultList().get(0).getAddScore());
                            p15Tv.setText(""+bean.getResultList().get(0).getSumScore());

                            p21Tv.setText(bean.getResultList().get(1).getNickName());
                            p22Tv.setText(bean.getResultList().get(1).getQuestionCount());
                            p23Tv.setText(""+bean.getResultList().get(1).getTotalScore());
                            p24Tv.setText(""+bean.getResultList().get(1).getAddScore());
                            p25Tv.setText(""+bean.getResultList().get(1).getSumScore());

                            // Avatars load with the activity as Glide's context, so each load is
                            // bound to this screen's lifecycle.
                            Glide.with(PKQDetailActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(p1Iv);
                            Glide.with(PKQDetailActivity.this).load(bean.getResultList().get(1).getHeadUrl()).into(p2Iv);
                        }

                        if(bean.getResultList().size()==1){
                            p11Tv.setText(bean.getResultList().get(0).getNickName());
                            p12Tv.setText(bean.getResultList().get(0).getQuestionCount());
                            p13Tv.setText(""+bean.getResultList().get(0).getTotalScore());
                            p14Tv.setText(""+bean.getResultList().get(0).getAddScore());
                            p15Tv.setText(""+bean.getResultList().get(0).getSumScore());

                            Glide.with(PKQDetailActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(p1Iv);
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        // Only these four views react to clicks, and every one of them goes through onClick below.
        backLl.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The details list receives only isRobot and roomID; it does not get difficulty or
            // classID.
            case R.id.ll_back:
                //详情列表
                Intent intent = new Intent(PKQDetailActivity.this,PKQDetailsActivity.class);
                intent.putExtra("isRobot",getIntent().getStringExtra("isRobot"));
                intent.putExtra("roomID",getIntent().getStringExtra("roomID"));
                startActivity(intent);
                break;
            // For mode "0", a getQBTime check must succeed before a new round opens. Other modes
            // open the next screen straight away.
            case R.id.tv_one:
                //再来一局
                if(getIntent().getStringExtra("isRobot").equals("0")){
                    RetrofitFactory.getInstence().API().getQBTime(getIntent().getIntExtra("classID",0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // Opens ChangeLevelActivity with the mode as "type",
                                    // broadcasts "finishs" so PKNoteActivity closes, and then
                                    // closes this screen.
                                    Intent intent = new Intent(PKQDetailActivity.this, ChangeLevelActivity.class);
                                    intent.putExtra("type",getIntent().getStringExtra("isRobot"));
                                    intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                                    startActivity(intent);

                                    Intent intent1 = new Intent("finishs");
                                    sendBroadcast(intent1);

                                    finish();
                                }

                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    // The base error handling runs first. Only code 7001 adds the
                                    // popup that shows the server's message, and other codes get
                                    // the base handling alone.
                                    super.onCodeError(code, msg);
                                    if(code==7001){
                                        //PK匹配提示弹框
                                        bgAlpha(0.5f);//设置屏幕透明度
                                        PopupWindow popupWindow = new PopupWindow();
                                        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                                        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                                        View view = LayoutInflater.from(PKQDetailActivity.this).inflate(R.layout.popup_pktc, null);
                                        popupWindow.setContentView(view);
                                        // Gives the full-screen popup a fully transparent
                                        // background so only the inflated layout is drawn over the
                                        // dimmed window.
                                        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                                        popupWindow.showAtLocation(backIv, Gravity.CENTER, 0, 0);
                                        // Runs on every dismissal, including the sure button's, so
                                        // the alpha is always restored.
                                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                popupWindow.dismiss();
                                                bgAlpha(1.0f);//设置屏幕透明度
                                            }
                                        });

                                        TextView titleTv = popupWindow.getContentView().findViewById(R.id.tv_title);
                                        TextView textTv = popupWindow.getContentView().findViewById(R.id.tv_text);
                                        TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                                        titleTv.setText("无法匹配");
                                        textTv.setText(msg);
                                        sureTv.setText("确定");
                                        sureTv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.dismiss();
                                            }
                                        });
                                    }
                                }
                            }.setToastMsg(false));
                }else {
                    // Same steps as the getQBTime success path above, but without the server
                    // check.
                    Intent intent5 = new Intent(this, ChangeLevelActivity.class);
                    intent5.putExtra("type",getIntent().getStringExtra("isRobot"));
                    intent5.putExtra("classID",getIntent().getIntExtra("classID",0));
                    startActivity(intent5);

                    Intent intent6 = new Intent("finishs");
                    sendBroadcast(intent6);

                    finish();
                }
                break;
            case R.id.tv_three:
                //退出
                Intent intent2 = new Intent("finishs");
                sendBroadcast(intent2);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initData.
        super.onDestroy();
        //取消监听器
        unregisterReceiver(pkFinishReceiver);
    }

    /**
     * Closes this screen when a "PKFINISH" broadcast arrives.
     */
    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
