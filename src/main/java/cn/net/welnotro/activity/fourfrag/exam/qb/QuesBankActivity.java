/*
 * Hub screen for one question bank, whose id arrives as the "id" Intent extra. It shows learning
 * totals and routes taps to QuesBankListActivity, QuesBankNumActivity, CTQBActivity, SCQBActivity
 * and PracticeStatisticsActivity, or to a practice session in QuesBankDetail6Activity. The totals
 * are fetched in onResume and again whenever a "yanshi" broadcast arrives. The CTQBActivity and
 * SCQBActivity taps first look up a separate id with getQuesBankId and start the screen from that
 * callback. Practice taps ask the server for an earlier record, then either start at once or show
 * a popup that offers to resume.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankIdBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankHistoryBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuesBankActivity extends BaseActivity implements View.OnClickListener {
  private ImageView backIv;
  private TextView oneTv,twoTv,threeTv,fourTv,fiveTv,sixTv;
  private TextView num1Tv,num2Tv,dayTv,start1Tv,start2Tv,start3Tv;
  /**
   * Registered in initData and unregistered in onDestroy. Each broadcast it receives reruns
   * getData.
   */
  private YanShiReceiver receiver;


    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbank;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView() {
        backIv=findViewById(R.id.iv_back);
        oneTv=findViewById(R.id.tv_one);
        twoTv=findViewById(R.id.tv_two);
        threeTv=findViewById(R.id.tv_three);
        fourTv=findViewById(R.id.tv_four);
        fiveTv=findViewById(R.id.tv_five);
        sixTv=findViewById(R.id.tv_six);
        num1Tv=findViewById(R.id.tv_num1);
        num2Tv=findViewById(R.id.tv_num2);
        dayTv=findViewById(R.id.tv_day);
        start1Tv=findViewById(R.id.tv_start1);
        start2Tv=findViewById(R.id.tv_start2);
        start3Tv=findViewById(R.id.tv_start3);
    }

    @Override
    protected void initData() {
        receiver=new YanShiReceiver();
        IntentFilter filter=new IntentFilter("yanshi");
        registerReceiver(receiver,filter);
    }
    private void getData(){
        RetrofitFactory.getInstence().API()
                .getXRQBData(getIntent().getIntExtra("id",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankBean>() {
                    @Override
                    protected void onSuccess(XRQuesBankBean xrQuesBankBean) throws Exception {
                        // The casts drop any fractional part before the values become text.
                        // Joining them to an empty string keeps setText from reading the number as
                        // a resource id.
                        dayTv.setText((int)xrQuesBankBean.getTotalLearnDay()+"");
                        num1Tv.setText((int)xrQuesBankBean.getTodayLearnNum()+"");
                        num2Tv.setText((int)xrQuesBankBean.getTotalLearnNum()+"");
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        fiveTv.setOnClickListener(this);
        sixTv.setOnClickListener(this);
        start1Tv.setOnClickListener(this);
        start2Tv.setOnClickListener(this);
        start3Tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                intent=new Intent(this,QuesBankListActivity.class);
                intent.putExtra("id",getIntent().getIntExtra("id",0));
                startActivity(intent);
                break;
            // QuesBankNumActivity receives a mode value under "id" (1 here, 2 for tv_three) and
            // the bank id under "ids".
            case R.id.tv_two:
                intent=new Intent(this,QuesBankNumActivity.class);
                intent.putExtra("id",1);
                intent.putExtra("ids",getIntent().getIntExtra("id",0));
                startActivity(intent);
                break;
            case R.id.tv_three:
                intent=new Intent(this,QuesBankNumActivity.class);
                intent.putExtra("id",2);
                intent.putExtra("ids",getIntent().getIntExtra("id",0));
                startActivity(intent);
                break;
            case R.id.tv_four:
               // The target screen takes the id returned by getQuesBankId, not this screen's id,
               // so the activity starts only inside onSuccess once that lookup returns.
               RetrofitFactory.getInstence().API()
                    .getQuesBankId(getIntent().getIntExtra("id",0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<QuesBankIdBean>() {
                        @Override
                        protected void onSuccess(QuesBankIdBean quesBankIdBean) throws Exception {
                            Intent intent = new Intent(QuesBankActivity.this, CTQBActivity.class);
                            // Cast to int because CTQBActivity reads this extra with getIntExtra,
                            // which returns its default for a value stored as another type.
                            intent.putExtra("id",(int)quesBankIdBean.getQuestionBankID());
                            startActivity(intent);
                        }
                    }.setToastMsg(false));

                break;
            case R.id.tv_five:
                RetrofitFactory.getInstence().API()
                        .getQuesBankId(getIntent().getIntExtra("id",0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<QuesBankIdBean>() {
                            @Override
                            protected void onSuccess(QuesBankIdBean quesBankIdBean) throws Exception {
                                Intent intent = new Intent(QuesBankActivity.this, SCQBActivity.class);
                                intent.putExtra("id",(int)quesBankIdBean.getQuestionBankID());

                                startActivity(intent);
                            }
                        }.setToastMsg(false));

                break;
            case R.id.tv_six:
                intent=new Intent(this,PracticeStatisticsActivity.class);
                intent.putExtra("id",getIntent().getIntExtra("id",0));
                startActivity(intent);
                break;
            case R.id.tv_start1:
                // Each start button passes 1 as nd and its own index, 1 to 3, as active.
                getQuesBankHistory(1,1);
                break;
            case R.id.tv_start2:
                getQuesBankHistory(1,2);
                break;
            case R.id.tv_start3:
                getQuesBankHistory(1,3);
                break;
        }
    }

    /**
     * Asks the server whether a practice record exists. nd is sent first and active fourth, with
     * two zeros between them. The value that reaches QuesBankDetail6Activity under the "nd" key is
     * active, not nd.
     */
    private void getQuesBankHistory(int nd,int active){
        RetrofitFactory.getInstence().API()
                .getXRQuesBankHistory(nd,0,0,active, getIntent().getIntExtra("id",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankHistoryBean>() {
                    @Override
                    protected void onSuccess(XRQuesBankHistoryBean quesBankHistoryBean) throws Exception {
                        // With no record the session opens at once with questionID -1, the same
                        // value the popup's no button sends.
                        if (quesBankHistoryBean.getIsHaveRecord()==0){
                            Intent intent=new Intent(QuesBankActivity.this, QuesBankDetail6Activity.class);
                            intent.putExtra("questionID",-1);
                            intent.putExtra("nd",active);
                            intent.putExtra("id",getIntent().getIntExtra("id",0));
                            startActivity(intent);
                        }else {
                            // Calling bgAlpha(0.5f) before showing pairs with bgAlpha(1.0f) in the
                            // dismiss listener. Every way of closing the popup, including an
                            // outside tap, the back key and the two buttons, therefore ends with
                            // the same restoring call.
                            bgAlpha(0.5f);
                            PopupWindow popupWindow=new PopupWindow();
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            LayoutInflater inflater= LayoutInflater.from(QuesBankActivity.this);
                            View view=inflater.inflate(R.layout.dialog_quesbankhistory,null);
                            popupWindow.setContentView(view);
                            // A background drawable, here a transparent one, is what lets outside
                            // touches dismiss a PopupWindow on older platform versions.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            popupWindow.setOutsideTouchable(true);//点击外部可消失
                            popupWindow.setFocusable(true);//标记可获得焦点 key层的返回、像media、音量这种
                            // twoTv serves only as the anchor that supplies a window. The popup is
                            // centred in that window with no offset.
                            popupWindow.showAtLocation(twoTv, Gravity.CENTER,0,0);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bgAlpha(1.0f);
                                }
                            });
                            TextView yesTv=popupWindow.getContentView().findViewById(R.id.tv_yes);
                            TextView noTv=popupWindow.getContentView().findViewById(R.id.tv_no);
                            yesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(QuesBankActivity.this, QuesBankDetail6Activity.class);
                                    // Resumes from the recorded question. The id is cast to int so
                                    // it goes in as an int extra.
                                    intent.putExtra("questionID",(int)quesBankHistoryBean.getQuestionID());
                                    intent.putExtra("nd",active);
                                    intent.putExtra("id",getIntent().getIntExtra("id",0));
                                    startActivity(intent);
                                    // Dismissing after startActivity fires the listener, which
                                    // restores bgAlpha(1.0f).
                                    popupWindow.dismiss();
                                }
                            });
                            noTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(QuesBankActivity.this, QuesBankDetail6Activity.class);
                                    intent.putExtra("questionID",-1);
                                    intent.putExtra("nd",active);
                                    intent.putExtra("id",getIntent().getIntExtra("id",0));
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                        }

                    }
                }.setToastMsg(false));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(receiver);
    }
    class YanShiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    }
}
