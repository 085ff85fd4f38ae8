/*
 * Shows a VIP order list as four swipeable pages in a ViewPager, with four text tabs above it that
 * each have an underline view. initData fills a list of four fragments and a list of four titles
 * in the same order and hands both to IndexFragmentAdapter, so index i of each list belongs to the
 * same page. Tapping tab i calls setCurrentItem(i), and the page change listener restyles every
 * tab, so swipes and taps share the same highlighting code. initData and initOnclick use the view
 * fields that initView assigns, so initView has to run before them.
 */
package cn.net.welnotro.activity.fourfrag.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment1;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment2;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment3;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment4;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back icon and the four tabs. Page changes are handled by the anonymous
 * listener registered in initOnclick.
 */
public class VipOrderListActivity extends BaseActivity implements View.OnClickListener{
    
    private TextView titleTv;
    private ImageView backIv;
    private RelativeLayout searchRl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private View oneV;
    private View twoV;
    private View threeV;
    private View fourV;
    private ViewPager mViewPager;
    /**
     * Page titles, filled in initData in the same order as mFrags. Adding or removing a page means
     * changing both lists at the same position.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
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
        titleTv.setText("VIP订单");
        searchRl.setVisibility(View.GONE);
        //每个页面对应的 fragmengt
        mFrags.add(new MineVipOrderFragment1());
        mFrags.add(new MineVipOrderFragment2());
        mFrags.add(new MineVipOrderFragment3());
        mFrags.add(new MineVipOrderFragment4());
        //每个页面对应的标题
        mTitles.add("全部订单");
        mTitles.add("待支付");
        mTitles.add("已支付");
        mTitles.add("已失效");
        // The limit equals the page count, which is 4 here. With only four pages, no page is ever
        // further than three positions from the current one, so ViewPager keeps every fragment
        // alive instead of destroying distant ones. Adding pages to mFrags raises the limit
        // automatically.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        // Only onPageSelected has a body. Scroll progress and scroll state changes are ignored.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch styles exactly one tab as selected: 0xFF333333 text, size 17 and a
                // VISIBLE underline. The other three tabs get 0xFF666666 text, size 15 and an
                // INVISIBLE underline. INVISIBLE rather than GONE keeps each underline's space in
                // the layout. Positions outside 0–3 leave the tabs unchanged. Example: swiping to
                // page 2 highlights threeTv and shows threeV.
                if (position==0){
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
                }else  if (position==1){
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
                }else  if (position==2){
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
                }else  if (position==3){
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

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager, and the restyling happens in onPageSelected once the page
        // changes. Tapping the tab of the page already shown selects no new page, so nothing
        // changes.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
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
}
