/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists matched by position.
 */
package cn.net.welnotro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.welnotro.base.BaseFragment;

import java.util.List;

public class IndexFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mCourseFragments;
    private List<String> strList;

    public IndexFragmentAdapter(FragmentManager fm, List<BaseFragment> courseFragments, List<String> courseList) {
        super(fm);
        mCourseFragments = courseFragments;
        strList = courseList;
    }

    @Override
    public Fragment getItem(int position) {
        return mCourseFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list. The fragment list must hold at least as many
        // entries, or getItem fails on the extra positions.
        return strList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strList.get(position);
    }
}
