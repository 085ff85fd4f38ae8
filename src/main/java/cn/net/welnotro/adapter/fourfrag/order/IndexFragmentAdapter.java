/*
 * Feeds a ViewPager from two parallel lists, pairing the fragment at each index with the title at
 * the same index.
 */
package cn.net.welnotro.adapter.fourfrag.order;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class IndexFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mCourseFragments;
    private List<String> strList;

    public IndexFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> courseFragments, List<String> strs) {
        super(fm);
        this.mCourseFragments = courseFragments;
        this.strList = strs;
    }

    @Override
    public Fragment getItem(int position) {
        return mCourseFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must hold at least as many
        // entries or getItem throws for the missing positions.
        return strList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return strList.get(position);
    }
}
