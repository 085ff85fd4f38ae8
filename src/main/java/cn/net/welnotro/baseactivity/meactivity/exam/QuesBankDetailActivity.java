/*
 * Runs a question-bank practice session that the server sends in pages of 50 questions. The first
 * request fetches the page around a target question taken from the intent extras. When the user
 * reaches either end of the loaded questions, the neighbouring page is fetched and added to the
 * shared list, and the fragments are rebuilt from that list. pageNoSmall and pageNoBig track the
 * range of loaded pages, and shuaxin allows only one neighbour load at a time. "UP" and "DOWN"
 * broadcasts move one question. The back icon posts the checked answers, and onStop posts the last
 * question viewed.
 */
package cn.net.welnotro.baseactivity.meactivity.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.SaveXRQBBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankBean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankFragment;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.retrofit.BaseNewObserver;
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

public class QuesBankDetailActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView numTv, allnumTv;
    private ViewPagerNoAdapter adapter;

    /**
     * Each loop below replaces this with a new fragment, so it ends up holding only the last one
     * created.
     */
    private QuesBankFragment quesBankFragment;

    //记录选中的位置
    private List<QuesBankBean.QuestionListBean> list;
    /**
     * Index of the current page, set by onPageSelected and used by the Up and Down receivers.
     */
    private int position;
    /**
     * Question ID of the current page, which saveRecord sends. It is -1 until the first response
     * sets it from the target question.
     */
    private int histroyId = -1;
    private Up up;
    private Down down;
    //控制刷新
    private boolean shuaxin = false;
    //记录请求页码
    private int pageNoSmall,pageNoBig;

    private String mStartTime, mEndTime;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int totalPageNo;
    /**
     * Taken from the first question of the first response. It stays 0 if that list is empty.
     */
    private long questionBankID;

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the start time on every resume, so the span posted by saveQues covers only the
        // time since the screen last came to the front.
        Date curDate = new Date(System.currentTimeMillis());
        mStartTime = mFormat.format(curDate);
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.vp_quesbank);
        numTv = (TextView) findViewById(R.id.tv_num);
        allnumTv = (TextView) findViewById(R.id.tv_allnum);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("题目练习");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Reads "oneID", "twoID", "questionID" and "examId" from the intent. "questionID" defaults
        // to -1.
        getQuesBank();
        up = new Up();
        IntentFilter intentFilter = new IntentFilter("UP");
        registerAppReceiver(up, intentFilter);
        down = new Down();
        IntentFilter intentFilter1 = new IntentFilter("DOWN");
        registerAppReceiver(down, intentFilter1);
    }

    private void registerAppReceiver(BroadcastReceiver r, IntentFilter f) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(r, f);
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        // The back icon posts answers before finishing.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQues();
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 with an earlier page still unloaded triggers a load of that page. The
                // counter is lowered first and restored by undoPageLoad if the request fails.
                if (pageNoSmall != 1) {
                    if (i == 0 && !shuaxin) {
                        shuaxin = true;
                        pageNoSmall--;
                        getQuesBankThree(0, pageNoSmall);
                    }
                }
                // The same rule applies at the last index for the next page, up to totalPageNo.
                if (pageNoBig != totalPageNo) {
                    if (i == list.size() - 1 && !shuaxin) {
                        shuaxin = true;
                        pageNoBig++;
                        getQuesBankThree(1, pageNoBig);
                    }
                }
                position = i;
                histroyId = list.get(i).getQuestionID();
                numTv.setText(list.get(i).getSeq() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 题库练习
     */
    private void getQuesBank() {
        RetrofitFactory.getInstence().API()
                .getQuesBankOne(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), getIntent().getIntExtra("questionID", -1), getIntent().getIntExtra("examId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankBean>() {

                    @Override
                    protected void onSuccess(QuesBankBean bean) throws Exception {
                        histroyId = Integer.parseInt(bean.getTargetQuestionID());
                        totalPageNo = bean.getTotalPageNo();
                        pageNoSmall = bean.getPageNo();
                        pageNoBig = bean.getPageNo();
                        if (bean.getQuestionList().size() > 0) {
                            questionBankID = bean.getQuestionList().get(0).getQuestionBankID();
                        }
                        list = new ArrayList<>();
                        list.clear();
                        // The list object from the response is kept, so getQuesBankThree later
                        // inserts into that same object.
                        list = bean.getQuestionList();
                        allnumTv.setText("/" + bean.getTotalCount());
                        numTv.setText(bean.getTargetSeq() + "");
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        for (int i = 0; i < bean.getQuestionList().size(); i++) {
                            quesBankFragment = new QuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) bean.getQuestionList().get(i));
                            bundle.putInt("num", bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        // Converts the global sequence number into a list index, with 50 questions
                        // per page. On page 1, seq 7 gives index 6. On page 3, the offset is 100,
                        // so seq 137 gives index 137-101 = 36. Seq 101 is the page's first
                        // question, so the previous page is loaded instead, and the prepend branch
                        // then lands on index 50, which is that same question.
                        if (bean.getPageNo() == 1) {
                            viewPager.setCurrentItem(bean.getTargetSeq() - 1, false);
                        } else {
                            if (bean.getTargetSeq() - ((bean.getPageNo() - 1) * 50) == 1) {
                                pageNoSmall--;
                                getQuesBankThree(0, pageNoSmall);
                            } else {
                                viewPager.setCurrentItem(((bean.getTargetSeq()) - ((bean.getPageNo() - 1) * 50 + 1)), false);
                            }
                        }
                    }
                }.setToastMsg(false));
    }

    //请求第二页的数据，还有上一页的数据
    private void getQuesBankThree(int position, int page) {
        RetrofitFactory.getInstence().API()
                .getQuesBankTwo(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), page, getIntent().getIntExtra("examId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankBean>() {

                    @Override
                    protected void onSuccess(QuesBankBean bean) throws Exception {
                        // For a previous page, inserting at i keeps the new page's order ahead of
                        // the existing items. Otherwise items are appended.
                        for (int i = 0; i < bean.getQuestionList().size(); i++) {
                            if (position == 0) {
                                list.add(i, bean.getQuestionList().get(i));
                            } else {
                                list.add(bean.getQuestionList().get(i));
                            }
                        }
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        // Every fragment is rebuilt, because the indices of existing questions
                        // shift when items are prepended.
                        for (int i = 0; i < list.size(); i++) {
                            quesBankFragment = new QuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) list.get(i));
                            bundle.putInt("num", bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        // After n items are prepended, index n holds the question that was at 0,
                        // so the user stays on it.
                        if (position == 0) {
                            viewPager.setCurrentItem(bean.getQuestionList().size(), false);
                            shuaxin = false;
                        } else {
                            // Both branches land on the last item from before the append, provided
                            // every earlier page had 50 items. For example, 50+50=100 gives
                            // 100-51=49, and 50+23=73 gives 73-23-1=49.
                            if (list.size() % 50 == 0) {
                                viewPager.setCurrentItem(list.size() - 51, false);
                            } else {
                                viewPager.setCurrentItem(list.size() - (list.size() % 50) - 1, false);
                            }
                            shuaxin = false;
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Failures restore the page counter and clear the guard, so reaching the
                        // edge again retries.
                        undoPageLoad(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        undoPageLoad(position);
                    }
                }.setToastMsg(false));
    }

    /**
     * A type of 0 reverses a previous-page load, and any other value reverses a next-page load.
     */
    private void undoPageLoad(int type) {
        if (type == 0) {
            pageNoSmall++;
        } else {
            pageNoBig--;
        }
        shuaxin = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the default Activity key handling is skipped.
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, posting the question currently shown.
        saveRecord();
    }

    /**
     * For each question, joins the serial numbers of its checked options with commas, so options 1
     * and 3 give "1,3". Questions with nothing checked are left out. Nothing is sent before the
     * first response fills the list.
     */
    public void saveQues() {
        if (list != null) {
            List<SaveXRQBBean> listAnswer = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SaveXRQBBean bean = new SaveXRQBBean();
                String answer = "";
                for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                    if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                        answer += list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                    }
                }
                //处理最后一个","
                if (answer.endsWith(","))
                    answer = answer.substring(0, answer.length() - 1);

                if (!TextUtils.isEmpty(answer)) {
                    bean.setAnswer(answer);
                    bean.setQuestionID(list.get(i).getQuestionID());
                    bean.setType(list.get(i).getBasicType());
                    listAnswer.add(bean);
                }
            }
            Date curDate = new Date(System.currentTimeMillis());
            mEndTime = mFormat.format(curDate);
            Map<String, Object> map = new HashMap<>();
            map.put("answers", listAnswer);
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
            map.put("questionBankID", questionBankID);
            // The result is ignored, because toasts are off and both callbacks only defer to the
            // base class or do nothing.
            RetrofitFactory.getInstence().API().postSaveQBA((map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {


                        @Override
                        protected void onCodeError(int code, String message) throws Exception {
                            super.onCodeError(code, message);
                        }

                        @Override
                        protected void onSuccess(Object s) throws Exception {
                        }
                    }.setToastMsg(false));
        }
    }

    /**
     * Moves one question back, relative to the page index that onPageSelected last recorded.
     */
    class Up extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    /**
     * Moves one question forward, relative to the same index.
     */
    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position + 1, false);
        }
    }

    private void saveRecord() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends mode 1 with the category IDs from the intent and the current question ID.
        map.put("mode", 1);
        map.put("categoryID", getIntent().getIntExtra("oneID", 0));
        map.put("sonCategoryID", getIntent().getIntExtra("twoID", 0));
        map.put("questionID", histroyId);
        map.put("examID", getIntent().getIntExtra("examId", 0));
        RetrofitFactory.getInstence().API().postQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNewObserver<Object>() {

                    @Override
                    protected void onCodeErrorr(int code, String message) throws Exception {

                    }

                    @Override
                    protected void onSuccess(Object bean) throws Exception {

                    }
                }.setToastMsg(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in initData, so both are unregistered here.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_quesbankdetail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

}
