/*
 * Order list screen: four tab labels sit above a ViewPager holding four fragments (all orders,
 * awaiting payment, paid, expired). Tapping a label only moves the pager. The page-change listener
 * then restyles all four labels, so a tap and a swipe end in the same look. Pages, titles, labels
 * and the onPageSelected branches share positions 0 to 3. The search bar opens SearchOrderActivity
 * on top of this screen.
 */
package cn.net.welnotro.activity.fourfrag.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment1;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment2;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment3;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment4;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private RelativeLayout searchRl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    /**
     * Underline views under each label. Exactly one is VISIBLE, marking the selected tab.
     */
    private View oneV;
    private View twoV;
    private View threeV;
    private View fourV;
    private ViewPager mViewPager;

    /**
     * Kept index-aligned with mFrags: the adapter pairs the title at position i with the fragment
     * at position i.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;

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
        titleTv.setText("订单列表");

        mFrags.add(new MineOrderFragment1());
        mFrags.add(new MineOrderFragment2());
        mFrags.add(new MineOrderFragment3());
        mFrags.add(new MineOrderFragment4());

        //添加标题
        mTitles.add("全部订单");
        mTitles.add("待支付");
        mTitles.add("已支付");
        mTitles.add("已失效");

        // A limit equal to the page count (4) keeps every fragment alive while swiping, so no page
        // is rebuilt or reloaded when the user returns to it.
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

        // Only onPageSelected does work; the scroll callbacks are required by the interface but
        // left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets all four labels. The selected one gets colour 0xff333333, 17sp
                // text and a visible underline; the rest get 0xff666666, 15sp and INVISIBLE
                // underlines. INVISIBLE keeps their space so the labels do not shift. For example,
                // swiping to page 2 bolds the third label and hides the other underlines.
                if (position==0){
                    oneTv.setTextColor(0xff333333);
                    oneV.setVisibility(View.VISIBLE);
                    oneTv.setTextSize(17.0f);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15.0f);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15.0f);
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15.0f);
                }
                else if (position==1){
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15.0f);
                    twoTv.setTextColor(0xff333333);
                    twoV.setVisibility(View.VISIBLE);
                    twoTv.setTextSize(17.0f);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15.0f);
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15.0f);
                }
                else if (position==2){
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15.0f);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15.0f);
                    threeTv.setTextColor(0xff333333);
                    threeV.setVisibility(View.VISIBLE);
                    threeTv.setTextSize(17.0f);
                    fourTv.setTextColor(0xff666666);
                    fourV.setVisibility(View.INVISIBLE);
                    fourTv.setTextSize(15.0f);
                }
                else if (position==3){
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15.0f);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15.0f);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15.0f);
                    fourTv.setTextColor(0xff333333);
                    fourV.setVisibility(View.VISIBLE);
                    fourTv.setTextSize(17.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * ViewPager does not call onPageSelected for the first page set with setAdapter, so the
     * starting look of the tab labels comes from the layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this,SearchOrderActivity.class));
                break;
            case R.id.tv_one:
                // setCurrentItem animates to the page and fires onPageSelected only when the page
                // actually changes, so tapping the current tab leaves the styles as they are.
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
    protected int setLayout() {
        // The layout must contain every id that initView looks up, since each field is used
        // without a null check.
        return R.layout.activity_mine_order;
    }
}
