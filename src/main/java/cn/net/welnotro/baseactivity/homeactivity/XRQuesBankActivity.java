/*
 * Hub screen for question-bank practice. It shows study counters and routes the user to list,
 * number, statistics and detail screens. Counters are fetched again on every resume through
 * getData. Practice actions go through getQuesBankHistory, which asks the server for the user's
 * history in a given mode and level, then picks the next activity from the reply. Where a record
 * exists in the start flow, a popup offers to continue from the recorded question or start fresh.
 * An id extra of 1 or 2 skips the buttons and starts that flow as soon as the screen opens.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.basebean.home.XRQuesBankBean;
import cn.net.welnotro.basebean.me.exam.QuesBankHistoryBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class XRQuesBankActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backIv;
    /**
     * Holds the six entry buttons, three counters and three start buttons; all are bound in
     * initView and clicks go to onClick.
     */
    private TextView oneTv, twoTv, threeTv, fourTv, fiveTv, sixTv, num1Tv, num2Tv, dayTv, start1Tv, start2Tv, start3Tv;

    @Override
    protected void onResume()
    {
        super.onResume();
        // The counters are requested again each time the screen returns to the foreground, so they
        // also refresh after the user comes back from a practice screen started here.
        getData();
    }

    @Override
    protected void initView()
    {
        super.initView();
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
    protected void initData()
    {
        super.initData();
        // An id extra of 1 or 2 starts the mode-5 flow at level 2 or 3, the same as tapping start2
        // or start3. A missing or any other id starts nothing.
        if (getIntent().getIntExtra("id", 0) == 1)
        {
            getQuesBankHistory(5, 2);
        } else if (getIntent().getIntExtra("id", 0) == 2)
        {
            getQuesBankHistory(5, 3);
        }
    }


    private void getData()
    {
        RetrofitFactory.getInstence().API()
                .getQBData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankBean>()
                {

                    @Override
                    protected void onSuccess(XRQuesBankBean xrQuesBankBean) throws Exception
                    {
                        // Each counter is cast to int, which drops any fraction, then joined with
                        // "" to make a String. Passing a bare int to setText would be treated as a
                        // resource id.
                        dayTv.setText((int) xrQuesBankBean.getTotalLearnDay() + "");
                        num1Tv.setText((int) xrQuesBankBean.getTodayLearnNum() + "");
                        num2Tv.setText((int) xrQuesBankBean.getTotalLearnNum() + "");
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick()
    {
        super.initOnclick();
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
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                startActivity(new Intent(this, XRQuesBankListActivity.class));
                break;
            case R.id.tv_two:
                // The second and third entries open the same number screen and differ only in the
                // id extra they pass, 1 or 2.
                Intent twoIntent = new Intent(this, XRQuesBankNumActivity.class);
                twoIntent.putExtra("id", 1);
                startActivity(twoIntent);
                break;
            case R.id.tv_three:
                Intent threeIntent = new Intent(this, XRQuesBankNumActivity.class);
                threeIntent.putExtra("id", 2);
                startActivity(threeIntent);
                break;
            case R.id.tv_four:
                // Modes 3 and 4 also go through the history request but send level 0. Their reply
                // opens a detail screen directly with the returned questionID.
                getQuesBankHistory(3, 0);
                break;
            case R.id.tv_five:
                getQuesBankHistory(4, 0);
                break;
            case R.id.tv_six:
                startActivity(new Intent(this, PracticeStatisticsActivity.class));
                break;
            // The three start buttons all use mode 5 and differ only in the level passed as nd, 1,
            // 2 or 3.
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

    /**
     * Sends mode and nd with the other three request arguments fixed. The reply chooses the
     * target: mode 3 opens Detail4, mode 4 opens Detail5, and any other mode opens Detail6,
     * possibly after a choice popup.
     */
    private void getQuesBankHistory(int mode, int nd)
    {
        RetrofitFactory.getInstence().API()
                .getQuesBankHistory(mode, 0, 0, nd, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankHistoryBean>()
                {

                    @Override
                    protected void onSuccess(QuesBankHistoryBean quesBankHistoryBean) throws Exception
                    {
                        // mode and nd are captured by this anonymous observer, which Java allows
                        // because neither parameter is reassigned in the method.
                        if (mode == 3)
                        {
                            Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankDetail4Activity.class);
                            // The reply's questionID is cast to int before it goes into the extra,
                            // and the same cast is used on each path that forwards it.
                            intent.putExtra("questionID", (int) quesBankHistoryBean.getQuestionID());
                            startActivity(intent);
                        } else if (mode == 4)
                        {
                            Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankDetail5Activity.class);
                            intent.putExtra("questionID", (int) quesBankHistoryBean.getQuestionID());
                            startActivity(intent);
                        } else
                        {
                            // With no record, Detail6 opens at once with questionID -1 and the
                            // chosen nd, the same extras the no button sends below. Otherwise the
                            // user picks in a popup.
                            if (quesBankHistoryBean.getIsHaveRecord() == 0)
                            {
                                Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                intent.putExtra("questionID", -1);
                                intent.putExtra("nd", nd);
                                startActivity(intent);
                            } else
                            {
                                // Dims the activity window to half opacity while the popup is up.
                                // The dismiss listener sets it back to 1.0.
                                bgAlpha(0.5f);
                                PopupWindow popupWindow = new PopupWindow();
                                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                View view = LayoutInflater.from(XRQuesBankActivity.this).inflate(R.layout.dialog_quesbankhistory, null);
                                popupWindow.setContentView(view);
                                // A background, outside touch and focus together let a tap outside
                                // or the back key dismiss the popup, which also restores the
                                // window alpha.
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setFocusable(true);
                                // twoTv only supplies the window token; Gravity.CENTER with zero
                                // offsets places the popup in the middle of the screen.
                                popupWindow.showAtLocation(twoTv, Gravity.CENTER, 0, 0);
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss()
                                    {
                                        bgAlpha(1.0f);
                                    }
                                });

                                // Both buttons are looked up in the popup's own content view,
                                // which was set above.
                                TextView yesTv = popupWindow.getContentView().findViewById(R.id.tv_yes);
                                TextView noTv = popupWindow.getContentView().findViewById(R.id.tv_no);

                                yesTv.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The yes button passes the recorded questionID.
                                        // Dismissing after startActivity fires the dismiss
                                        // listener, so the alpha is reset on this path too.
                                        Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                        intent.putExtra("questionID", (int) quesBankHistoryBean.getQuestionID());
                                        intent.putExtra("nd", nd);
                                        startActivity(intent);
                                        popupWindow.dismiss();
                                    }
                                });

                                noTv.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The no button ignores the record and sends questionID
                                        // -1, matching the no-record path above.
                                        Intent intent = new Intent(XRQuesBankActivity.this, XRQuesBankDetail6Activity.class);
                                        intent.putExtra("questionID", -1);
                                        intent.putExtra("nd", nd);
                                        startActivity(intent);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception
                    {
                        // Only delegates to BaseObserver's default error handling and adds no step
                        // of its own.
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    /**
     * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call and is
     * not cleared anywhere in this class.
     */
    private void bgAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_xrquesbank;
    }

    @Override
    public boolean isShowTitle()
    {
        // No base title bar is shown, because the layout provides its own back button, iv_back.
        return false;
    }
}
