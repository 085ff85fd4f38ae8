/*
 * Shows the questions of one category pair in a ViewPager, one fragment per question, and keeps a
 * gap-free window of 50-question pages loaded around the question the caller asked for.
 * getQuesBank loads the page holding that target and moves the pager onto it. When the pager
 * reaches either end of the window, the page listener calls getQuesBankThree to prepend or append
 * a neighbouring page, and every fragment is rebuilt from the shared list. The same listener keeps
 * position, histroyId and the collect icon in step with the shown question, and scXRQB toggles
 * collection for that question. Each onStop sends the last viewed question and all selected
 * answers, timed from the latest onResume.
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专项练习——详情页
 */
public class XRQuesBankDetail1Activity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerNoAdapter adapter;
    private XRQuesBankFragment quesBankFragment;
    private TextView allnumTv;
    private TextView numTv;
    private ImageView backIv;
    private Up up;
    private Down down;
    /**
     * Questions of every loaded page in ascending sequence order, and pager item i shows
     * list.get(i). It stays null until the first load answers, which is why scXRQB and saveQues
     * check for null.
     */
    private List<XRQB1Bean.QuestionListBean> list;
    /**
     * Question ID of the shown item, sent by saveRecord. It is still -1 if onStop runs before the
     * first load answers.
     */
    private int histroyId = -1;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Restamped on every onResume, so each saved session spans one resume-to-stop interval.
     */
    private String mStartTime;
    private String mEndTime;
    private TextView scTv;
    /**
     * This is an index into list, not the question's seq. scXRQB and the Up and Down receivers
     * read it.
     */
    private int position;//当前条目页
    private TextView titleTv;//标题
    private int totalPageNo;//总页数
    /**
     * Together with pageNoBig, this bounds the loaded range: list holds pages pageNoSmall through
     * pageNoBig with no gaps.
     */
    private int pageNoSmall;//已加载的最小页数
    private int pageNoBig;//已加载的最大页数
    private boolean shuaxin = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
    }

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
        // The adapter is attached before getQuesBank starts, so the response callback can hand it
        // fragments.
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();
        up = new Up();
        // Broadcasts with action UP or DOWN step the pager one question back or forward. Both
        // receivers stay registered until onDestroy.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // shuaxin lets only one page load run at a time. Both checks read it, so one
                // selection never fetches both neighbours. It is reset when the load answers, a
                // failure included.
                if (pageNoSmall != 1 && position == 0 && !shuaxin) {
                    shuaxin = true;
                    --pageNoSmall;
                    getQuesBankThree(0, pageNoSmall);
                }
                // At the last item, the next page is appended unless the final page, totalPageNo,
                // is already loaded.
                if (pageNoBig != totalPageNo && position == list.size() - 1 && !shuaxin) {
                    shuaxin = true;
                    ++pageNoBig;
                    getQuesBankThree(1, pageNoBig);
                }
                //判断是否收藏了
                Drawable d = null;
                // isCollec 1 selects xrqbsc1 and any other value selects xrqbsc2. Every place that
                // sets the icon uses this same rule.
                if (list.get(position).getIsCollec() == 1) {
                    d = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    d = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // first set to its intrinsic minimum size.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                scTv.setCompoundDrawables(d, null, null, null);
                // Stored so that scXRQB and the Up/Down receivers act on the question now shown.
                XRQuesBankDetail1Activity.this.position = position;
                //当前页面题号
                histroyId = list.get(position).getQuestionID();
                //页面选择到了第几题
                numTv.setText(list.get(position).getSeq() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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

    private void getQuesBank() {
        // The first request sends both category extras plus the target questionID, which defaults
        // to -1. The server answers with the page containing that target.
        RetrofitFactory.getInstence().API()
                .getXRQB1One(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), getIntent().getIntExtra("questionID", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean o) throws Exception {
                        histroyId = o.getTargetQuestionID();
                        totalPageNo = o.getTotalPageNo();
                        // The window starts as just the returned page, so both bounds equal its
                        // page number.
                        pageNoSmall = o.getPageNo();
                        pageNoBig = o.getPageNo();
                        list = new ArrayList<>();
                        list.clear();
                        list = o.getQuestionList();
                        allnumTv.setText("/" + o.getTotalCount());
                        numTv.setText(o.getTargetSeq() + "");
                        List<Fragment> fragmentList = new ArrayList<>();
                        fragmentList.clear();
                        // One fragment per question. Each receives its question serialized under
                        // "data" and the overall total under "num".
                        for (int i = 0; i < o.getQuestionList().size(); i++) {
                            quesBankFragment = new XRQuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) o.getQuestionList().get(i));
                            bundle.putInt("num", o.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            fragmentList.add(quesBankFragment);
                        }
                        adapter.setFragments(fragmentList);
                        // On page 1, the index is simply targetSeq - 1; for example, seq 7 goes to
                        // item 6.
                        if (o.getPageNo() == 1) {
                            viewPager.setCurrentItem(o.getTargetSeq() - 1, false);
                            Drawable d = null;
                            if (list.get(o.getTargetSeq() - 1).getIsCollec() == 1) {
                                d = getResources().getDrawable(R.mipmap.xrqbsc1);
                            } else {
                                d = getResources().getDrawable(R.mipmap.xrqbsc2);
                            }
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                            scTv.setCompoundDrawables(d, null, null, null);
                        } else {
                            // Pages hold 50 questions, so the target's index in this page is
                            // targetSeq - ((pageNo - 1) * 50 + 1). On page 3, targetSeq 101 gives
                            // 0. Instead of waiting for the page listener, the previous page is
                            // fetched at once. Its success handler moves the pager to the
                            // prepended page's size, 50 here, which is question 101 again.
                            if (o.getTargetSeq() - (o.getPageNo() - 1) * 50 == 1) {
                                //定位在这页的第一题，先加载上一页
                                pageNoSmall = pageNoSmall - 1;
                                getQuesBankThree(0, pageNoSmall);
                            } else {

                                // For example, page 3 with targetSeq 120 gives 120 - 101 = 19.
                                viewPager.setCurrentItem(o.getTargetSeq() - ((o.getPageNo() - 1) * 50 + 1), false);
                                Drawable d = null;
                                if (list.get(o.getTargetSeq() - ((o.getPageNo() - 1) * 50 + 1)).getIsCollec() == 1) {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                                scTv.setCompoundDrawables(d, null, null, null);
                            }

                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * 加载前一页或后一页的题
     *
     * @param which  0 插到列表前面，其他值追加到列表后面
     * @param pageNo 要加载的页数
     */
    private void getQuesBankThree(int which, int pageNo) {
        RetrofitFactory.getInstence().API()
                .getXRQB1Two(getIntent().getIntExtra("oneID", 0), getIntent().getIntExtra("twoID", 0), pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean o) throws Exception {
                        // For a prepend, inserting at index i keeps the new page in its own order
                        // ahead of the items already loaded.
                        for (int i = 0; i < o.getQuestionList().size(); i++) {
                            if (which == 0) {
                                list.add(i, o.getQuestionList().get(i));
                            } else {
                                list.add(o.getQuestionList().get(i));
                            }
                        }
                        List<Fragment> list1 = new ArrayList<>();
                        list1.clear();
                        // All fragments are rebuilt from the whole list, because a prepend shifts
                        // every existing index.
                        for (int i = 0; i < list.size(); i++) {
                            quesBankFragment = new XRQuesBankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) list.get(i));
                            // Every fragment gets the total count from this latest response.
                            bundle.putInt("num", o.getTotalCount());
                            quesBankFragment.setArguments(bundle);
                            list1.add(quesBankFragment);
                        }
                        adapter.setFragments(list1);
                        if (which == 0) {
                            // The question shown before sits after the prepended page.
                            viewPager.setCurrentItem(o.getQuestionList().size(), false);
                            shuaxin = false;
                        } else {
                            // After an append, the pager returns to the item that was last before
                            // it. With a full page, 100 items grow to 150 and 150 - 51 = 99. With
                            // a partial final page of 23, 123 - 23 - 1 = 99. Both rely on only the
                            // final page being shorter than 50.
                            if (list.size() % 50 == 0) {
                                viewPager.setCurrentItem(list.size() - 51, false);
                                Drawable d = null;
                                // The collect icon is set directly for the item just selected,
                                // using the same isCollec rule as the page listener.
                                if (list.get(list.size() - 51).getIsCollec() == 1) {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                                scTv.setCompoundDrawables(d, null, null, null);
                            } else {
                                viewPager.setCurrentItem(list.size() - (list.size() % 50) - 1, false);
                                Drawable d = null;
                                if (list.get(list.size() - (list.size() % 50) - 1).getIsCollec() == 1) {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc1);
                                } else {
                                    d = getResources().getDrawable(R.mipmap.xrqbsc2);
                                }
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                                scTv.setCompoundDrawables(d, null, null, null);
                            }
                            shuaxin = false;
                        }
                    }

                    // A failed load gives its page number back and lets the next edge retry.
                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        undoPageLoad(which);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        undoPageLoad(which);
                    }
                }.setToastMsg(false));

    }

    /**
     * Reverses the ++ or -- applied before the request. For example, a failed append of page 4
     * leaves pageNoBig at 3, so the next arrival at the last item asks for page 4 again.
     */
    private void undoPageLoad(int which) {
        if (which == 0) {
            pageNoSmall++;
        } else {
            pageNoBig--;
        }
        // Clearing the flag here lets a later edge selection start a new load.
        shuaxin = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Date date = new Date();
        // The end time is stamped before both saves so that saveQues can send it.
        mEndTime = mFormat.format(date);
        // Both requests go out on every onStop, including when the activity only moves to the
        // background, so one visit can send several records.
        saveRecord();
        saveQues();
    }

    /**
     * 保存学习记录
     */
    private void saveRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 2);
        map.put("categoryID", getIntent().getIntExtra("oneID", 0));
        map.put("sonCategoryID", getIntent().getIntExtra("twoID", 0));
        // The question last selected, or the server's target if the user never swiped.
        map.put("questionID", histroyId);

        RetrofitFactory.getInstence().API()
                .postXRQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                    }
                }.setToastMsg(false));
    }

    /**
     * 收藏
     */
    private void scXRQB() {
        // Nothing has loaded yet, so there is no question to collect.
        if (list == null) {
            return;
        }
        // The question is captured here, so the callbacks update the one that was tapped even if
        // the user swipes on or a prepend shifts the indices.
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
                        //收藏成功
                        question.setIsCollec(1);
                        // The icon changes only while that same question object is still shown.
                        // Otherwise onPageSelected reads the updated flag when the question comes
                        // back into view.
                        if (list.get(position) != question) {
                            return;
                        }
                        Drawable d = getResources().getDrawable(R.mipmap.xrqbsc1);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                        scTv.setCompoundDrawables(d, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        // Error code 6006 is handled as an un-collect: the flag is set to 0 and
                        // xrqbsc2 is shown. Any other error code leaves the flag and icon
                        // unchanged.
                        if (code == 6006) {
                            //取消收藏
                            question.setIsCollec(0);
                            if (list.get(position) != question) {
                                return;
                            }
                            Drawable d = getResources().getDrawable(R.mipmap.xrqbsc2);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                            scTv.setCompoundDrawables(d, null, null, null);
                        }
                    }
                }.setToastMsg(false));

    }

    private void saveQues() {
        if (list != null) {
            List<SaveXRQBBean> saveXRQBBeans = new ArrayList<>();
            // Every loaded question is scanned, including pages the user never opened.
            for (int i = 0; i < list.size(); i++) {
                SaveXRQBBean bean = new SaveXRQBBean();
                String str = "";
                // The serial numbers of checked options are joined. For example, options 1 and 3
                // checked build "1,3," and the trailing comma is then trimmed to "1,3".
                for (int j = 0; j < list.get(i).getQuestionOptionList().size(); j++) {
                    if (list.get(i).getQuestionOptionList().get(j).isCheck()) {
                        str += list.get(i).getQuestionOptionList().get(j).getSerialNumber() + ",";
                    }
                }
                if (str.endsWith(",")) {
                    str = str.substring(0, str.length() - 1);
                }
                // Questions with no checked option are skipped. If none were answered, the request
                // still goes out with an empty answers list.
                if (!TextUtils.isEmpty(str)) {
                    bean.setAnswer(str);
                    bean.setQuestionID(list.get(i).getQuestionID());
                    bean.setType(list.get(i).getBasicType());
                    bean.setVersionNo(list.get(i).getVersionNo());
                    saveXRQBBeans.add(bean);
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("answers", saveXRQBBeans);
            // mStartTime comes from the latest onResume and mEndTime from this onStop.
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
            RetrofitFactory.getInstence().API()
                    .postSaveXRQB(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            // The "yanshi" broadcast is sent only after the server accepts the
                            // answers.
                            sendBroadcast(new Intent("yanshi"));
                        }
                    }.setToastMsg(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers registered in initData. Both must be unregistered here to
        // avoid leaking them past the activity.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }


    class Up extends BroadcastReceiver {//往前一题

        @Override
        public void onReceive(Context context, Intent intent) {
            // At item 0 this asks for -1. ViewPager clamps the index to the valid range, so the
            // pager stays put.
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    class Down extends BroadcastReceiver {//往后一题

        @Override
        public void onReceive(Context context, Intent intent) {
            // At the last item, ViewPager clamps the index to the final item. That reselects the
            // same item, so onPageSelected does not fire and no append starts from here.
            viewPager.setCurrentItem(position + 1, false);
        }
    }
}
