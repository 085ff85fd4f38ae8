/*
 * Hosts three LearnFrgFragment pages in a ViewPager under three text tabs and keeps the tab
 * styling in step with the selected page. The starting page comes from the hosting MainActivity's
 * getitle() value, read in onAttach. A broadcast with action "P" can move the pager later, using
 * the same value-to-page mapping. A tab click, a swipe or a broadcast all go through the pager,
 * and the page-change listener is the one place that restyles the tabs.
 */
package cn.net.welnotro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.LearnFragmentContract;
import cn.net.welnotro.presenterimpl.LearnFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends BaseMvpFragment<LearnFragmentContract.ILearnPresenter> implements LearnFragmentContract.ILearnView, View.OnClickListener {
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private View oneV;
    private View twoV;
    private View threeV;
    private ViewPager mViewPager;
    private List<LearnFrgFragment> mFrgList;
    /**
     * Starts as "" so the equals checks in initDatas are safe even if onAttach never sets it.
     */
    private String name = "";
    private P5Receiver receiver;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) context;
        name = mainActivity.getitle();
    }

    @Override
    protected LearnFragmentContract.ILearnPresenter createPresenter() {
        return new LearnFragmentPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void initUI() {
        // initOnClick has to run before initDatas. The page-change listener must already be
        // attached when initDatas picks the starting page, so starting on page 1 or 2 also
        // restyles the tabs.
        initViews();
        initOnClick();
        initDatas();
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
    }

    private void initViews() {
        oneTv = (TextView) bindView(R.id.tv_one);
        twoTv = (TextView) bindView(R.id.tv_two);
        threeTv = (TextView) bindView(R.id.tv_three);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        mViewPager = (ViewPager) bindView(R.id.viewpager_data);
    }

    private void initDatas() {
        // With a limit of 3, all three pages stay in memory, so their filter state and receivers
        // survive switching between them.
        mViewPager.setOffscreenPageLimit(3);
        mFrgList = new ArrayList<>();
        // The pages hold types 2, 1 and 3, in that order. For example, the type-1 page sits at
        // position 1, behind tab two.
        mFrgList.add(new LearnFrgFragment().setType(2));
        mFrgList.add(new LearnFrgFragment().setType(1));
        mFrgList.add(new LearnFrgFragment().setType(3));
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFrgList.get(i);
            }

            @Override
            public int getCount() {
                return mFrgList.size();
            }
        });
        // Maps "5" to page 2, "1" to page 0 and "3" to page 1. Any other value leaves the pager on
        // page 0.
        if (name.equals("5")) {
            mViewPager.setCurrentItem(2);
        } else if (name.equals("1")) {
            mViewPager.setCurrentItem(0);
        } else if (name.equals("3")) {
            mViewPager.setCurrentItem(1);
        }
        // Registered for as long as the fragment lives and unregistered in onDestroy.
        receiver = new P5Receiver();
        IntentFilter filter = new IntentFilter("P");
        getContext().registerReceiver(receiver, filter);
    }

    private void initOnClick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets color 0xff333333, text size 18 and a visible underline
                // view. The other two get 0xff666666, size 15 and an invisible underline.
                if (position == 0) {
                    oneTv.setTextColor(0xff333333);
                    oneV.setVisibility(View.VISIBLE);
                    oneTv.setTextSize(18);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                } else if (position == 1) {
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xff333333);
                    twoV.setVisibility(View.VISIBLE);
                    twoTv.setTextSize(18);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                } else if (position == 2) {
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xff333333);
                    threeV.setVisibility(View.VISIBLE);
                    threeTv.setTextSize(18);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click only moves the pager. The page-change listener then does the restyling.
        switch (v.getId()) {
            case R.id.tv_one:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_two:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_three:
                mViewPager.setCurrentItem(2);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Every LearnFrgFragment page also listens for "P". One broadcast therefore both switches the
     * page here and refreshes each page's list.
     */
    class P5Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same "5"/"1"/"3" mapping as the initial selection in initDatas. Other index
            // values do nothing.
            if (intent.getStringExtra("index").equals("5")) {
                mViewPager.setCurrentItem(2);
            } else if (intent.getStringExtra("index").equals("1")) {
                mViewPager.setCurrentItem(0);
            } else if (intent.getStringExtra("index").equals("3")) {
                mViewPager.setCurrentItem(1);
            }


        }
    }
}
