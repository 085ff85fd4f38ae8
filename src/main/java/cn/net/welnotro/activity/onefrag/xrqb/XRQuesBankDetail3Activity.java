/*
 * Runs a paged question set fetched with 3 as the second request argument, showing one
 * XRQuesBankNumFragment per question. Users can collect the visible question and have their
 * checked answers uploaded on every stop. getQuesBank fills list, which the page listener, scXRQB,
 * saveQues and the two receivers then read together with the shared position index. Broadcasts
 * "UP" and "DOWN" step the pager one page back or forward. onResume and onStop stamp the start and
 * end times sent by saveQues.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.SaveXRQBBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.fragment.onefrag.xrqb.XRQuesBankNumFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initView must run before initData and initOnclick, which both use the views it finds.
 */
public class XRQuesBankDetail3Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView numTv;
    private TextView allnumTv;
    private ViewPagerNoAdapter adapter;
    private ImageView backIv;
    private XRQuesBankNumFragment quesBankFragment;
    /**
     * Stays null until a successful load; scXRQB and saveQues return early in that case.
     */
    private List<XRQB1Bean.QuestionListBean> list;
    private Up up;
    private Down down;
    private TextView titleTv;
    /**
     * Selected page index; only onPageSelected changes it, so it is 0 until the first page change.
     */
    private int position;
    private TextView scTv;
    /**
     * One formatter serves both the start and end timestamps.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mStartTime;
    private String mEndTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
    }

    /**
     * Each return to the front restarts the timing, so an upload from onStop covers only the
     * latest visible span.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Date date = new Date();
        mStartTime = mFormat.format(date);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_quesbank);
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        scTv = findViewById(R.id.tv_sc);
    }

    /**
     * Both receivers are registered here and stay active until onDestroy, including while the
     * screen is stopped.
     */
    @Override
    protected void initData() {
        titleTv.setText("难题攻克");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();
        up = new Up();
        IntentFilter intentFilter = new IntentFilter("UP");
        this.registerReceiver(up, intentFilter);
        down = new Down();
        IntentFilter intentFilter2 = new IntentFilter("DOWN");
        this.registerReceiver(down, intentFilter2);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);

        // Brings the counter, the collect icon and position up to date for the page just selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                Drawable drawableSC;
                // A flag of 1 shows xrqbsc1; any other value shows xrqbsc2.
                if (list.get(i).getIsCollec() == 1) {
                    drawableSC = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawableSC = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // Bounds must be set because setCompoundDrawables uses them as they are; with
                // empty bounds the icon stays invisible.
                drawableSC.setBounds(0, 0, drawableSC.getMinimumWidth(), drawableSC.getMinimumHeight());
                scTv.setCompoundDrawables(drawableSC, null, null, null);

                position = i;
                // Shows the question's sequence number, which need not equal i + 1.
                numTv.setText(list.get(i).getSeq() + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sc:
                scXRQB();
                break;
        }

    }

    /**
     * Loads the questions for the "num" extra (0 if absent) and builds one fragment per returned
     * question. Each fragment's arguments carry its own question and the same "num".
     */
    private void getQuesBank() {
        RetrofitFactory.getInstence().API()
                .getXRQB2(getIntent().getIntExtra("num", 0), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean data) throws Exception {
                        list = new ArrayList<>();
                        list.clear();
                        list = data.getQuestionList();
                        // The total comes from the intent, not from the returned list size.
                        allnumTv.setText("/" + getIntent().getIntExtra("num", 0));
                        numTv.setText("1");
                        List fragments = new ArrayList<>();
                        fragments.clear();
                        for (int i = 0; i < data.getQuestionList().size(); i++) {
                            quesBankFragment = new XRQuesBankNumFragment();

                            Bundle bundle = new Bundle();
                            // Casting to Serializable throws if the bean type does not implement
                            // it.
                            bundle.putSerializable("data", (Serializable) data.getQuestionList().get(i));
                            bundle.putInt("num", getIntent().getIntExtra("num", 0));
                            quesBankFragment.setArguments(bundle);

                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);

                        // ViewPager does not report the initial page through onPageSelected, so
                        // page 0's icon is set here.
                        Drawable drawableSC;
                        if (list.get(0).getIsCollec() == 1) {
                            drawableSC = getResources().getDrawable(R.mipmap.xrqbsc1);
                        } else {
                            drawableSC = getResources().getDrawable(R.mipmap.xrqbsc2);
                        }
                        drawableSC.setBounds(0, 0, drawableSC.getMinimumWidth(), drawableSC.getMinimumHeight());
                        scTv.setCompoundDrawables(drawableSC, null, null, null);

                    }

                    // Defers to the base handling only, so a failed load leaves list null and the
                    // pager empty.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    /**
     * Every stop stamps the end time and, once questions are loaded, uploads the answers again
     * with the current span.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Date date = new Date();
        mEndTime = mFormat.format(date);

        saveQues();
    }

    /**
     * Posts versionNo and questionID of the selected question to collect it, then updates the flag
     * and possibly the icon from the reply.
     */
    private void scXRQB() {
        if (list == null) {
            return;
        }
        // Copying position lets the reply tell whether the user is still on the page the request
        // came from. The question bean is captured too, so its flag is updated either way.
        final int index = position;
        final XRQB1Bean.QuestionListBean question = list.get(index);
        Map<String, Object> params = new HashMap<>();
        params.put("versionNo", question.getVersionNo());
        params.put("questionID", question.getQuestionID());
        RetrofitFactory.getInstence()
                .API()
                .postSCXRQB(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        question.setIsCollec(1);
                        // Skips the redraw when the user has moved to another page; onPageSelected
                        // shows the stored flag on return.
                        if (index != position) {
                            return;
                        }
                        Drawable drawableSC = getResources().getDrawable(R.mipmap.xrqbsc1);
                        drawableSC.setBounds(0, 0, drawableSC.getMinimumWidth(), drawableSC.getMinimumHeight());
                        scTv.setCompoundDrawables(drawableSC, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Only error code 6006 resets the flag and shows xrqbsc2; any other code
                        // gets just the base handling.
                        if (code == 6006) {
                            question.setIsCollec(0);
                            if (index != position) {
                                return;
                            }
                            Drawable drawableSC = getResources().getDrawable(R.mipmap.xrqbsc2);
                            drawableSC.setBounds(0, 0, drawableSC.getMinimumWidth(), drawableSC.getMinimumHeight());
                            scTv.setCompoundDrawables(drawableSC, null, null, null);
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Collects one entry per question with at least one checked option, e.g. options 2 and 4
     * checked give "2,4". It posts them with the start and end times and broadcasts "yanshi" on
     * success. Unanswered questions are omitted, so nothing checked sends an empty list.
     */
    private void saveQues() {
        if (list == null) {
            return;
        }
        List<SaveXRQBBean> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SaveXRQBBean xrqbBean = new SaveXRQBBean();
            // checked options of one question, joined by commas
            String answer = "";
            for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                    answer += list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                }
            }
            // Strips the comma the loop leaves after the last checked option.
            if (answer.endsWith(",")) {
                answer = answer.substring(0, answer.length() - 1);
            }
            if (!TextUtils.isEmpty(answer)) {
                xrqbBean.setAnswer(answer);
                xrqbBean.setQuestionID(list.get(i).getQuestionID());
                xrqbBean.setType(list.get(i).getBasicType());
                xrqbBean.setVersionNo(list.get(i).getVersionNo());
                data.add(xrqbBean);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("answers", data);
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);

        RetrofitFactory.getInstence().API()
                .postSaveXRQB(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        sendBroadcast(new Intent("yanshi"));
                    }
                }.setToastMsg(false));
    }

    /**
     * Releases the receivers registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(up);
        unregisterReceiver(down);
    }

    /**
     * Steps back one page without animation; ViewPager clamps the index, so the first page stays
     * put.
     */
    class Up extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    /**
     * Steps forward one page without animation; the clamped index keeps the last page in place.
     */
    class Down extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position + 1, false);
        }
    }
}
