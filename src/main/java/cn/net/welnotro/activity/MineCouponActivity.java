/*
 * Shows the user's coupons as three swipeable pages under three clickable tab labels, each page a
 * MineCouponFragment built with type 0, 1 or 2. initView looks up the tabs, underline views and
 * pager, initData builds the pager, and initOnclick wires the tabs. initData needs mViewPager from
 * initView, and tab clicks need the adapter that initData sets. Tab clicks move the pager and a
 * page-change listener restyles the tabs, so tab index, page index and fragment type all line up
 * as 0, 1 and 2.
 */
package cn.net.welnotro.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.CouponActivityContract;
import cn.net.welnotro.fragment.MineCouponFragment;
import cn.net.welnotro.presenterimpl.CouponActivityPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * mine coupon
 */
public class MineCouponActivity extends BaseMvpActivity<CouponActivityContract.ICouponPresenter>
        implements CouponActivityContract.ICouponView, View.OnClickListener {
    /**
     * Tab labels, each paired with the view of the same number (oneV, twoV, threeV), which is
     * visible only under the selected tab.
     */
    private TextView oneTv, twoTv;
    private View oneV, twoV;
    private ViewPager mViewPager;
    private TextView threeTv;
    private View threeV;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected CouponActivityContract.ICouponPresenter createPresenter() {
        return new CouponActivityPresenterImpl();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        threeV = findViewById(R.id.view_three);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_data);

    }

    @Override
    protected void initData() {
        super.initData();
        initViewPager();
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            // isShowTitle returns true in this class, so the coupon title is always set unless a
            // subclass overrides it.
            setTitleName(getResources().getString(R.string.mine_coupon));
        }
    }


    /**
     * Builds the three pages and their adapter. The anonymous adapter captures the local fragments
     * list, so the list's order decides which fragment each position shows.
     */
    private void initViewPager() {
        List<MineCouponFragment> fragments = new ArrayList<>();

        fragments.add(new MineCouponFragment().setType(0));
        fragments.add(new MineCouponFragment().setType(1));
        fragments.add(new MineCouponFragment().setType(2));

        FragmentPagerAdapter mFragAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(mFragAdapter);

        // Restyles the tabs on each page change. Nothing here styles them before the first
        // selection.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the darker color 0xff333333, size 17 text and a visible
                // underline. The other two get 0xff666666, size 15 and an INVISIBLE underline,
                // which still keeps its space in the layout. For example, swiping to position 1
                // enlarges twoTv and shows twoV, while it shrinks oneTv and threeTv.
                if (position == 0) {
                    oneTv.setTextColor(0xff333333);
                    oneV.setVisibility(View.VISIBLE);
                    oneTv.setTextSize(17);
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
                    twoTv.setTextSize(17);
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
                    threeTv.setTextSize(17);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Maps each tab to its page index. When the page actually changes, setCurrentItem fires
        // onPageSelected, which restyles the tabs, so clicks need no styling code of their own.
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
            default:
                break;
        }
    }
}
