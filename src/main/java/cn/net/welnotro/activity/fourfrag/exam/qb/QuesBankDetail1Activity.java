/*
 * Shows a question bank one question per ViewPager page: it first loads the page of 50 questions
 * that holds the question named in the intent extras, then prepends or appends neighbouring pages
 * to the same question list as the user reaches either end. pageNoSmall and pageNoBig bound the
 * pages loaded so far, shuaxin blocks overlapping page loads, and position and histroyId follow
 * the selected page. The collect button, the back arrow (which submits checked answers before
 * finishing) and onStop (which saves the last viewed question) each post to the API. "UP" and
 * "DOWN" broadcasts move the pager one page.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankBean;
import cn.net.welnotro.bean.onefrag.xrqb.SaveXRQBBean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuesBankDetail1Activity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView scTv, numTv, allnumTv;

    private ViewPager viewPager;
    private ViewPagerNoAdapter adapter;
    private QuesBankFragment quesBankFragment;
    /**
     * Taken from the first question of the initial load and sent with submitted answers; stays 0
     * if that load returns no questions.
     */
    private long questionBankID;
    /**
     * Loaded questions in page order, one per pager page; null until the initial load succeeds,
     * which is why saveQues checks it.
     */
    private List<QuesBankBean.QuestionListBean> list;
    /**
     * Page count reported by the server; the forward load stops once pageNoBig reaches it.
     */
    private int totalPageNo;
    /**
     * Lowest loaded page number; page loads from onPageSelected decrement it before the request,
     * and undoPageLoad restores it if the request fails.
     */
    private int pageNoSmall;
    /**
     * Highest loaded page number; page loads from onPageSelected increment it before the request,
     * and undoPageLoad restores it if the request fails.
     */
    private int pageNoBig;
    /**
     * Index of the selected pager page, read by the collect action and by the UP/DOWN receivers.
     */
    private int position;
    private Up up;
    private Down down;
    /**
     * Question ID posted by saveRecord; -1 until the initial load sets it to the target question.
     */
    private int histroyId = -1;
    /**
     * True while an edge-triggered page load is in flight, so further swipes to the first or last
     * item start no second request.
     */
    private boolean shuaxin = false;
    private SimpleDateFormat mFormat;
    /**
     * The start time is reset on each onResume; the end time is taken when answers are submitted.
     */
    private String mStartTime, mEndTime;


    public QuesBankDetail1Activity() {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onResume() {
        // Overwritten on every resume, so the submitted period starts at the most recent return to
        // this screen.
        super.onResume();
        Date mDate = new Date();
        mStartTime = mFormat.format(mDate);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_quesbankdetail;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_quesbank);
        numTv = (TextView) findViewById(R.id.tv_num);
        allnumTv = (TextView) findViewById(R.id.tv_allnum);
        backIv = (ImageView) findViewById(R.id.iv_back);
        scTv = (TextView) findViewById(R.id.tv_sc);
    }

    @Override
    protected void initData() {
        // The adapter is set empty here; getQuesBank fills it once the first page arrives.
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();
        // Both receivers are registered here and unregistered in onDestroy.
        up = new Up();
        IntentFilter intentFilter = new IntentFilter("UP");
        registerReceiver(up, intentFilter);
        down = new Down();
        IntentFilter intentFilter1 = new IntentFilter("DOWN");
        registerReceiver(down, intentFilter1);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The collect icon follows the isCollec flag of the newly selected question: 1
                // shows the marked icon, anything else the unmarked one.
                Drawable drawable;
                if (list.get(i).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
                // Load the previous page when reaching the first item
                if (pageNoSmall != 1 && i == 0 && !shuaxin) {
                    // Setting shuaxin here also stops the last-item check below from firing in the
                    // same call, e.g. when the list holds a single question.
                    shuaxin = true;
                    pageNoSmall--;
                    getQuesBankThree(0, pageNoSmall);

                }
                // Load the next page when reaching the last item
                if (pageNoBig != totalPageNo && i == (list.size() - 1) && !shuaxin) {
                    shuaxin = true;
                    pageNoBig++;
                    getQuesBankThree(1, pageNoBig);

                }
                // Runs for every selection, including those caused by setCurrentItem after a page
                // load.
                QuesBankDetail1Activity.this.position = i;
                histroyId = list.get(i).getQuestionID();
                numTv.setText(list.get(i).getSeq() + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                saveQues();
                finish();
                break;
            case R.id.tv_sc:
                scXRQB();
                break;
        }
    }

    private void scXRQB() {
        // The item is captured so the callback updates the question that was tapped; the identity
        // check redraws the icon only if that question is still selected.
        final QuesBankBean.QuestionListBean item = list.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("questionID", list.get(position).getQuestionID());
        map.put("questionBankID", list.get(position).getQuestionBankID());
        RetrofitFactory.getInstence().API().postSaveSC(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        item.setIsCollec(1);
                        if (list.get(position) == item) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);
                        }

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Only code 6006 clears the collected flag and shows the unmarked icon;
                        // other error codes leave the flag as it was.
                        if (code == 6006) {
                            item.setIsCollec(0);
                            if (list.get(position) == item) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                scTv.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }
                }.setToastMsg(false));
    }

    private void getQuesBank() {
        // The target question ID defaults to -1 when the extra is absent; the other extras default
        // to 0.
        RetrofitFactory.getInstence().API().getQuesBankOne(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), getIntent().getIntExtra("questionID", -1), getIntent().getIntExtra("examId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankBean>() {
                    @Override
                    protected void onSuccess(QuesBankBean quesBankBean) throws Exception {
                        histroyId = Integer.parseInt(quesBankBean.getTargetQuestionID());
                        totalPageNo = quesBankBean.getTotalPageNo();
                        pageNoSmall = quesBankBean.getPageNo();
                        pageNoBig = quesBankBean.getPageNo();
                        if (quesBankBean.getQuestionList().size() > 0) {
                            questionBankID = quesBankBean.getQuestionList().get(0).getQuestionBankID();
                        }
                        // list ends up as the response's own question list, which later page loads
                        // extend in place.
                        list = new ArrayList<>();
                        list.clear();
                        list = quesBankBean.getQuestionList();
                        allnumTv.setText("/" + quesBankBean.getTotalCount());
                        numTv.setText(quesBankBean.getTargetSeq() + "");
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        // One fragment per question, each given the question object and the total
                        // question count.
                        for (int i = 0; i < quesBankBean.getQuestionList().size(); i++) {
                            quesBankFragment = new QuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", quesBankBean.getQuestionList().get(i));
                            bundle.putInt("num", quesBankBean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        // Pages hold 50 questions each
                        if (quesBankBean.getPageNo() == 1) {
                            viewPager.setCurrentItem(quesBankBean.getTargetSeq() - 1, false);
                        } else {
                            // The target's position within its page, 1-based: seq 101 on page 3
                            // gives 101 - 100 = 1, the first item, so page 2 is loaded and
                            // prepended before the pager is positioned.
                            if ((quesBankBean.getTargetSeq() - (quesBankBean.getPageNo() - 1) * 50) == 1) {
                                pageNoSmall--;
                                getQuesBankThree(0, pageNoSmall);

                            } else {
                                // Seq 103 on page 3 gives 103 - 101 = index 2.
                                viewPager.setCurrentItem(quesBankBean.getTargetSeq() - ((quesBankBean.getPageNo() - 1) * 50 + 1), false);

                            }

                        }

                        Drawable drawable;
                        // Same in-page index as above, e.g. seq 103 on page 3 gives 103 - 100 - 1
                        // = 2; it reads the list before any prepend from the branch above has
                        // arrived.
                        if (list.get(quesBankBean.getTargetSeq() - (quesBankBean.getPageNo() - 1) * 50 - 1).getIsCollec() == 1) {
                            drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        scTv.setCompoundDrawables(drawable, null, null, null);

                    }
                }.setToastMsg(false));
    }

    /**
     * type 0 prepends the fetched page and type 1 appends it; the callbacks clear shuaxin whether
     * the load succeeds or fails.
     */
    private void getQuesBankThree(int type, int pageNo) {
        RetrofitFactory.getInstence().API().getQuesBankTwo(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), pageNo, getIntent().getIntExtra("examId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankBean>() {
                    @Override
                    protected void onSuccess(QuesBankBean quesBankBean) throws Exception {
                        for (int i = 0; i < quesBankBean.getQuestionList().size(); i++) {
                            if (type == 0) {
                                // Inserting at ascending indexes keeps the new page in its own
                                // order ahead of the existing items.
                                list.add(i, quesBankBean.getQuestionList().get(i));
                            } else {
                                list.add(quesBankBean.getQuestionList().get(i));
                            }
                        }
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        // The whole fragment set is rebuilt from the merged list, so every page
                        // gets a new fragment instance.
                        for (int i = 0; i < list.size(); i++) {
                            quesBankFragment = new QuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", list.get(i));
                            bundle.putInt("num", quesBankBean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        if (type == 0) {
                            // The item the user was on was index 0; after prepending n questions
                            // it sits at index n, e.g. 50.
                            viewPager.setCurrentItem(quesBankBean.getQuestionList().size(), false);
                            shuaxin = false;
                        } else {
                            // Points back at the question the user reached before the append. With
                            // pages 2 and 3 loaded (100 items), 100 % 50 == 0 gives index 49. With
                            // a partial last page of 23 (73 items), 73 - 23 - 1 also gives 49.
                            // Both cases assume the earlier loaded pages are full.
                            if (list.size() % 50 == 0) {
                                viewPager.setCurrentItem(list.size() - 51, false);
                            } else {
                                viewPager.setCurrentItem(list.size() - list.size() % 50 - 1, false);
                            }
                            shuaxin = false;
                        }

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        undoPageLoad(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        undoPageLoad(type);
                    }
                }.setToastMsg(false));
    }

    /**
     * Restores the page counter changed before the failed request, so reaching the same edge again
     * requests the same page.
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
    protected void onStop() {
        super.onStop();
        // Saves the last viewed question on every stop, including the stop after finish().
        saveRecord();
    }


    public void saveQues() {
        // Nothing is sent if the initial load has not yet filled the list.
        if (list != null) {
            List<SaveXRQBBean> beans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SaveXRQBBean bean = new SaveXRQBBean();
                String answer = "";
                // Joins the serial numbers of checked options with commas, e.g. options 1 and 3
                // give "1,3," and then "1,3" after the trailing comma is cut.
                for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                    if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                        answer += list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                    }
                }
                if (answer.endsWith(",")) {
                    answer = answer.substring(0, answer.length() - 1);
                }
                // Questions with no checked option are left out of the answers.
                if (!TextUtils.isEmpty(answer)) {
                    bean.setAnswer(answer);
                    bean.setQuestionID(list.get(i).getQuestionID());
                    bean.setType(list.get(i).getBasicType());
                    beans.add(bean);
                }
            }
            Date mDate = new Date();
            mEndTime = mFormat.format(mDate);
            Map<String, Object> map = new HashMap<>();
            map.put("answers", beans);
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
            map.put("questionBankID", questionBankID);
            map.put("examID", getIntent().getIntExtra("examId", 0));
            RetrofitFactory.getInstence().API().postSaveQBA(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            // On success the "yanshi" broadcast is sent.
                            sendBroadcast(new Intent("yanshi"));
                        }

                        @Override
                        protected void onCodeError(int code, String msg) throws Exception {
                            super.onCodeError(code, msg);
                        }
                    }.setToastMsg(false));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void saveRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 1);
        map.put("categoryID", getIntent().getIntExtra("oneID", 0));
        map.put("sonCategoryID", getIntent().getIntExtra("twoID", 0));
        // The currently selected question, or the initial target if the user never changed page.
        map.put("questionID", histroyId);
        map.put("examID", getIntent().getIntExtra("examId", 0));
        RetrofitFactory.getInstence().API().postQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }

                }.setToastMsg(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(up);
        unregisterReceiver(down);
    }

    /**
     * Moves back one page. ViewPager clamps the index, so on the first page it stays put.
     */
    class Up extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    /**
     * Moves forward one page. ViewPager clamps the index, so on the last page it stays put.
     */
    class Down extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position + 1, false);
        }
    }
}
