/*
 * Shows a pager of questions loaded for the "questionID" intent extra and lets the user mark the
 * current one as collected. getQuesBank fills list and builds one XRQuesBank2Fragment per
 * question, then opens on the target page. The page-change listener keeps position, histroyId, the
 * counter and the collect icon in step with the visible page, and "UP" and "DOWN" broadcasts move
 * the pager one page back or forward. onStop posts the current question as a record with mode 4
 * once histroyId is set, and the receivers registered in initData are unregistered in onDestroy.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.basebean.home.XRQB1Bean;
import cn.net.welnotro.basefragment.home.quesbank.XRQuesBank2Fragment;
import cn.net.welnotro.newadapter.ViewPagerNoAdapter;
import cn.net.welnotro.retrofit.BaseNewObserver;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XRQuesBankDetail5Activity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView numTv;
    private TextView allnumTv;
    private ImageView backIv;
    private TextView titleTv;
    private TextView scTv;

    private ImageView nullIv;
    private RelativeLayout haveRl;

    /**
     * Index of the visible page, read by scXRQB, saveRecord and both receivers; it stays 0 until
     * onPageSelected first runs.
     */
    private int position;
    private ViewPagerNoAdapter adapter;
    private XRQuesBank2Fragment quesBankFragment;
    /**
     * Null until a non-empty response arrives; scXRQB checks for null, but onPageSelected and
     * saveRecord index it directly.
     */
    private List<XRQB1Bean.QuestionListBean> list;
    private Up up;
    private Down down;
    /**
     * -1 means there is no question to record, so onStop skips saveRecord; it is set from the
     * target question on load and then from each selected page.
     */
    private int histroyId=-1;


    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.vp_quesbank);
        numTv = (TextView) findViewById(R.id.tv_num);
        allnumTv = (TextView) findViewById(R.id.tv_allnum);
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        scTv = (TextView) findViewById(R.id.tv_sc);
        nullIv = (ImageView) findViewById(R.id.iv_null);
        haveRl = (RelativeLayout) findViewById(R.id.rl_have);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的收藏");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The request is asynchronous, so the receivers below are registered before list exists.
        getQuesBank();

        up = new Up();
        IntentFilter intentFilterUp = new IntentFilter("UP");
        registerReceiver(up, intentFilterUp);

        down = new Down();
        IntentFilter intentFilterDown = new IntentFilter("DOWN");
        registerReceiver(down, intentFilterDown);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Drawable drawable;
                // A flag of 1 picks xrqbsc1 and any other value picks xrqbsc2; scXRQB writes the
                // flag, so revisiting a page shows its latest state.
                if (list.get(position).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
                XRQuesBankDetail5Activity.this.position = position;
                histroyId=list.get(position).getQuestionID();
                // The counter shows the question's own seq value, not position + 1.
                numTv.setText("" + list.get(position).getSeq());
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
        // A missing extra is sent as -1.
        RetrofitFactory.getInstence().API().getXRQB5(getIntent().getIntExtra("questionID",-1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean bean) throws Exception {
                        // With no questions the content and collect button are hidden and list
                        // stays null, so collecting does nothing and histroyId stays -1, meaning
                        // onStop saves no record.
                        if (bean.getQuestionList().size() == 0) {
                            haveRl.setVisibility(RelativeLayout.GONE);
                            nullIv.setVisibility(ImageView.VISIBLE);
                            scTv.setVisibility(TextView.GONE);
                        } else {
                            // The initial record id is the server's target question, which becomes
                            // the current page below.
                            histroyId=bean.getTargetQuestionID();
                            list = new ArrayList<>();
                            list.clear();
                            list = bean.getQuestionList();
                            allnumTv.setText("/" + bean.getTotalCount());
                            numTv.setText("" + bean.getTargetSeq());
                            List fragments = new ArrayList<>();
                            fragments.clear();
                            for (int i = 0; i < bean.getQuestionList().size(); i++) {
                                // Every loaded question is flagged as collected, so the icon
                                // chosen after the loop is always xrqbsc1.
                                list.get(i).setIsCollec(1);
                                quesBankFragment = new XRQuesBank2Fragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) bean.getQuestionList().get(i));
                                bundle.putInt("num", bean.getTotalCount());
                                // "size" is 1 only when exactly one question came back, otherwise
                                // 0.
                                if (list.size() == 1) {
                                    bundle.putInt("size", 1);
                                } else {
                                    bundle.putInt("size", 0);
                                }
                                quesBankFragment.setArguments(bundle);
                                fragments.add(quesBankFragment);
                            }
                            adapter.setFragments(fragments);
                            // targetSeq is 1-based: a targetSeq of 3 opens page index 2 without
                            // animation. If that differs from the current item, onPageSelected
                            // runs and updates position; for targetSeq 1 position is already 0.
                            viewPager.setCurrentItem(bean.getTargetSeq()-1,false);
                            Drawable drawable;
                            // The same 1-based conversion is used here; a targetSeq outside
                            // 1..size would make this lookup throw.
                            if (list.get(bean.getTargetSeq()-1).getIsCollec() == 1) {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void onStop() {
        super.onStop();
       // Saving happens on every stop, not only when the screen closes, so leaving and returning
       // posts the record again.
       if(histroyId!=-1){
           saveRecord();
       }
    }

    private void saveRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode",4);
        // versionNo comes from the visible page's question while questionID comes from histroyId;
        // after any page change both refer to the same question.
        map.put("versionNo", list.get(position).getVersionNo());
        map.put("questionID", histroyId);
        RetrofitFactory.getInstence().API().postQuesBankSaveRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNewObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                    }

                    @Override
                    protected void onCodeErrorr(int code, String msg) throws Exception {
                    }
                }.setToastMsg(false));
    }

    private void scXRQB() {
        if (list == null) {
            return;
        }
        // Captured as final so the callbacks update the question that was tapped, even if the user
        // pages away before the response.
        final XRQB1Bean.QuestionListBean question = list.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("versionNo", question.getVersionNo());
        map.put("questionID", question.getQuestionID());
        RetrofitFactory.getInstence().API().postSCXRQB(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        question.setIsCollec(1);
                        // The reference check skips the icon change when another page is now
                        // showing; the flag was still updated, so onPageSelected shows the right
                        // icon later.
                        if (list.get(position) != question) {
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        scTv.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int index, String message) throws Exception {
                        super.onCodeError(index, message);
                        // Only error code 6006 clears the flag and shows xrqbsc2; other codes are
                        // left to the base observer, which is not asked to toast.
                        if (index == 6006) {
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

    class Up extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the first page this asks for index -1, which ViewPager clamps to 0, so nothing
            // moves.
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    class Down extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the last page ViewPager clamps the index to the last item, so the page stays put.
            viewPager.setCurrentItem(position + 1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These calls pair with the registrations in initData; they run even when the load failed,
        // since registration does not depend on it.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }

    @Override
    public int getLayoutId() {
        // The layout supplies its own back button and title view, which initView binds.
        return R.layout.activity_xrquesbankdetail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
