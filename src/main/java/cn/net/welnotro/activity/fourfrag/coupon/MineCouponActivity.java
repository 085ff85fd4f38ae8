/*
 * Shows the user's coupons as three swipeable pages, each a separate fragment, under a row of
 * three tab labels that each have an underline view. initView finds the views that initData and
 * initOnclick then use, so it has to run before them. Tapping a tab only moves the ViewPager, and
 * the page-change listener restyles the tabs, so swiping and tapping both end in the same styling
 * code.
 */
package cn.net.welnotro.activity.fourfrag.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment1;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment2;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MineCouponActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private View oneV;
    private View twoV;
    private View threeV;
    private ViewPager mViewPager;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        threeV = findViewById(R.id.view_three);
        mViewPager = findViewById(R.id.viewpager_data);
    }

    @Override
    protected void initData() {
        //标题数据
        titleTv.setText("优惠券");
        // The fragments are created once here, and the adapter hands back the same object for each
        // position. List order 0 to 2 must match tabs one to three and the indexes used in onClick
        // and onPageSelected.
        final List<Fragment> list = new ArrayList<>();
        list.add(new MineCouponFragment1());
        list.add(new MineCouponFragment2());
        list.add(new MineCouponFragment3());
        // getCount follows the list size. Adding a fragment here also needs a new tab view, a new
        // branch in onPageSelected and a new click case.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        // Only onPageSelected does any work here. Because the two scroll callbacks are empty, the
        // tab look changes once a new page is selected, not gradually while the user drags.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets text color 0xff333333 at size 17 and a visible underline.
                // The other two get 0xff666666 at size 15, and their underlines become INVISIBLE,
                // which keeps their space so the tab row does not shift. A position outside 0 to 2
                // leaves every tab unchanged.
                if(position==0){
                    oneTv.setTextColor(0xff333333);
                    oneV.setVisibility(View.VISIBLE);
                    oneTv.setTextSize(17);
                    twoTv.setTextColor(0xff666666);
                    twoV.setVisibility(View.INVISIBLE);
                    twoTv.setTextSize(15);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                }else if(position==1){
                    oneTv.setTextColor(0xff666666);
                    oneV.setVisibility(View.INVISIBLE);
                    oneTv.setTextSize(15);
                    twoTv.setTextColor(0xff333333);
                    twoV.setVisibility(View.VISIBLE);
                    twoTv.setTextSize(17);
                    threeTv.setTextColor(0xff666666);
                    threeV.setVisibility(View.INVISIBLE);
                    threeTv.setTextSize(15);
                }else if(position==2){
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
        // A tab click only changes the current page. The styling then comes from onPageSelected
        // firing for the new page, not from this method.
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon closes the screen.
                finish();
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
        }
    }

    @Override
    protected int setLayout() {
        // This layout has to contain every id looked up in initView, or the later calls on those
        // fields fail.
        return R.layout.activity_coupon;
    }

}
