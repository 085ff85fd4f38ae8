/*
 * Feeds a replaceable list of fragments to a ViewPager. setFragments removes each fragment of the
 * previous list through the held FragmentManager and runs that removal at once, then stores the
 * new list and notifies the pager. getItemPosition returns POSITION_NONE for every object, so
 * after a notify the pager drops its current pages and calls getItem again against the new list.
 */
package cn.net.welnotro.adapter.onefrag.xrqb;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ViewPagerNoAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private Context context;
    private List<Fragment> fragments;
    public ViewPagerNoAdapter(FragmentManager fm) {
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
            // This runs the removal synchronously before the notify. FragmentPagerAdapter
            // reattaches a fragment it finds under a page's tag instead of calling getItem, so old
            // fragments left in place would be shown again.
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
        // While no list has been set the count is 0, so the pager never calls getItem on the null
        // list.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
