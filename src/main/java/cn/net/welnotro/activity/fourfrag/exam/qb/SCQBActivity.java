/*
 * Shows the collected questions of the bank named by the "id" extra, one swipeable page each, with
 * a current/total counter and a collect button. getQuesBank fetches the list, marks every entry
 * collected and gives the ViewPager adapter one QuesBankSCFragment per entry, or shows the empty
 * image when nothing comes back. The page listener keeps position in step with the visible page.
 * Both the collect button and the "UP"/"DOWN" broadcast receivers act on that position. The
 * receivers are registered in initData and unregistered in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.SCQBBean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankSCFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏题库
 */
public class SCQBActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView numTv, allnumTv;
    private ImageView backIv;
    private TextView titleTv;
    private ViewPagerNoAdapter adapter;

    private QuesBankSCFragment quesBankFragment;

    /**
     * Entries behind the pages, in the same order as the fragments. It stays null until a
     * non-empty list arrives.
     */
    private List<SCQBBean> list;
    private TextView scTv;
    private Up up;
    private Down down;
    /**
     * Index of the visible page. It starts at 0 to match the first page and is changed only by
     * onPageSelected.
     */
    private int position;
    private RelativeLayout haveRl;
    private ImageView nullIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_scqb;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_quesbank);
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        nullIv = findViewById(R.id.iv_null);
        haveRl = findViewById(R.id.rl_have);
        scTv = findViewById(R.id.tv_sc);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的收藏");
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        getQuesBank();

        up = new Up();
        IntentFilter filter = new IntentFilter("UP");
        // "UP" and "DOWN" broadcasts move one page back or forward; both receivers stay registered
        // until onDestroy.
        registerReceiver(up,filter);

        down = new Down();
        IntentFilter filter1 = new IntentFilter("DOWN");
        registerReceiver(down,filter1);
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
                SCQBActivity.this.position = position;
                // The counter is 1-based: page index 2 shows "3" next to the "/N" total set when
                // the list loads.
                numTv.setText((position + 1) + "");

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
                this.finish();
                break;
            case R.id.tv_sc:
                // The collect request needs an entry at position, so it is skipped while list is
                // null (before loading) or when the empty state has hidden haveRl.
                if (haveRl.getVisibility()!=View.GONE && list != null){
                    scXRQB();
                }

                break;
        }
    }


    /**
     * 收藏
     */
    private void scXRQB() {
        // The entry is captured now because the user can swipe while the request is in flight. The
        // callbacks update this object, and before touching the icon they check that it is still
        // the entry at the current position.
        final SCQBBean item = list.get(position);
        Map<String,Object> map = new HashMap<>();
        // The request body carries two keys: the current question's questionID and its
        // questionBankID.
        map.put("questionID",list.get(position).getQuestionID());
        map.put("questionBankID",list.get(position).getQuestionBankID());
        RetrofitFactory.getInstence().API()
                .postSaveSC(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // On success the question that was sent is marked collected, and the
                        // xrqbsc1 icon is shown while it is still the current one.
                        item.setIsCollec(1);
                        // Example: the request is sent on page 2 and the user swipes to page 3
                        // before the reply. Entry 2 is still marked collected, but the icon, which
                        // now belongs to page 3, stays unchanged.
                        if (list.get(position) != item) {
                            return;
                        }
                        Drawable top = getResources().getDrawable(R.mipmap.xrqbsc1);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        scTv.setCompoundDrawables(top, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Code 6006 marks the question that was sent not collected and, while it
                        // is still current, shows the xrqbsc2 icon. Other error codes only reach
                        // the base handler.
                        if (code==6006){
                            item.setIsCollec(0);
                            if (list.get(position) != item) {
                                return;
                            }
                            Drawable top = getResources().getDrawable(R.mipmap.xrqbsc2);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            scTv.setCompoundDrawables(top, null, null, null);
                        }
                    }
                }.setToastMsg(false));
    }

    private void getQuesBank() {
        RetrofitFactory.getInstence().API()
                .getQuesBankSC(getIntent().getIntExtra("id",-1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SCQBBean>>() {
                    @Override
                    protected void onSuccess(List<SCQBBean> listbean) throws Exception {
                        // An empty response hides the content layout and shows nullIv. list stays
                        // null, so the collect button does nothing.
                        if (listbean.size()==0){
                            haveRl.setVisibility(View.GONE);
                            nullIv.setVisibility(View.VISIBLE);
                        }else {
                            list = new ArrayList<>();
                            list.clear();
                            list = listbean;
                            // Example: five entries set allnumTv to "/5" and numTv to "1".
                            allnumTv.setText("/"+list.size());
                            numTv.setText("1");
                            List<Fragment> fragmentList = new ArrayList<>();
                            fragmentList.clear();

                            for (int i = 0; i < list.size(); i++) {
                                quesBankFragment = new QuesBankSCFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", list.get(i));
                                // Each fragment gets its entry as "data", its 1-based index as
                                // "num" and the total as "nums". "size" is 1 only when the list
                                // holds a single entry, otherwise 0.
                                bundle.putInt("num",i+1);
                                bundle.putInt("nums",list.size());

                                // Every loaded entry starts with isCollec 1; scXRQB later changes
                                // it per entry according to the server's reply.
                                list.get(i).setIsCollec(1);
                                if (list.size() == 1) {
                                    bundle.putInt("size", 1);
                                } else {
                                    bundle.putInt("size", 0);
                                }
                                quesBankFragment.setArguments(bundle);
                                fragmentList.add(quesBankFragment);

                            }

                            // Fragments are handed over in list order, so page index i shows list
                            // entry i and position can index list directly.
                            adapter.setFragments(fragmentList);

                        }
                    }
                }.setToastMsg(false));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(up);
        unregisterReceiver(down);
    }

    class Up extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves one page back without animation. ViewPager clamps the index, so "UP" on the
            // first page leaves it there; onPageSelected then updates position when the page
            // changes.
            viewPager.setCurrentItem(position-1,false);
        }
    }

    class Down extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves one page forward without animation; on the last page the clamped index keeps
            // the current page.
            viewPager.setCurrentItem(position+1,false);
        }
    }


}
