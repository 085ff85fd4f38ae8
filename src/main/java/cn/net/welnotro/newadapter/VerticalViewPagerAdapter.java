/*
 * Supplies one Fragment per page from a list the caller hands over. Page count follows the list
 * size, or zero before any list is set.
 */
package cn.net.welnotro.newadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 年终总结上下翻页(YearSunmmaryActivity 的 VerticalViewPager)的页面适配器:每页一个 Fragment。
 */
public class VerticalViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until setFragments is called, which is why getCount guards against null.
     */
    private List<Fragment> fragments;

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's list reference as is and tells the pager its data changed, so the pager
     * asks getCount again.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // An unset list means zero pages, so the pager asks for no items.
        return fragments != null ? fragments.size() : 0;
    }
}
