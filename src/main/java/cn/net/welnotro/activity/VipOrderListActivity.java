/*
 * Lists VIP orders in four tabs. initViewPager fills parallel lists of fragments and titles and
 * gives them to a ViewPager. The four tab labels jump to pages by click, and a page-change
 * listener restyles the labels and underline views to mark the current page. Clicks and swipes
 * both end in onPageSelected, so the styling lives in one place, and the search row from the
 * shared layout is hidden.
 */
package cn.net.welnotro.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.fragment.MineVipOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class VipOrderListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout searchRl;
    private TextView oneTv, twoTv, threeTv, fourTv;
    private View oneV, twoV, threeV, fourV;
    private ViewPager mViewPager;

    /**
     * mTitles and mFrags are matched by index, so entries must be added in the same order; the
     * adapter receives both lists.
     */
    private IndexFragmentAdapter mFrgAdapter;
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();
        searchRl = findViewById(R.id.rl_search);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        threeV = findViewById(R.id.view_three);
        fourV = findViewById(R.id.view_four);
        mViewPager = findViewById(R.id.viewpager_data);

    }

    @Override
    protected void initData() {
        super.initData();

        setTitleName("VIP订单");
        // A GONE view takes no space and gets no touches, so the listener set on searchRl in
        // initOnclick cannot fire.
        searchRl.setVisibility(View.GONE);

        initViewPager();
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        searchRl.setOnClickListener(this);

        // onPageScrolled and onPageScrollStateChanged are required by the interface but do nothing
        // here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch gives the selected label the darker color 0xFF333333, size 17 and a
                // visible underline, and gives the other three 0xFF666666, size 15 and an
                // invisible underline. INVISIBLE keeps each underline's space, so the labels do
                // not shift. Positions beyond 3 change nothing.
                if (position == 0) {
                    oneTv.setTextColor(0xFF333333);
                    oneV.setVisibility(View.VISIBLE);
                    oneTv.setTextSize(17);
                    twoTv.setTextColor(0xFF666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xFF666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                    fourTv.setTextColor(0xFF666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
                } else if (position == 1) {
                    oneTv.setTextColor(0xFF666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xFF333333);
                    twoV.setVisibility(View.VISIBLE);
                    twoTv.setTextSize(17);
                    threeTv.setTextColor(0xFF666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                    fourTv.setTextColor(0xFF666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
                } else if (position == 2) {
                    oneTv.setTextColor(0xFF666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xFF666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xFF333333);
                    threeV.setVisibility(View.VISIBLE);
                    threeTv.setTextSize(17);
                    fourTv.setTextColor(0xFF666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
                } else if (position == 3) {
                    oneTv.setTextColor(0xFF666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xFF666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xFF666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                    fourTv.setTextColor(0xFF333333);
                    fourV.setVisibility(View.VISIBLE);
                    fourTv.setTextSize(17);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewPager() {
        // Page order fixes the filter passed to each fragment: pages 0, 1, 2 and 3 use types 0, 1,
        // 2 and 4, each paired with the title at the same index below.
        mFrags.add(new MineVipOrderFragment().setType(0));
        mFrags.add(new MineVipOrderFragment().setType(1));
        mFrags.add(new MineVipOrderFragment().setType(2));
        mFrags.add(new MineVipOrderFragment().setType(4));

        mTitles.add(getResources().getString(R.string.mine_order_all));
        mTitles.add(getResources().getString(R.string.mine_order_unpaid));
        mTitles.add(getResources().getString(R.string.mine_order_paid));
        mTitles.add(getResources().getString(R.string.mine_order_failed));

        // A limit equal to the page count (4) keeps every fragment alive from any page, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);

        mViewPager.setAdapter(mFrgAdapter);
    }

    @Override
    public void onClick(View view) {
        // Maps each label to its page index; setCurrentItem then fires onPageSelected, which does
        // the restyling.
        switch (view.getId()) {
            case R.id.tv_one:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_two:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_three:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_four:
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
