/*
 * Runs a second paged practice screen with the same layout as the random-practice screen. It
 * requests its question list with 3 as the middle argument and sends collect requests to a
 * separate endpoint keyed by version number. Each question becomes a QuesBankNumFragment in a
 * ViewPager. The page listener keeps the collect icon, the shown number and the shared page index
 * in step, and that index is also used by the collect request and by the UP/DOWN receivers. Timing
 * starts on resume; on stop the answered questions are posted with the interval, and "yanshi" is
 * broadcast on success.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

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
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankNumFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.BaseResponse;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*难题攻克*/
public class QuesBankDetail3Activity extends BaseActivity implements View.OnClickListener {
    private TextView numTv, allnumTv, titleTv, scTv;
    private ImageView backIv;
    /**
     * Null until the fetch succeeds; scXRQB and saveQues both return early while it is null.
     */
    private List<XRQB1Bean.QuestionListBean> list;
    private ViewPagerNoAdapter adapter;
    private ViewPager viewPager;
    /**
     * Copied from the first returned question and sent with the saved answers; it stays 0 if the
     * list comes back empty.
     */
    private long questionBankID;
    private QuesBankNumFragment quesBankFragment;
    private Down down;
    private Up up;
    /**
     * Set only by onPageSelected and 0 at start, so the first question is targeted by collect and
     * by UP/DOWN until the user swipes.
     */
    private int position; //页面索引
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mStartTime, mEndTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restamped on every resume, so the submitted interval covers only the stretch since the
        // screen last became visible. For example, resume at 09:00:00 and stop at 09:02:30 sends
        // those two stamps.
        Date start = new Date();
        mStartTime = mFormat.format(start);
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

    @Override
    protected void initData() {
        titleTv.setText("难题攻克");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();
        up = new Up();
        IntentFilter up_ = new IntentFilter("UP");
        // Each registerReceiver here has a matching unregisterReceiver in onDestroy. Removing one
        // side breaks the pair: unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(up, up_);
        down = new Down();
        IntentFilter down_ = new IntentFilter("DOWN");
        registerReceiver(down, down_);

    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                Drawable drawable;
                // isCollec equal to 1 picks icon xrqbsc1, every other value picks xrqbsc2;
                // getQuesBank repeats the choice for the first page.
                if (list.get(i).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first; otherwise the icon would not be visible.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
                position = i;
                // Displays the question's seq field rather than the page index plus one.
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

    /*获取数据*/
    private void getQuesBank() {
        // Calls the same endpoint as the random-practice screen but with 3 in the middle argument.
        // The "num" and "id" extras default to 0 when missing, and results arrive on the main
        // thread.
        Observable<BaseResponse<XRQB1Bean>> xrqb = RetrofitFactory.getInstence().API().getXRQB2(getIntent().getIntExtra("num", 0), 3, getIntent().getIntExtra("id", 0));
        xrqb.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<XRQB1Bean>() {
            @Override
            protected void onSuccess(XRQB1Bean model) throws Exception {
                list = new ArrayList<>();
                list.clear();
                list = model.getQuestionList();
                // Shows the requested count from the intent, which can differ from the number of
                // questions actually returned.
                allnumTv.setText("/" + getIntent().getIntExtra("num", 0));
                numTv.setText("1");
                if (model.getQuestionList().size() > 0) {
                    questionBankID = model.getQuestionList().get(0).getQuestionBankID();
                }
                List fragments = new ArrayList<>();
                fragments.clear();
                for (int i = 0; i < model.getQuestionList().size(); i++) {
                    quesBankFragment = new QuesBankNumFragment();
                    Bundle bundle = new Bundle();
                    // One fragment per question, in list order, keeps page index i matching list
                    // index i. onPageSelected and scXRQB depend on that match. Each fragment gets
                    // its question under "data" and the requested count under "num".
                    bundle.putSerializable("data", (Serializable) model.getQuestionList().get(i));
                    bundle.putInt("num", getIntent().getIntExtra("num", 0));
                    quesBankFragment.setArguments(bundle);
                    fragments.add(quesBankFragment);
                }
                adapter.setFragments(fragments);
                // The page listener does not fire for the page shown when the adapter is first
                // filled, so the first question's icon is drawn here; an empty list draws nothing.
                if (list.size() > 0) {
                    Drawable drawable;
                    if (list.get(0).getIsCollec() == 1) {
                        drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    scTv.setCompoundDrawables(drawable, null, null, null);
                }
            }

            @Override
            protected void onCodeError(int errorCode, String msg) throws Exception {
                super.onCodeError(errorCode, msg);
            }
        }.setToastMsg(false));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The end time must be set before saveQues reads it. Every stop submits, so leaving the
        // screen twice posts twice.
        Date end = new Date();
        mEndTime = mFormat.format(end);
        saveQues();
    }

    private void scXRQB() {
        if (list == null || position >= list.size()) {
            return;
        }
        // Captured so the reply marks the question that was on screen when tapped, even if the
        // user swipes before it arrives.
        final XRQB1Bean.QuestionListBean item = list.get(position);
        Map<String, Object> map = new HashMap<>();
        // Unlike the random-practice screen, this request carries the version number and question
        // id and goes to postSCXRQB.
        map.put("versionNo", list.get(position).getVersionNo());
        map.put("questionID", list.get(position).getQuestionID());
        Observable<BaseResponse<Object>> object = RetrofitFactory.getInstence().API().postSCXRQB(map);
        object.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object model) throws Exception {
                item.setIsCollec(1);
                // Redraws only when the captured question is still on screen; otherwise
                // onPageSelected later draws it from the updated flag.
                if (list.get(position) != item) {
                    return;
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            protected void onCodeError(int errorCode, String msg) throws Exception {
                super.onCodeError(errorCode, msg);
                // Error code 6006 resets the flag to 0 and shows icon xrqbsc2; other error codes
                // change nothing beyond the base handling.
                if (errorCode == 6006) {
                    item.setIsCollec(0);
                    if (list.get(position) != item) {
                        return;
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    scTv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }.setToastMsg(false));
    }

    /**
     * Collects one answer entry per question with at least one checked option. It posts them
     * together with the start and end stamps, the bank id, and the "id" extra as examID. It does
     * nothing before the list has loaded.
     */
    private void saveQues() {
        // questions not loaded yet
        if (list == null) {
            return;
        }
        List<SaveXRQBBean> answerlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SaveXRQBBean saveXRQBBean = new SaveXRQBBean();
            String as = "";
            // Appends each checked option's serial number plus a comma. For example, serials 2 and
            // 4 give "2,4,", trimmed next to "2,4".
            for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                    as += list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                }
            }
            if (as.endsWith(",")) {
                as = as.substring(0, as.length() - 1);
            }
            // Unanswered questions produce an empty string and are skipped. When none are
            // answered, an empty answers list is still sent.
            if (!TextUtils.isEmpty(as)) {
                saveXRQBBean.setAnswer(as);
                saveXRQBBean.setQuestionID(list.get(i).getQuestionID());
                saveXRQBBean.setType(list.get(i).getBasicType());
                saveXRQBBean.setVersionNo(list.get(i).getVersionNo());
                answerlist.add(saveXRQBBean);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("answers", answerlist);
        map.put("startTime", mStartTime);
        map.put("endTime", mEndTime);
        map.put("questionBankID", questionBankID);
        map.put("examID", getIntent().getIntExtra("id", 0));
        Observable<BaseResponse<Object>> object = RetrofitFactory.getInstence().API().postSaveQBA(map);
        object.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object model) throws Exception {
                // Broadcast only once the server has accepted the answers.
                sendBroadcast(new Intent("yanshi"));
            }

            @Override
            protected void onCodeError(int errorCode, String msg) throws Exception {
                super.onCodeError(errorCode, msg);
            }
        }.setToastMsg(false));
    }

    class Up extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes back one page without animation. ViewPager clamps a negative index to 0, so on
            // the first page the pager does not move.
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes forward one page; an index past the last page is clamped to the last one, and
            // onPageSelected updates position when the page changes.
            viewPager.setCurrentItem(position + 1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(up);
        unregisterReceiver(down);
    }
}
