/*
 * Shows the user's cache on two pages, downloads in progress and finished ones, switched by a
 * two-button RadioGroup at the top or by swiping the ViewPager. onCreate sets up the radio group
 * first and then the pager. Each side's listener moves the other: checking a button selects its
 * page, and selecting a page checks the button at the same child index. Both fragments are created
 * once and kept in a list that the pager adapter indexes directly.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.MineCacheContract;
import cn.net.welnotro.fragment.MineLoadedFragment;
import cn.net.welnotro.fragment.MineLoadingFragment;
import cn.net.welnotro.presenterimpl.MineCacheActivityImpl;

import java.util.ArrayList;
import java.util.List;

public class MineCaheActivity extends BaseMvpActivity<MineCacheContract.IMineCachePresenter> implements MineCacheContract.IMineCacheView {
    @BindView(R.id.rg_title)
    RadioGroup mRgTitle;
    @BindView(R.id.rb_loading)
    RadioButton mRbLoading;
    @BindView(R.id.rb_loaded)
    RadioButton mRbLoaded;
    @BindView(R.id.viewpager_data)
    ViewPager mViewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_cahe;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected MineCacheContract.IMineCachePresenter createPresenter() {
        return new MineCacheActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle())
            setTitleName(getResources().getString(R.string.mine_cache));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The radio listener is attached before the pager has an adapter, but it only acts when
        // the user checks a button.
        initRadioGroup();
        initViewPager();
    }

    private void initRadioGroup() {
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button IDs map to page indexes: rb_loading goes to 0 and rb_loaded goes to 1.
                // Any other ID leaves the pager where it is.
                switch (checkedId) {
                    case R.id.rb_loading://正在下载
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_loaded://已经下载
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    private void initViewPager() {
        // The order of this list sets the page order, and it must match the order of the buttons
        // inside rg_title, because onPageSelected checks the child at the page's index.
        final List<Fragment> list = new ArrayList<>();
        list.add(new MineLoadingFragment());
        list.add(new MineLoadedFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to 1 here, which matches the list size that getCount
                // returns.
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress and scroll state are not used; only the final page selection
            // matters.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swiping to page 1 checks the second child of rg_title, and the cast requires that
            // child to be a RadioButton. The check then fires onCheckedChanged, which asks for the
            // page that is already showing.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgTitle.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
