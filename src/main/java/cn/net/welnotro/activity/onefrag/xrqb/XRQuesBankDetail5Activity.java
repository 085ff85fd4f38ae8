/*
 * Shows the user's collected questions as swipeable pages, opened at a chosen question. initData
 * sets up the pager, requests the list keyed by the intent's questionID extra, and registers two
 * broadcast receivers that step one page back or forward; onDestroy unregisters them. Each page
 * change keeps position and histroyId in step with the visible question and redraws the collect
 * icon from that question's isCollec flag. Tapping the collect text posts a toggle for the current
 * question. onStop reports histroyId once a non-empty load has set it.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.fragment.onefrag.xrqb.XRQuesBank2Fragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XRQuesBankDetail5Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView numTv,titleTv,scTv,allnumTv;
    private ImageView backIv,nullIv;
    private RelativeLayout haveRl;

    private ViewPagerNoAdapter adapter;
    private List<XRQB1Bean.QuestionListBean> list;
    /**
     * Up and Down are registered in initData and unregistered in onDestroy, so they live for the
     * whole activity.
     */
    private Up up;
    private Down down;

    private XRQuesBank2Fragment quesBankFragment;

    /**
     * position is the index of the visible page in list. histroyId stays -1 until a non-empty list
     * arrives, which lets onStop skip saving when nothing was shown.
     */
    private int position,histroyId=-1;
    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_quesbank);
        numTv = findViewById(R.id.tv_num);
        allnumTv=findViewById(R.id.tv_allnum);
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        scTv = findViewById(R.id.tv_sc);
        nullIv = findViewById(R.id.iv_null);
        haveRl = findViewById(R.id.rl_have);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的收藏");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The request is asynchronous, so list stays null until onSuccess runs on the main thread;
        // anything that reads list before then must check for null.
        getQuesBank();

        up = new Up();
        IntentFilter filterU = new IntentFilter("UP");
        registerReceiver(up, filterU);
        down = new Down();
        IntentFilter filterD = new IntentFilter("DOWN");
        registerReceiver(down, filterD);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int k) {

            }

            @Override
            public void onPageSelected(int i) {
                Drawable drawable = null;
                if(list.get(i).getIsCollec()==1){
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                }else{
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // setCompoundDrawables draws the drawable at its own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);

                position=i;
                // Keeps histroyId pointing at the question now on screen, so onStop reports the
                // last question viewed rather than the one first opened.
                histroyId = list.get(i).getQuestionID();
                // getSeq is the 1-based number shown in front of the "/total" label.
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
                finish();
                break;

            case R.id.tv_sc:
                // When the list came back empty, haveRl is hidden and list is never set; before
                // the answer (or after a failed request) list is still null. These checks keep
                // scXRQB from reading a null list.
                if(haveRl.getVisibility()!=View.GONE && list!=null){
                    scXRQB();
                }

                break;
        }
    }

    /**
     * 根据历史id，获取题库
     */
    private void getQuesBank() {
        // An intent without a questionID extra sends -1.
        Observable observable = RetrofitFactory.getInstence().API()
                .getXRQB5(getIntent().getIntExtra("questionID",-1));
        BaseObserver<XRQB1Bean> observer = new BaseObserver<XRQB1Bean>() {
            @Override
            protected void onSuccess(XRQB1Bean body) throws Exception {
                // With no questions, the pager area and the collect button are hidden and only the
                // empty image shows. list and histroyId are left untouched, so onStop sends
                // nothing.
                if (body.getQuestionList().size() == 0) {
                    haveRl.setVisibility(View.GONE);
                    nullIv.setVisibility(View.VISIBLE);
                    scTv.setVisibility(View.GONE);
                } else {
                    histroyId=body.getTargetQuestionID();
                    list = new ArrayList();
                    list.clear();
                    list=body.getQuestionList();
                    // For example, a totalCount of 10 shows "/10" next to the current number.
                    allnumTv.setText("/"+body.getTotalCount());

                    numTv.setText(body.getTargetSeq() + "");
                    List fragments = new ArrayList<>();
                    fragments.clear();
                    for (int i = 0; i < body.getQuestionList().size(); i++) {
                        // Every question here comes from the collected list, so each starts marked
                        // as collected; scXRQB later adjusts the flag per question.
                        list.get(i).setIsCollec(1);
                        quesBankFragment = new XRQuesBank2Fragment();
                        Bundle bundle = new Bundle();
                        // Each fragment gets its question and the total count. It also gets a size
                        // flag that is 1 only when the list holds a single question, and 0
                        // otherwise.
                        bundle.putSerializable("data", (Serializable) body.getQuestionList().get(i));
                        bundle.putInt("num", body.getTotalCount());
                        if (list.size() == 1) {
                            bundle.putInt("size", 1);
                        } else {
                            bundle.putInt("size", 0);
                        }
                        quesBankFragment.setArguments(bundle);
                        fragments.add(quesBankFragment);
                    }
                    adapter.setFragments(fragments);
                    // targetSeq is 1-based, while pager indices start at 0: a targetSeq of 3 opens
                    // page index 2. Passing false makes the pager jump there without scrolling.
                    viewPager.setCurrentItem(body.getTargetSeq() - 1,false);

                    Drawable drawable = null;
                    // Draws the icon for the opening page right away, using the same rule as
                    // onPageSelected. Every entry was just set to 1, so this picks xrqbsc1.
                    if(list.get(body.getTargetSeq() - 1).getIsCollec()==1){
                        drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                    }else{
                        drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    scTv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        };
        observer.setToastMsg(false);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // -1 means no non-empty list has loaded, and list may then still be null, which saveRecord
        // could not read from.
        if(histroyId!=-1){
            saveRecord();
        }
    }

    /**
     * 提交历史id
     */
    private void saveRecord() {
        Map<String,Object> map=new HashMap<>();
        map.put("mode",4);
        // The record pairs the versionNo of the question at position with histroyId.
        map.put("versionNo",list.get(position).getVersionNo());
        map.put("questionID",histroyId);
        Observable observable = RetrofitFactory.getInstence().API()
                .postXRQuesBankSaveRecord(map);
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object body) throws Exception {

            }

            @Override
            protected void onCodeError(int code, String msg) throws Exception {
                super.onCodeError(code, msg);
            }
        };
        observer.setToastMsg(false);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 收藏/取消收藏当前题目
     */
    private void scXRQB() {
        // The question is captured before the request, so the reply updates that object even if
        // the user swipes to another page in the meantime.
        final XRQB1Bean.QuestionListBean question = list.get(position);
        Map<String,Object> map=new HashMap<>();
        map.put("versionNo",question.getVersionNo());
        map.put("questionID",question.getQuestionID());
        Observable observable = RetrofitFactory.getInstence().API()
                .postSCXRQB(map);
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object body) throws Exception {
                question.setIsCollec(1);
                // This is a reference check: the icon is redrawn only if the visible page still
                // shows the toggled question. Otherwise only the flag is stored, and
                // onPageSelected draws it when that page is shown again.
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
                // Only code 6006 is read as the question now being uncollected: the flag is set to
                // 0 and, if the question is still on screen, the icon switches to xrqbsc2. Any
                // other error code leaves the flag and the icon as they were.
                if(code==6006){
                    question.setIsCollec(0);
                    if (list.get(position) != question) {
                        return;
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    scTv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        };
        observer.setToastMsg(false);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in initData. Unregistering them here stops them from
        // holding this activity after it is destroyed.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }
    /**
     * Handles the "UP" broadcast by moving to the previous page, without animation.
     */
    class Up extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ViewPager clamps an index below zero to the first page, so on page 0 this stays put.
            viewPager.setCurrentItem(position - 1,false);
        }
    }

    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ViewPager clamps an index past the end to the last page, so on the final question
            // nothing moves.
            viewPager.setCurrentItem(position + 1,false);

        }
    }
}
