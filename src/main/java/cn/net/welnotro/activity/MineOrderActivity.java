/*
 * Shows the user's orders as four swipeable pages under four clickable tab labels, plus a search
 * bar that opens SearchOrderActivity. initView looks up the views, and initData sets the title and
 * builds the pager from four MineOrderFragment pages and their titles. initOnclick wires the tabs,
 * the search bar and a page-change listener that restyles the tabs. Tab clicks and swipes both
 * pass through that listener, so tab index and page index stay aligned from 0 to 3.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.MineOrderActivityContract;
import cn.net.welnotro.fragment.MineOrderFragment;
import cn.net.welnotro.newactivity.SearchOrderActivity;
import cn.net.welnotro.presenterimpl.MineOrderActivityImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * mine order
 */
public class MineOrderActivity extends BaseMvpActivity<MineOrderActivityContract.IMineOrderPresenter>
        implements MineOrderActivityContract.IMineOrderView, View.OnClickListener{
    /**
     * Tab labels one to four, each paired with the view of the same number, which is visible only
     * under the selected tab.
     */
    private TextView oneTv, twoTv;
    private View oneV, twoV;
    private ViewPager mViewPager;
    private IndexFragmentAdapter mFrgAdapter;
    /**
     * Page titles and fragments are kept in matching order and handed together to
     * IndexFragmentAdapter. Both lists start empty and only initViewPager fills them.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();
    private TextView threeTv, fourTv;
    private View threeV, fourV;
    private RelativeLayout searchRl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected MineOrderActivityContract.IMineOrderPresenter createPresenter() {
        return new MineOrderActivityImpl();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        searchRl = (RelativeLayout) findViewById(R.id.rl_search);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        threeV = findViewById(R.id.view_three);
        fourV = findViewById(R.id.view_four);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_data);
      
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName(getResources().getString(R.string.mine_order_list));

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
        // The listener is added here in initOnclick, so tab styling also depends on this method
        // having run. mViewPager must already exist from initView.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same rule as the coupon tabs, now for four tabs. The selected one gets
                // 0xff333333, size 17 and a visible underline; the rest get 0xff666666, size 15
                // and an invisible underline. For example, swiping to position 3 highlights fourTv
                // and fourV and dims the other three.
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
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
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
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
                }else if (position == 2) {
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xff333333);
                    threeV.setVisibility(View.VISIBLE);
                    threeTv.setTextSize(17);
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15);
                }else if (position == 3) {
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                    fourTv.setTextColor(0xff333333);
                    fourV.setVisibility(View.VISIBLE);
                    fourTv.setTextSize(17);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tabs map to pages 0 to 3, and onPageSelected does the restyling when the page changes.
        // The search bar instead starts SearchOrderActivity without asking for a result.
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
            case R.id.tv_four:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, SearchOrderActivity.class));
                break;
            default:
                break;
        }
    }



    /**
     * Appends to the field lists instead of replacing them, so each call adds four more pages and
     * titles.
     */
    private void initViewPager() {
        // Positions 0, 1, 2 and 3 hold fragments of type 0, 1, 2 and 4, so position and type
        // differ on the last page. The titles below follow the same order.
        mFrags.add(new MineOrderFragment().setType(0));
        mFrags.add(new MineOrderFragment().setType(1));
        mFrags.add(new MineOrderFragment().setType(2));
        mFrags.add(new MineOrderFragment().setType(4));

        mTitles.add(getResources().getString(R.string.mine_order_all));
        mTitles.add(getResources().getString(R.string.mine_order_unpaid));
        mTitles.add(getResources().getString(R.string.mine_order_paid));
        mTitles.add(getResources().getString(R.string.mine_order_failed));


        // The limit counts pages kept on each side of the current one. With four pages, a limit of
        // 4 keeps all of them loaded, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mFrags.size());

        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
    }

}
