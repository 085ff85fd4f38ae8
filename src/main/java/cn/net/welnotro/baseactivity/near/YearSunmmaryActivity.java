/*
 * Shows a vertically paged year-end summary. initData requests the summary for the "sex" intent
 * extra, then builds the pages from the "type" extra and the returned data and gives them to a
 * VerticalViewPagerAdapter. Up to seven dot ImageViews in rightLl mark the current page, and the
 * page-change listener lights the dot whose index equals the selected page. Each page skipped for
 * missing data hides one dot from the end, so the visible dots match the page count. A "YEAREND"
 * broadcast, received from initData until onDestroy, returns the pager to the first page.
 */
package cn.net.welnotro.baseactivity.near;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.basefragment.near.YearEndEightFragment;
import cn.net.welnotro.basefragment.near.YearEndFiveFragment;
import cn.net.welnotro.basefragment.near.YearEndFourFragment;
import cn.net.welnotro.basefragment.near.YearEndOneFragment;
import cn.net.welnotro.basefragment.near.YearEndSevenFragment;
import cn.net.welnotro.basefragment.near.YearEndSixFragment;
import cn.net.welnotro.basefragment.near.YearEndThreeFragment;
import cn.net.welnotro.basefragment.near.YearEndTwoFragment;
import cn.net.welnotro.newadapter.VerticalViewPagerAdapter;
import cn.net.welnotro.newbean.YearEndTwoBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.VerticalViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class YearSunmmaryActivity extends BaseActivity implements View.OnClickListener {


    private VerticalViewPager viewPager;
    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * Page fragments in display order. onSuccess clears and refills this list, so it only ever
     * holds the pages built from the latest response.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Column holding the page dots. It is hidden for the single-page type 0 layout and shown for
     * type 1.
     */
    private LinearLayout rightLl;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView threeIv;
    private ImageView fourIv;
    private ImageView fiveIv;
    private ImageView sixIv;
    private ImageView sevenIv;
    /**
     * The same instance is passed to registerReceiver in initData and to unregisterReceiver in
     * onDestroy, because unregistering needs the exact object that was registered.
     */
    private YearEnd yearEnd;
    private ImageView backIv;
    /**
     * Summary returned by the request. It stays null until onSuccess runs, so getBean returns null
     * before the response arrives.
     */
    private YearEndTwoBean twoBean;

    /**
     * Returns the "sex" extra the activity was started with, or -1 when it is absent. initData
     * sends the same value with the summary request.
     */
    public int getSex(){
        int sex = getIntent().getIntExtra("sex",-1);
        return sex;
    }

    public YearEndTwoBean getBean(){
        return twoBean;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (VerticalViewPager) findViewById(R.id.vp_yearend);
        rightLl = (LinearLayout) findViewById(R.id.ll_right);
        oneIv = (ImageView) findViewById(R.id.iv_one);
        twoIv = (ImageView) findViewById(R.id.iv_two);
        threeIv = (ImageView) findViewById(R.id.iv_three);
        fourIv = (ImageView) findViewById(R.id.iv_four);
        fiveIv = (ImageView) findViewById(R.id.iv_five);
        sixIv = (ImageView) findViewById(R.id.iv_six);
        sevenIv = (ImageView) findViewById(R.id.iv_seven);
        backIv = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess can change views directly.
        RetrofitFactory.getInstence().API()
                .getYearSummary(getIntent().getIntExtra("sex",-1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<YearEndTwoBean>() {
                    @Override
                    protected void onSuccess(YearEndTwoBean bean) throws Exception {
                        twoBean = bean;
                        fragments.clear();
                        // Type 0 shows only the YearEndEightFragment page with no dots, and type 1
                        // shows the multi-page summary. Any other value leaves the list empty, so
                        // the pager gets no pages.
                        if (getIntent().getIntExtra("type",-1) == 0){
                            fragments.add(new YearEndEightFragment());
                            rightLl.setVisibility(View.GONE);
                        }else if (getIntent().getIntExtra("type",-1) == 1){
                            fragments.add(new YearEndOneFragment());
                            fragments.add(new YearEndTwoFragment());

                            //判断有没有远程班课
                            if ((int) twoBean.getRemoteClassCount() != 0) {
                                // When this page is skipped, the last dot (sevenIv) is hidden,
                                // which drops the visible dots from seven to six.
                                fragments.add(new YearEndThreeFragment());
                            }else {
                                sevenIv.setVisibility(View.GONE);
                            }
                            fragments.add(new YearEndFourFragment());
                            //没有日期时少一页，隐藏一个指示点
                            if (twoBean.getOneDayDate().equals("")){
                                // Hides the last dot that is still visible. If sevenIv is already
                                // gone because the remote-class page was skipped, sixIv is hidden
                                // instead. For example, a remote count of 0 and an empty date give
                                // five pages (One, Two, Four, Six, Seven), with sixIv and sevenIv
                                // hidden and five dots left.
                                if (sevenIv.getVisibility() == View.GONE){
                                    sixIv.setVisibility(View.GONE);
                                }else {
                                    sevenIv.setVisibility(View.GONE);
                                }
                            }else {
                                fragments.add(new YearEndFiveFragment());
                            }

                            // Six and Seven are always added for type 1, so that layout has
                            // between five and seven pages.
                            fragments.add(new YearEndSixFragment());
                            fragments.add(new YearEndSevenFragment());

                            rightLl.setVisibility(View.VISIBLE);
                        }
                        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
                        // There are at most seven pages, so a limit of 10 keeps every fragment
                        // alive instead of recreating pages as the user scrolls.
                        viewPager.setOffscreenPageLimit(10);
                        viewPager.setAdapter(pagerAdapter);
                        // The adapter is attached first, and setFragments then supplies the pages
                        // built above.
                        pagerAdapter.setFragments(fragments);
                    }
                });
        // The receiver is registered here whatever the outcome of the request, and onDestroy
        // unregisters it.
        yearEnd = new YearEnd();
        IntentFilter intentFilter = new IntentFilter("YEAREND");
        registerReceiver(yearEnd, intentFilter);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each branch gives the selected dot the nearyuans image and every other dot
                // nearyuan. Only indices 0 to 6 are handled, matching the seven-page maximum.
                // Because hidden dots are always taken from the end of the column, page i lines up
                // with dot i.
                if (i == 0){
                    oneIv.setImageResource(R.mipmap.nearyuans);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i == 1){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuans);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i == 2){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuans);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i ==  3){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuans);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i == 4){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuans);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i == 5){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuans);
                    sevenIv.setImageResource(R.mipmap.nearyuan);
                }else if (i ==6){
                    oneIv.setImageResource(R.mipmap.nearyuan);
                    twoIv.setImageResource(R.mipmap.nearyuan);
                    threeIv.setImageResource(R.mipmap.nearyuan);
                    fourIv.setImageResource(R.mipmap.nearyuan);
                    fiveIv.setImageResource(R.mipmap.nearyuan);
                    sixIv.setImageResource(R.mipmap.nearyuan);
                    sevenIv.setImageResource(R.mipmap.nearyuans);
                }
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
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearsummary;
    }

    class YearEnd extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps to the first page without the scroll animation whenever a "YEAREND" broadcast
            // arrives.
            viewPager.setCurrentItem(0,false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData, so it no longer refers to this activity
        // once the activity is destroyed.
        unregisterReceiver(yearEnd);
    }

}
