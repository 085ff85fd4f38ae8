/*
 * Shows the study detail of one class, identified by the "eclassID" extra, from a single server
 * response. The course list is split into pager pages of up to three courses, each page a
 * StudyDetailFragment built with its page index and the whole response; the exam list goes into a
 * list view, and each empty list swaps in a placeholder layout. Two badges and a prompt row are
 * toggled from two flags in the response. The two start buttons open the question bank screen,
 * broadcast "STUDYRUSH" so a listening StudyCentreActivity closes, and then finish this screen.
 */
package cn.net.welnotro.activity.fourfrag.studydata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.adapter.fourfrag.studydata.StudyDetailAdapter;
import cn.net.welnotro.adapter.onefrag.MultiAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDetailBean;
import cn.net.welnotro.fragment.fourfrag.study.StudyDetailFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private MultiAdapter adapter;
    private ImageView oneIv,twoIv,backIv;
    private LinearLayout oneLl,twoLl,allAll;
    private TextView oneTv,twoTv,threeTv,start1Tv,start2Tv;
    private MyListView listView;
    private StudyDetailAdapter studyDetailAdapter;
    /**
     * Pager pages built from the response; a new list is created on each successful load.
     */
    private List<Fragment> fragments;
    @Override
    protected void initView() {
        oneLl=findViewById(R.id.ll_one);
        twoLl=findViewById(R.id.ll_two);
        allAll=findViewById(R.id.ll_all);
        oneTv=findViewById(R.id.tv_one);
        twoTv=findViewById(R.id.tv_two);
        threeTv=findViewById(R.id.tv_three);
        start1Tv=findViewById(R.id.tv_start1);
        start2Tv=findViewById(R.id.tv_start2);
        oneIv=findViewById(R.id.iv_photo1);
        twoIv=findViewById(R.id.iv_photo2);
        backIv=findViewById(R.id.iv_back);
        viewPager=findViewById(R.id.vp_study);
        listView=findViewById(R.id.lv_studydetail);

    }

    @Override
    protected void initData() {
        adapter=new MultiAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        studyDetailAdapter=new StudyDetailAdapter(this);
        listView.setAdapter(studyDetailAdapter);
        RetrofitFactory.getInstence().API()
                .getStudyDetail(getIntent().getIntExtra("eclassID",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyDetailBean>() {
                    @Override
                    protected void onSuccess(StudyDetailBean studyDetailBean) throws Exception {

                        // The row is shown only when both flags are 0; either flag being set hides
                        // it.
                        if(studyDetailBean.getIsHasGuard()==0&&studyDetailBean.getIsHasFullMark()==0){
                            twoLl.setVisibility(View.VISIBLE);
                        }else{
                            twoLl.setVisibility(View.GONE);
                        }
                        // Each badge is shown only for a flag value of exactly 1, so any other
                        // value hides it.
                        if (studyDetailBean.getIsHasGuard()==1){
                            oneIv.setVisibility(View.VISIBLE);
                        }else {
                            oneIv.setVisibility(View.GONE);
                        }
                        if (studyDetailBean.getIsHasFullMark()==1){
                            twoIv.setVisibility(View.VISIBLE);
                        }else {
                            twoIv.setVisibility(View.GONE);
                        }
                        oneTv.setText(studyDetailBean.getCourseCount()+"门");
                        twoTv.setText(studyDetailBean.getLearnCount()+"门");
                        threeTv.setText(studyDetailBean.getSchedule()+"分");
                        // No courses hides the pager and shows the empty layout instead.
                        if(studyDetailBean.getCourseList().size()==0){//展示空白页
                            viewPager.setVisibility(View.GONE);
                            oneLl.setVisibility(View.VISIBLE);
                        }else{
                            viewPager.setVisibility(View.VISIBLE);
                            oneLl.setVisibility(View.GONE);
                            fragments=new ArrayList<>();
                            fragments.clear();
                            // The page count is the course count divided by three and rounded up
                            // through the double comparison: 7 courses give 2.33, so i runs 0, 1,
                            // 2 for three pages, while 6 courses give exactly two pages.
                            for (int i = 0; i <(double)studyDetailBean.getCourseList().size()/3; i++) {//根据列表数据的大小生成fragment
                                // Every page receives the same whole response, so only the
                                // constructor's page index differs between fragments.
                                StudyDetailFragment fragment=new StudyDetailFragment(i);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("bean", studyDetailBean);
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                            adapter.setFragments(fragments);
                        }
                        // The adapter gets the exam list before visibility is decided, so it holds
                        // the list even when it is empty.
                        studyDetailAdapter.setList(studyDetailBean.getExamList());
                        // An empty exam list shows the placeholder layout and hides the list view.
                        if(studyDetailBean.getExamList().size()==0){//考试列表展示 此时为空白
                            allAll.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }else{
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
        start1Tv.setOnClickListener(this);
        start2Tv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Both buttons open the same question bank screen and differ only in the "id" extra, 1
            // or 2.
            case R.id.tv_start1:
                Intent intent1=new Intent(StudyDetailActivity.this, XRQuesBankActivity.class);
                intent1.putExtra("id",1);
                startActivity(intent1);
                // The broadcast closes StudyCentreActivity while its receiver is registered, and
                // finish closes this screen, so going back from the question bank skips both.
                sendBroadcast(new Intent("STUDYRUSH"));
                finish();
                break;
            case R.id.tv_start2:
                Intent intent2=new Intent(StudyDetailActivity.this, XRQuesBankActivity.class);
                intent2.putExtra("id",2);
                startActivity(intent2);
                sendBroadcast(new Intent("STUDYRUSH"));
                finish();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_studydetail;
    }
}
