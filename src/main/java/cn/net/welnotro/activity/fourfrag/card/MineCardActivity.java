/*
 * Hosts four card-list fragments in a ViewPager with a RadioGroup of tabs above it, keeping the
 * tab and the page in step in both directions. initView binds the views, and initData needs those
 * bindings to set the title and build the pager. initOnclick wires the back button, tab changes
 * and page changes. Checking a tab moves the pager, and selecting a page checks the radio button
 * at the same child index, which fires the tab listener again with that page already current.
 */
package cn.net.welnotro.activity.fourfrag.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment1;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment2;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment3;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment4;

import java.util.ArrayList;
import java.util.List;

public class MineCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backIv;
    ViewPager mViewPager;
    private RadioGroup mRgTitle;
    private RadioButton mRbActivate;
    private RadioButton mRbGet;
    private RadioButton companyRb;
    /**
     * Fragments in page order. getItem and getCount both read this list, so a page index equals
     * its list index, from 0 to 3.
     */
    private List<BaseFragment> mFrags = new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.activity_mine_learn_card;
    }

    @Override
    protected void initView() {
        titleTv =findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mViewPager =findViewById(R.id.viewpager_data);
        mRgTitle =findViewById(R.id.rg_title);
        mRbActivate =findViewById(R.id.rb_activate);
        mRbGet =findViewById(R.id.rb_get);
        companyRb = findViewById(R.id.rb_company);
    }

    @Override
    protected void initData() {
        titleTv.setText("班级激活码");
        mFrags.add(new MineCardFragment1());
        mFrags.add(new MineCardFragment2());
        mFrags.add(new MineCardFragment3());
        mFrags.add(new MineCardFragment4());
        // The limit equals the fragment count (4), so every page stays alive and none is torn down
        // and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFrags.get(position);
            }

            @Override
            public int getCount() {
                return mFrags.size();
            }
        });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to pages out of layout order: rb_activate to 0, rb_company to 1,
                // rb_get to 2 and rb_city to 3. Any id not listed leaves the page unchanged.
                switch (checkedId) {
                    case R.id.rb_activate:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_city:
                        mViewPager.setCurrentItem(3);
                        break;
                    case R.id.rb_company:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_get:
                        mViewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton)mRgTitle.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so it is the only view handled
        // here.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
