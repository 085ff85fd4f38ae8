/*
 * Feeds a replaceable list of support-library fragments to a ViewPager. Each call to setFragments
 * first removes the fragments of the current list and executes that removal immediately, then
 * swaps in the new list and notifies. Because getItemPosition answers POSITION_NONE for every
 * page, the pager throws away all existing pages on a notify and rebuilds them through getItem.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private Context context;
    private List<Fragment> fragments;
    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // The removal must finish before notifyDataSetChanged. FragmentPagerAdapter reuses a
            // fragment it still finds under a page's tag instead of asking getItem, so the old
            // fragments would reappear.
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps the pager from calling getItem before
        // setFragments has been called.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
