/*
 * Home screen of the question bank. It shows learning-day and question counts, and each button
 * either opens another screen or starts a practice session. getData fills the counters on every
 * onResume and whenever a "yanshi" broadcast arrives, so returning from a sub-screen or receiving
 * that broadcast refreshes them. getQuesBankHistory asks the server for the last position in a
 * mode and difficulty, then opens the matching detail screen. For mode 5, when a record exists, it
 * first shows a popup that lets the user resume or start over. The receiver is registered in
 * initData and released in onDestroy, and those two calls must stay paired.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankHistoryBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//题库首页
public class XRQuesBankActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView oneTv, twoTv, threeTv, fourTv, fiveTv,sixTv,num1Tv, num2Tv, dayTv,start1Tv,start2Tv,start3Tv;
    /**
     * Kept as a field so onDestroy can unregister the same instance that initData registered.
     */
    private YanShiReceiver receiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbank;
    }

    /**
     * Refreshing here rather than only in initData updates the counters each time the user comes
     * back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        fiveTv = findViewById(R.id.tv_five);
        sixTv = findViewById(R.id.tv_six);
        num1Tv = findViewById(R.id.tv_num1);
        num2Tv = findViewById(R.id.tv_num2);
        dayTv = findViewById(R.id.tv_day);
        start1Tv = findViewById(R.id.tv_start1);
        start2Tv = findViewById(R.id.tv_start2);
        start3Tv = findViewById(R.id.tv_start3);
    }

    @Override
    protected void initData() {
        // A caller can pass "id" to start practice at once: 1 behaves like tv_start2 (difficulty
        // 2), 2 behaves like tv_start3 (difficulty 3), and a missing id reads as 0 and starts
        // nothing.
        if (getIntent().getIntExtra("id", 0) == 1) {
            getQuesBankHistory(5, 2);
        } else if (getIntent().getIntExtra("id", 0) == 2) {
            getQuesBankHistory(5, 3);
        }
        receiver = new YanShiReceiver();
        // Any broadcast with action "yanshi" while this activity is alive triggers getData through
        // YanShiReceiver.
        IntentFilter intentFilter = new IntentFilter("yanshi");
        registerReceiver(receiver, intentFilter);
    }

    private void getData() {
        RetrofitFactory.getInstence().API()
                .getXRQBData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankBean>() {
                    @Override
                    protected void onSuccess(XRQuesBankBean data) throws Exception {
                        // The int casts make the labels show whole numbers instead of the getters'
                        // own formatting; appending "" then keeps setText from reading the value
                        // as a resource id.
                        dayTv.setText((int)data.getTotalLearnDay()+"");
                        num1Tv.setText((int)data.getTodayLearnNum()+"");
                        num2Tv.setText((int)data.getTotalLearnNum()+"");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                startActivity(new Intent(XRQuesBankActivity.this, XRQuesBankListActivity.class));
                break;
            case R.id.tv_two:
                // tv_two and tv_three open the same screen and differ only in the "id" extra, 1 or
                // 2.
                Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankNumActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
            case R.id.tv_three:
                Intent i3 = new Intent(XRQuesBankActivity.this, XRQuesBankNumActivity.class);
                i3.putExtra("id", 2);
                startActivity(i3);
                break;
            case R.id.tv_four:
                // Modes 3 and 4 always pass difficulty 0 and jump straight to their own detail
                // screens without asking about earlier progress.
                getQuesBankHistory(3, 0);
                break;
            case R.id.tv_five:
                getQuesBankHistory(4, 0);
                break;
            case R.id.tv_six:
                startActivity(new Intent(XRQuesBankActivity.this, XRPracticeStatisticsActivity.class));
                break;
            // The three start buttons use mode 5 with difficulty 1, 2 or 3, which is later
            // forwarded to the practice screen as "nd".
            case R.id.tv_start1:
                getQuesBankHistory(5, 1);
                break;
            case R.id.tv_start2:
                getQuesBankHistory(5, 2);
                break;
            case R.id.tv_start3:
                getQuesBankHistory(5, 3);
                break;
        }
    }

    //mode 为 3、4 时直接进入对应题目页；其余按是否有作答记录决定是否询问继续上次进度
    private void getQuesBankHistory(int mode, int difficulty) {
        // The two zeros and the -1 are fixed request arguments for every mode; only mode and
        // difficulty vary between callers.
        RetrofitFactory.getInstence().API()
                .getXRQuesBankHistory(mode, 0, 0, difficulty, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankHistoryBean>() {
                    @Override
                    protected void onSuccess(XRQuesBankHistoryBean data) throws Exception {
                        if (mode == 3) {
                            Intent i4 = new Intent(XRQuesBankActivity.this, XRQuesBankDetail4Activity.class);
                            i4.putExtra("questionID", (int) data.getQuestionID());
                            startActivity(i4);
                        } else if (mode == 4) {
                            Intent i5 = new Intent(XRQuesBankActivity.this, XRQuesBankDetail5Activity.class);
                            i5.putExtra("questionID", (int) data.getQuestionID());
                            startActivity(i5);
                        } else {
                            // With no saved record, practice begins with questionID -1, the same
                            // value the "No" button sends to start over.
                            if (data.getIsHaveRecord() == 0) {
                                Intent i6 = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                i6.putExtra("questionID", -1);
                                i6.putExtra("nd", difficulty);
                                startActivity(i6);
                            } else {
                                // The dimming here is undone by bgAlpha(1f) in the dismiss
                                // listener, so every way the popup closes restores the background:
                                // a button, a touch outside or the back key.
                                bgAlpha(0.5f);
                                View v = LayoutInflater.from(XRQuesBankActivity.this).inflate(R.layout.dialog_quesbankhistory, null);
                                PopupWindow popupWindow = new PopupWindow();
                                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setContentView(v);
                                // A non-null background together with outside-touchable and
                                // focusable lets a tap outside or the back key dismiss the popup.
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                popupWindow.setOutsideTouchable(true);//设置外面是否可点击
                                popupWindow.setFocusable(true);
                                // twoTv only provides the window to attach to; Gravity.CENTER with
                                // zero offsets centers the popup in that window.
                                popupWindow.showAtLocation(twoTv, Gravity.CENTER, 0, 0);
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        bgAlpha(1f);
                                    }
                                });
                                TextView yesTv = popupWindow.getContentView().findViewById(R.id.tv_yes);
                                TextView noTv = popupWindow.getContentView().findViewById(R.id.tv_no);
                                yesTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "Yes" resumes from the server's last questionID at the
                                        // same difficulty, then closes the popup so the background
                                        // is restored.
                                        Intent i6 = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                        i6.putExtra("questionID", (int) data.getQuestionID());
                                        i6.putExtra("nd", difficulty);
                                        startActivity(i6);
                                        popupWindow.dismiss();
                                    }
                                });
                                noTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "No" sends -1, just like the no-record path, so the user
                                        // starts over at the same difficulty.
                                        Intent i6 = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                        i6.putExtra("questionID", -1);
                                        i6.putExtra("nd", difficulty);
                                        startActivity(i6);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run for the receiver registered in initData, otherwise the activity would stay
        // registered after it is destroyed.
        unregisterReceiver(receiver);
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing activity's getData directly;
     * it ignores the intent's contents.
     */
    class YanShiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    }
}
