/*
 * Shows a run of practice questions in a swipeable pager and grows the loaded window of server
 * pages in both directions as the user reaches either end. getQuesBank loads the page holding the
 * target question named in the intent. After that, onPageSelected calls getQuesBankThree to
 * prepend the previous page or append the next one, with pageNoSmall, pageNoBig and shuaxin as
 * shared state and undoPageLoad rolling them back when a request fails. "UP" and "DOWN" broadcasts
 * step the pager, and the collect control posts the current question. onStop posts the last viewed
 * question and the checked answers of the loaded questions.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.SaveXRQBBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBank6Fragment;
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

public class QuesBankDetail6Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView numTv;
    private TextView allnumTv;
    private ImageView backIv;
    private TextView titleTv;
    private ViewPagerNoAdapter adapter;
    private QuesBank6Fragment quesBankFragment;
    private List<XRQB1Bean.QuestionListBean> list;
    /**
     * Lowest and highest server page numbers currently held in list; both start at the first
     * loaded page and move outward by one for each page requested.
     */
    private int pageNoSmall;
    private int pageNoBig;
    /**
     * Page count reported by the first load; pageNoBig stops growing once it equals this.
     */
    private int totalPageNo;
    /**
     * Index of the selected pager item, read by the broadcast receivers and the collect request.
     */
    private int position;
    private TextView scTv;
    /**
     * Question sent by saveRecord; -1 means none yet, and onStop then skips the record.
     */
    private int histroyId = -1;
    private Up up;
    private Down down;
    /**
     * True while a page load is in flight, so reaching an edge again cannot start a second
     * request.
     */
    private boolean shuaxin = false;
    /**
     * Start and end times are formatted with this pattern and sent as text with the answers in
     * saveQues.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mStartTime;
    private String mEndTime;
    /**
     * Taken from the first question of the latest non-empty page response and sent with the
     * answers.
     */
    private long questionBankID;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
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
        titleTv.setText("专项练习");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();

        // Both receivers stay registered until onDestroy.
        up = new Up();
        IntentFilter filter = new IntentFilter("UP");
        registerReceiver(up, filter);

        down = new Down();
        IntentFilter filter1 = new IntentFilter("DOWN");
        registerReceiver(down, filter1);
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
                //左滑
                if (pageNoSmall != 1 && i == 0) {
                    if (!shuaxin) {
                        shuaxin = true;
                        pageNoSmall--;
                        getQuesBankThree(0, pageNoSmall);
                    }
                }
                //右滑
                if (pageNoBig != totalPageNo && i == list.size() - 1) {
                    if (!shuaxin) {
                        shuaxin = true;
                        pageNoBig++;
                        getQuesBankThree(1, pageNoBig);
                    }
                }

                // Page requests above only start asynchronously, so i still refers to the list as
                // it was before any new page arrives.
                Drawable drawable;
                if (list.get(i).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);

                // position and histroyId follow the selection so the receivers, the collect button
                // and saveRecord act on the question now shown.
                position = i;
                histroyId = list.get(i).getQuestionID();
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
     * Moves to the next item without animation; ViewPager clamps an index past the last item to
     * the last one.
     */
    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position + 1, false);
        }
    }

    /**
     * Moves to the previous item without animation; ViewPager clamps a negative index to 0.
     */
    class Up extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    /**
     * First load, using the "nd", "questionID" and "id" extras; the response gives the page
     * number, the total page count and targetSeq, the target's 1-based position among all
     * questions.
     */
    private void getQuesBank() {
        RetrofitFactory.getInstence().API()
                .getXRQB6One(getIntent().getIntExtra("nd", 0),
                        getIntent().getIntExtra("questionID", -1),
                        getIntent().getIntExtra("id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean bean) throws Exception {
                        // An empty response hides the collect control, since there is no question
                        // for it to act on.
                        if (bean.getQuestionList().size() == 0) {
                            scTv.setVisibility(View.GONE);
                        }

                        histroyId = bean.getTargetQuestionID();

                        totalPageNo = bean.getTotalPageNo();
                        pageNoSmall = bean.getPageNo();
                        // Both ends of the loaded window start at the returned page.
                        pageNoBig = bean.getPageNo();

                        list = new ArrayList<>();
                        list.clear();

                        if (bean.getQuestionList().size() > 0) {
                            questionBankID = bean.getQuestionList().get(0).getQuestionBankID();
                        }

                        // list becomes the response's own question list, so later page loads add
                        // into that same list.
                        list = bean.getQuestionList();
                        allnumTv.setText("/" + bean.getTotalCount());
                        numTv.setText(bean.getTargetSeq() + "");
                        // One fragment per question, each given its question and the overall total
                        // count.
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        for (int i = 0; i < bean.getQuestionList().size(); i++) {
                            quesBankFragment = new QuesBank6Fragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean.getQuestionList().get(i));
                            bundle.putInt("num", bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        // On page 1 the target's index is targetSeq - 1, e.g. targetSeq 7 selects
                        // index 6.
                        if (bean.getPageNo() == 1) {
                            viewPager.setCurrentItem(bean.getTargetSeq() - 1, false);
                            Drawable drawable;
                            if (list.size() > 0 && list.get(bean.getTargetSeq() - 1).getIsCollec() == 1) {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            // With 50 questions per page, the target's index within page p is
                            // targetSeq - ((p - 1) * 50 + 1); on page 3, targetSeq 107 gives 107 -
                            // 101 = 6. When the target is the first question of its page
                            // (targetSeq 101 on page 3), the previous page is prepended instead,
                            // and the flag 0 branch then selects index 50, where the target now
                            // sits.
                            if (bean.getTargetSeq() - (bean.getPageNo() - 1) * 50 == 1) {
                                pageNoSmall--;
                                getQuesBankThree(0, pageNoSmall);
                            } else {
                                viewPager.setCurrentItem(bean.getTargetSeq() - ((bean.getPageNo() - 1) * 50 + 1), false);
                                Drawable drawable;
                                if (list.get(bean.getTargetSeq() - ((bean.getPageNo() - 1) * 50 + 1)).getIsCollec() == 1) {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                scTv.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * flage 0 prepends page i to list and any other value appends it. Afterwards every fragment is
     * rebuilt from the whole list, and the pager is moved so the question that was on screen stays
     * selected.
     */
    private void getQuesBankThree(int flage, int i) {
        RetrofitFactory.getInstence().API()
                .getXRQB6Two(getIntent().getIntExtra("nd", 0), i,
                        getIntent().getIntExtra("id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean bean) throws Exception {
                        // Inserting each item at index j keeps the prepended page in server order
                        // ahead of the existing items.
                        for (int j = 0; j < bean.getQuestionList().size(); j++) {
                            if (flage == 0) {
                                list.add(j, bean.getQuestionList().get(j));
                            } else {
                                list.add(bean.getQuestionList().get(j));
                            }
                        }
                        if (bean.getQuestionList().size() > 0) {
                            questionBankID = bean.getQuestionList().get(0).getQuestionBankID();
                        }

                        List<Fragment> fragments = new ArrayList<>();
                        fragments.clear();
                        for (int j = 0; j < list.size(); j++) {
                            quesBankFragment = new QuesBank6Fragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", list.get(j));
                            bundle.putInt("num", bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragments.add(quesBankFragment);
                        }
                        adapter.setFragments(fragments);
                        // Flag 0 means a page was prepended. Flag 1 means a page was appended.
                        // shuaxin is cleared here, and also when the request fails.
                        if (flage == 0) {
                            // The item that was at index 0 shifts right by the number prepended;
                            // for example, 50 new questions move it to index 50.
                            viewPager.setCurrentItem(bean.getQuestionList().size(), false);
                            shuaxin = false;
                        } else {
                            // When the list held a multiple of 50 before the append, both branches
                            // select the item that was last before it: 50 + 50 = 100 gives 100 -
                            // 51 = 49, and 50 + 23 = 73 gives 73 - 23 - 1 = 49.
                            if (list.size() % 50 == 0) {
                                viewPager.setCurrentItem(list.size() - 51, false);
                                Drawable drawable;
                                if (list.get(list.size() - 51).getIsCollec() == 1) {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                scTv.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                viewPager.setCurrentItem(list.size() - list.size() % 50 - 1, false);
                                Drawable drawable;
                                if (list.get(list.size() - list.size() % 50 - 1).getIsCollec() == 1) {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                scTv.setCompoundDrawables(drawable, null, null, null);
                            }
                            shuaxin = false;
                        }


                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        undoPageLoad(flage);
                    }

                    // A transport or parsing failure is rolled back the same way as a rejected
                    // response.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        undoPageLoad(flage);
                    }
                }.setToastMsg(false));
    }

    /**
     * Reverses the step made before the request for the given direction; for example, a failed
     * forward fetch of page 4 puts pageNoBig back to 3.
     */
    private void undoPageLoad(int flage) {
        if (flage == 0) {
            pageNoSmall++;
        } else {
            pageNoBig--;
        }
        shuaxin = false;
    }


    /**
     * The start time is reset on every resume, so the times sent cover only the latest
     * resume-to-stop span.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Date date = new Date();
        mStartTime = mFormat.format(date);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Date date = new Date();
        mEndTime = mFormat.format(date);
        // The record is skipped until a target or selected question has set histroyId, while
        // saveQues runs on every stop.
        if (histroyId != -1) {
            saveRecord();
        }
        saveQues();
    }


    /**
     * Posts the last viewed question with the difficulty from "nd" and the exam id from "id"
     * (defaulting to 0 here, against -1 in the load calls); mode and the category fields are fixed
     * values, and the reply is ignored.
     */
    private void saveRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 1);
        map.put("categoryID", 0);
        map.put("sonCategoryID", 0);
        map.put("difficulty", getIntent().getIntExtra("nd", 0));
        map.put("questionID", histroyId);//试题ID
        map.put("examID", getIntent().getIntExtra("id", 0));
        RetrofitFactory.getInstence().API()
                .postXRQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {

                    }
                }.setToastMsg(false));
    }


    /**
     * The question is read at the current position when sending, and the reply updates that question.
     */
    private void scXRQB() {//    收藏专项练习
        if (list == null) {
            return;
        }
        final XRQB1Bean.QuestionListBean item = list.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("questionID", item.getQuestionID());
        map.put("questionBankID", item.getQuestionBankID());
        RetrofitFactory.getInstence().API()
                .postSaveSC(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        item.setIsCollec(1);
                        // The flag is set on the captured item first, and the icon is redrawn only
                        // if that item is still selected, since position may have changed during
                        // the request.
                        if (list.get(position) != item) {
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        scTv.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String mess) throws Exception {
                        super.onCodeError(code, mess);
                        // Only error code 6006 clears the item's flag and shows the other icon;
                        // any other error code leaves the item and icon unchanged.
                        if (code == 6006) {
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
     * Builds one answer for each loaded question that has a checked option by joining the checked
     * serial numbers with commas; checked options 1 and 3 give "1,3". Questions with nothing
     * checked are left out, yet the request is still sent when no answers are collected, and a
     * "yanshi" broadcast follows a successful reply.
     */
    private void saveQues() {
        if (list != null) {
            List<SaveXRQBBean> answerSave = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SaveXRQBBean xrqbBean = new SaveXRQBBean();
                String options = "";
                for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                    if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                        options = options + list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                    }
                }
                // Drops the trailing comma that the loop leaves after the last serial number.
                if (options.endsWith(",")) {
                    options = options.substring(0, options.length() - 1);
                }
                if (TextUtils.isEmpty(options)) {
                    continue;
                } else {
                    xrqbBean.setAnswer(options);
                }
                xrqbBean.setQuestionID(list.get(i).getQuestionID());
                xrqbBean.setType(list.get(i).getBasicType());
                xrqbBean.setVersionNo(list.get(i).getVersionNo());
                answerSave.add(xrqbBean);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("answers", answerSave);
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
            // One bank id from the most recent page load is sent for all answers, not one per
            // question.
            map.put("questionBankID", questionBankID);
            map.put("examID", getIntent().getIntExtra("id", 0));


            RetrofitFactory.getInstence().API()
                    .postSaveQBA(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object data) throws Exception {
                            sendBroadcast(new Intent("yanshi"));
                        }
                    }.setToastMsg(false));
        }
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
}
