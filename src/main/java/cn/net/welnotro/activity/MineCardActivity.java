/*
 * Shows three card pages in a ViewPager and keeps them in step with a RadioGroup of tabs. Checking
 * a radio button moves the pager to its page, and selecting a page checks the RadioGroup child at
 * the same index, so the two listeners keep tab and page aligned. The three page fragments are
 * built once and kept in mFrags, which the adapter serves by index.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.basefragment.card.CompanyCardFragment;
import cn.net.welnotro.contract.MineCardActivityContract;
import cn.net.welnotro.fragment.MineCardFragment;
import cn.net.welnotro.newfragment.MineCardSFragment;
import cn.net.welnotro.presenterimpl.MineCardActivityImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的卡包
 */

public class MineCardActivity extends BaseMvpActivity<MineCardActivityContract.IMineLearnCardPresenter>
        implements MineCardActivityContract.IMineLearnCardView {


    RadioGroup mRgTitle;
    RadioButton mRbActivate;
    RadioButton mRbGet;
    RadioButton companyRb;
    ViewPager mViewPager;

    /**
     * initViewPager fixes the page order at indexes 0, 1 and 2, and both listeners depend on that
     * order.
     */
    private List<BaseFragment> mFrags = new ArrayList<>();

    @Override
    protected MineCardActivityContract.IMineLearnCardPresenter createPresenter() {
        return new MineCardActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_course));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pager is filled before the radio listener is attached.
        initViewPager();
        initRadioGroup();
    }

    private void initRadioGroup() {
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The ids do not follow layout order: activate goes to page 0, company to page
                    // 1 and get to page 2.
                    case R.id.rb_activate:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_get:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_company:
                        mViewPager.setCurrentItem(1);
                        break;
                }

            }
        });
    }

    private void initViewPager() {
        mFrags.add(new MineCardSFragment().setType(1));
        mFrags.add(new CompanyCardFragment());
        mFrags.add(new MineCardFragment().setType(2));

        // A limit equal to the page count (3) keeps every fragment alive off screen, so switching
        // tabs does not recreate pages.
        mViewPager.setOffscreenPageLimit(mFrags.size());

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the same instance every time, so each page keeps its fragment for the
                // life of the activity.
                return mFrags.get(i);
            }

            @Override
            public int getCount() {
                return mFrags.size();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Assumes the RadioGroup child at index i is a RadioButton for page i; any other
                // view type there throws a ClassCastException.
                RadioButton childAt = (RadioButton) mRgTitle.getChildAt(i);

                // Checking the button fires onCheckedChanged, which calls setCurrentItem for the
                // page already shown, so the round trip ends there.
                childAt.setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_learn_card;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

}
