/*
 * Backs a ViewPager with a replaceable list of fragments. setFragments first removes every
 * fragment of the old list from the FragmentManager, then swaps the list and notifies, and
 * getItemPosition makes the pager treat all current pages as gone so it asks getItem for fresh
 * ones.
 */
package cn.net.welnotro.adapter.onefrag.certificate;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private Context context;
	private FragmentManager fm;

	public ViewPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<Fragment> fragments) {
		if(this.fragments != null){
			FragmentTransaction ft = fm.beginTransaction();
			for(Fragment f:this.fragments){
				ft.remove(f);
			}
			ft.commit();
			// Runs the removals at once, so the old fragments are out of the manager before the
			// pager rebuilds its pages.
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
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
