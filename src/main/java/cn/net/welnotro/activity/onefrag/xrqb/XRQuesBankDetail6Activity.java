/*
 * Shows practice questions of one difficulty, taken from the "nd" extra, in a ViewPager with one
 * fragment per question, starting at the question named by the "questionID" extra. getQuesBank
 * loads the page holding that question. onPageSelected then calls getQuesBankThree to prepend or
 * append neighbouring pages when the user reaches either end of the loaded range; shuaxin lets
 * only one such load run at a time. onStop posts the last viewed question and the chosen answers,
 * and the Up and Down receivers move the pager one item from the current position.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.SaveXRQBBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.fragment.onefrag.xrqb.XRQuesBankFragment;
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

public class XRQuesBankDetail6Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView backIv;
    private TextView titleTv;
    private TextView scTv;
    private TextView numTv;
    private TextView allnumTv;

    /**
     * Receivers for the "UP" and "DOWN" broadcasts; registered in initData and unregistered in
     * onDestroy.
     */
    private Up up;

    private Down down;

    private ViewPagerNoAdapter adapter;
    private XRQuesBankFragment quesBankFragment;
    /**
     * Questions of every loaded page in pager order; null until the first load succeeds, which
     * scXRQB and saveQues check for.
     */
    private List<XRQB1Bean.QuestionListBean> list;
    /**
     * Index in list of the selected page, kept by onPageSelected and read by the collect call and
     * both receivers.
     */
    private int position;
    /**
     * Question ID sent by saveRecord; while it stays -1, no record is posted on stop.
     */
    private int histroyId = -1;//历史记录

    /**
     * Formats the start and end times sent with the saved answers.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mStartTime;//开始时间
    private String mEndTime;//结束时间
    /**
     * Guards paging so only one page request runs at a time. It is reset when a requested page
     * arrives or its request fails.
     */
    private boolean shuaxin = false;

    /**
     * Lowest and highest page numbers loaded so far, out of totalPageNo; both start at the first
     * response's page number.
     */
    private int totalPageNo;
    private int pageNoSmall;
    private int pageNoBig;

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

    @Override
    protected void initData() {
        titleTv.setText("专项练习");

        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();

        // Registered after getQuesBank is started; the Up and Down receivers act on the ViewPager
        // immediately, whether or not the questions have arrived.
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
                // At index 0 with pages below pageNoSmall still unloaded, the previous page is
                // requested. At the last index with pages above pageNoBig still unloaded, the next
                // page is requested. If a single item is both first and last, the shuaxin flag
                // lets only the first check fire.
                if (pageNoSmall != 1) {
                    if (i == 0 && !shuaxin) {
                        shuaxin = true;
                        pageNoSmall = pageNoSmall - 1;
                        getQuesBankThree(0, pageNoSmall);
                    }
                }

                if (pageNoBig != totalPageNo) {
                    if (i == list.size() - 1 && !shuaxin) {
                        shuaxin = true;
                        pageNoBig = pageNoBig + 1;
                        getQuesBankThree(1, pageNoBig);
                    }
                }

                // The collect icon follows the selected question's isCollec flag: 1 shows xrqbsc1
                // and anything else shows xrqbsc2.
                Drawable drawable;
                if (list.get(i).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
                // Recorded after any page request has started, so the receivers and scXRQB see
                // this index until the loaded page shifts the pager.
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

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
    }

    /**
     * Loads the page holding the target question. It resets list to that page, builds one fragment
     * per question and selects the target, or loads the page before it first when the target opens
     * its page.
     */
    private void getQuesBank() {
        RetrofitFactory.getInstence().API()
                .getXRQB6One(getIntent().getIntExtra("nd", 0),
                        getIntent().getIntExtra("questionID", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean xrqb1Bean) throws Exception {

                        // An empty page hides the collect button, since there is no question for
                        // it to act on.
                        if (xrqb1Bean.getQuestionList().size() == 0) {
                            scTv.setVisibility(View.GONE);
                        }
                        // Seeding histroyId with the target means a record is saved even if the
                        // user never changes page.
                        histroyId = xrqb1Bean.getTargetQuestionID();

                        totalPageNo = xrqb1Bean.getTotalPageNo();
                        pageNoSmall = xrqb1Bean.getPageNo();
                        pageNoBig = xrqb1Bean.getPageNo();

                        list = new ArrayList<>();
                        list.clear();
                        list = xrqb1Bean.getQuestionList();
                        allnumTv.setText("/" + xrqb1Bean.getTotalCount());
                        numTv.setText(xrqb1Bean.getTargetSeq() + "");

                        // Each fragment receives its question bean under "data" and the overall
                        // total count under "num".
                        List<Fragment> list2 = new ArrayList<>();
                        list2.clear();
                        for (int i = 0; i < xrqb1Bean.getQuestionList().size(); i++) {
                            quesBankFragment = new XRQuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", xrqb1Bean.getQuestionList().get(i));
                            bundle.putInt("num", xrqb1Bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            list2.add(quesBankFragment);
                        }
                        adapter.setFragments(list2);

                        // On page 1 the target's index is targetSeq - 1, with targetSeq 1-based.
                        if (xrqb1Bean.getPageNo() == 1) {
                            viewPager.setCurrentItem(xrqb1Bean.getTargetSeq() - 1, false);
                            Drawable drawable;
                            if (list.get(xrqb1Bean.getTargetSeq() - 1).getIsCollec() == 1) {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            // Target is the first question of its page: load the previous page first
                            if (xrqb1Bean.getTargetSeq() - (xrqb1Bean.getPageNo() - 1) * 50 == 1) {
                                pageNoSmall = pageNoSmall - 1;
                                getQuesBankThree(0, pageNoSmall);
                            } else {
                                // On later pages the index subtracts the seq of the page's first
                                // item: for page 3 and targetSeq 105, 105 - (2 * 50 + 1) = 4.
                                viewPager.setCurrentItem(xrqb1Bean.getTargetSeq() - ((xrqb1Bean.getPageNo() - 1) * 50 + 1), false);
                                Drawable drawable;
                                if (list.get(xrqb1Bean.getTargetSeq() - ((xrqb1Bean.getPageNo() - 1) * 50 + 1)).getIsCollec() == 1) {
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

    // i == 0 prepends the loaded page, otherwise appends it
    private void getQuesBankThree(int i, int num) {
        // Loads page num and merges it into list, prepending when i is 0 and appending otherwise.
        // It then rebuilds every fragment and re-selects the question the user was on, whose index
        // has changed. Callers set shuaxin and move the page counter before calling; both are
        // undone on failure.
        RetrofitFactory.getInstence().API()
                .getXRQB6Two(getIntent().getIntExtra("nd", 0),
                        num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean xrqb1Bean) throws Exception {


                        // Inserting each item at index j keeps the loaded page's own order when it
                        // is prepended.
                        for (int j = 0; j < xrqb1Bean.getQuestionList().size(); j++) {
                            if (i == 0) {
                                list.add(j, xrqb1Bean.getQuestionList().get(j));
                            } else {
                                list.add(xrqb1Bean.getQuestionList().get(j));
                            }
                        }

                        // All fragments are rebuilt from the merged list, not only the new ones,
                        // so the adapter's fragments match list index for index.
                        List<Fragment> list2 = new ArrayList<>();
                        list2.clear();
                        for (int j = 0; j < list.size(); j++) {
                            quesBankFragment = new XRQuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", list.get(j));
                            bundle.putInt("num", xrqb1Bean.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            list2.add(quesBankFragment);
                        }
                        adapter.setFragments(list2);

                        if (i == 0) {
                            // A prepended page puts its items (50) in front, so the former first
                            // item now sits at index 50.
                            viewPager.setCurrentItem(xrqb1Bean.getQuestionList().size(), false);
                            shuaxin = false;
                        } else {
                            // After an append, the former last item is re-selected. With 100
                            // loaded items and a full page of 50 added, list.size() is 150, so 150
                            // - 51 = 99. With a short page of 23 added, list.size() is 123, so 123
                            // - 23 - 1 = 99.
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
                                viewPager.setCurrentItem(list.size() - (list.size() % 50) - 1, false);
                                Drawable drawable;
                                if (list.get(list.size() - (list.size() % 50) - 1).getIsCollec() == 1) {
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

                    // A failed load gives its page number back and lets the next edge retry.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        undoPageLoad(i);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        undoPageLoad(i);
                    }
                }.setToastMsg(false));

    }

    /**
     * Reverses the counter move made before the failed request, so the same page is asked for on
     * the next visit to that edge.
     */
    private void undoPageLoad(int i) {
        if (i == 0) {
            pageNoSmall = pageNoSmall + 1;
        } else {
            pageNoBig = pageNoBig - 1;
        }
        shuaxin = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        Date date = new Date();
        mEndTime = mFormat.format(date);
        if (histroyId != -1) {
            saveRecord();
        }
        saveQues();
    }

    /**
     * Posts mode 5, the "nd" difficulty and histroyId; the server's reply is ignored.
     */
    private void saveRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 5);
        map.put("difficulty", getIntent().getIntExtra("nd", 0));
        map.put("questionID", histroyId);

        RetrofitFactory.getInstence().API()
                .postXRQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                }.setToastMsg(false));
    }

    /**
     * Sends a collect request for the question on the current page.
     */
    private void scXRQB() {
        if (list == null) {
            return;
        }
        // The bean is captured before the request because list and position may change before the
        // reply arrives.
        final XRQB1Bean.QuestionListBean question = list.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("versionNo", question.getVersionNo());
        map.put("questionID", question.getQuestionID());

        RetrofitFactory.getInstence().API()
                .postSCXRQB(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The flag is set on the captured bean even if the user has paged away.
                        // The icon is only redrawn if that bean is still the one shown.
                        question.setIsCollec(1);
                        if (list.get(position) != question) {
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        scTv.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Only error code 6006 resets isCollec to 0 and shows xrqbsc2; other codes
                        // leave the flag and icon unchanged.
                        if (code == 6006) {
                            question.setIsCollec(0);
                            if (list.get(position) != question) {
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
     * Collects the checked options of every loaded question into SaveXRQBBean entries and posts
     * them with the start and end times. It does nothing before the first load and posts even when
     * no option is checked.
     */
    private void saveQues() {

        if (list != null) {
            List<SaveXRQBBean> listsave = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SaveXRQBBean bean = new SaveXRQBBean();
                // Each checked option gives its serial number with a trailing comma. The comma is
                // then stripped, so an option with serial 2 gives "2". An unchecked option gives
                // an empty string and adds nothing.
                for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                    String str = "";
                    if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                        str = list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                    }
                    if (str.endsWith(",")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    if (!TextUtils.isEmpty(str)) {
                        bean.setAnswer(str);
                        bean.setQuestionID(list.get(i).getQuestionID());
                        bean.setType(list.get(i).getBasicType());
                        bean.setVersionNo(list.get(i).getVersionNo());

                        listsave.add(bean);
                    }
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("answers", listsave);
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);

            RetrofitFactory.getInstence().API()
                    .postSaveXRQB(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            // On a successful save, the "yanshi" broadcast is sent.
                            sendBroadcast(new Intent("yanshi"));
                        }
                    }.setToastMsg(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(up);
        unregisterReceiver(down);
    }

    /**
     * Moves the pager back one item from position, triggering onPageSelected, including its page
     * loading, as a swipe would.
     */
    class Up extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    /**
     * Moves the pager forward one item from position. Reaching the last loaded item can start
     * loading the next page.
     */
    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position + 1, false);
        }
    }
}
