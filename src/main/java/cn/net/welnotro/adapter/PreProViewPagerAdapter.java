/*
 * Pages through a fixed list of fragments and builds the custom views for the matching tabs.
 * getItem and getCount both read the fragment list given to the constructor, and getTitleView
 * returns one tab view per index from six fixed layouts.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.welnotro.R;

import java.util.ArrayList;
import java.util.List;

public class PreProViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context mContext;
    /**
     * Grows by six views on each getTitleView call and is never cleared, so after two calls it
     * holds 12 and index 2 still returns the view from the first call.
     */
    private List<View> view;

    public PreProViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context mContext) {
        super(fm);
        this.fragments = fragments;
        this.mContext = mContext;
        view=new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // inflates the tab layouts and returns the one at the given index
    public View getTitleView(int position) {
        // A null root means the layout's own root params are not applied; after one call only
        // indexes 0 to 5 exist.
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_one,null));
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_two,null));
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_three,null));
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_four,null));
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_five,null));
        view.add(LayoutInflater.from(mContext).inflate(R.layout.tab_prepro_six,null));
        return view.get(position);
    }
}
