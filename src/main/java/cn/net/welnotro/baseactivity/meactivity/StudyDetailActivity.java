/*
 * Shows one class's study details, fetched using the eclassID extra, and lets the user start one
 * of two question bank modes. The server response drives the whole screen: two flags set the badge
 * images and an empty-state block, three counters fill text views, the course list is split into
 * pager pages of three, and the exam list fills a list or an empty block. Starting a mode opens
 * the question bank, broadcasts "STUDYRUSH" so the study centre screen closes, and finishes this
 * screen.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.homeactivity.XRQuesBankActivity;
import cn.net.welnotro.baseadapter.me.StudyDetailAdapter;
import cn.net.welnotro.basebean.me.StudyDetailBean;
import cn.net.welnotro.basefragment.mine.study.StudyDetailFragment;
import cn.net.welnotro.newadapter.MultiAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView start1Tv;
    private TextView start2Tv;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView backIv;
    private List<Fragment> fragments;
    private MultiAdapter adapter;
    private ViewPager viewPager;
    private MyListView listView;
    private StudyDetailAdapter studyDetailAdapter;
    private LinearLayout allAll;

    @Override
    protected void initView() {
        super.initView();
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        allAll = findViewById(R.id.ll_all);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        start1Tv = findViewById(R.id.tv_start1);
        start2Tv = findViewById(R.id.tv_start2);
        oneIv = findViewById(R.id.iv_photo1);
        twoIv = findViewById(R.id.iv_photo2);
        backIv = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.vp_study);
        listView = findViewById(R.id.lv_studydetail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The pager adapter is attached with no fragments and only receives them once the request
        // succeeds.
        adapter = new MultiAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        studyDetailAdapter = new StudyDetailAdapter(this);
        listView.setAdapter(studyDetailAdapter);
        RetrofitFactory
                .getInstence()
                .API()
                .getStudyDetail(getIntent().getIntExtra("eclassID", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyDetailBean>() {
                    @Override
                    protected void onSuccess(StudyDetailBean studyDetailBean) throws Exception {
                        // twoLl shows only when both flags are 0, and each badge shows only when
                        // its own flag is exactly 1. A value other than 0 or 1, such as guard=2,
                        // hides both the block and that badge.
                        if (studyDetailBean.getIsHasGuard() == 0 && studyDetailBean.getIsHasFullMark() == 0) {
                            twoLl.setVisibility(View.VISIBLE);
                        } else {
                            twoLl.setVisibility(View.GONE);
                        }
                        if (studyDetailBean.getIsHasGuard() == 1) {
                            oneIv.setVisibility(View.VISIBLE);
                        } else {
                            oneIv.setVisibility(View.GONE);
                        }
                        if (studyDetailBean.getIsHasFullMark() == 1) {
                            twoIv.setVisibility(View.VISIBLE);
                        } else {
                            twoIv.setVisibility(View.GONE);
                        }
                        // Each counter is shown as the raw number with a unit suffix appended.
                        oneTv.setText(studyDetailBean.getCourseCount() + "门");
                        twoTv.setText(studyDetailBean.getLearnCount() + "门");
                        threeTv.setText(studyDetailBean.getSchedule() + "分");
                        // With courses, the pager replaces the empty block oneLl; with an empty
                        // course list, oneLl shows instead.
                        if (studyDetailBean.getCourseList().size() != 0) {
                            viewPager.setVisibility(View.VISIBLE);
                            oneLl.setVisibility(View.GONE);
                            fragments = new ArrayList<>();
                            fragments.clear();
                            // Creates one page per started group of three courses. The comparison
                            // is done in double so the count rounds up: 7 courses give 7/3 ≈ 2.33,
                            // so i runs 0, 1, 2 and makes three pages.
                            for (int i = 0; (double) i < (double) studyDetailBean.getCourseList().size() / 3; i++) {
                                // Each fragment gets its page index through the constructor and
                                // the whole response bean in its arguments, not just its own three
                                // courses.
                                StudyDetailFragment studyDetailFragment = new StudyDetailFragment(i);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", studyDetailBean);
                                studyDetailFragment.setArguments(bundle);
                                fragments.add(studyDetailFragment);
                            }
                            adapter.setFragments(fragments);
                        } else {
                            viewPager.setVisibility(View.GONE);
                            oneLl.setVisibility(View.VISIBLE);
                        }
                        // The exam list goes to the adapter before the visibility check. An empty
                        // list shows allAll and hides the list view.
                        studyDetailAdapter.setList(studyDetailBean.getExamList());
                        if (studyDetailBean.getExamList().size() == 0) {
                            allAll.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            allAll.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        start1Tv.setOnClickListener(this);
        start2Tv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_studydetail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both start buttons differ only in the id extra, 1 or 2, passed to the question bank.
            // The broadcast closes a running study centre screen, and finishing this screen
            // removes it from the back stack as well.
            case R.id.tv_start1:
                Intent intent1 = new Intent(this, XRQuesBankActivity.class);
                intent1.putExtra("id", 1);
                startActivity(intent1);
                Intent intent2 = new Intent("STUDYRUSH");
                sendBroadcast(intent2);
                finish();
                break;
            case R.id.tv_start2:
                Intent intent3 = new Intent(this, XRQuesBankActivity.class);
                intent3.putExtra("id", 2);
                startActivity(intent3);
                Intent intent4 = new Intent("STUDYRUSH");
                sendBroadcast(intent4);
                finish();
                break;
        }
    }
}
