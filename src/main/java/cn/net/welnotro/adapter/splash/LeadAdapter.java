/*
 * Feeds a list of fragments to a FragmentPagerAdapter. setFragments removes the old fragments from
 * the FragmentManager right away before it swaps in the new list. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild every page from the current
 * list.
 */
package cn.net.welnotro.adapter.splash;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 作用：引导页的适配器
 */
public class LeadAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Kept from the constructor so setFragments can remove the previous pages from this same
     * manager.
     */
    private FragmentManager fm;
    private Context context;

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // The first call finds a null list and removes nothing. Later calls remove each old
        // fragment. executePendingTransactions applies that removal before the new list is set, so
        // the pager cannot find and reattach an old fragment by its tag instead of asking getItem.
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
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

    public LeadAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Needs a non-null list from setFragments; until then getCount is 0, so the pager never
        // asks.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments!=null?fragments.size():0;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
