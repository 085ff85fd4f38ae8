/*
 * Intro screen: a ViewPager of three LeadFragment pages, each given its position through an
 * "index" argument.
 */
package cn.net.welnotro.newactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.LeadAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.fragment.LeadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class LeadActivity extends BaseActivity {
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private LeadAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lead;
    }

    @Override
    public boolean isShowTitle() {
        return  false;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager=(ViewPager)findViewById(R.id.vp_lead);
    }

    @Override
    protected void initData() {
        super.initData();
        fragments=new ArrayList<Fragment>();
        // Pages 0, 1 and 2 get the strings "0", "1" and "2" under the key index, so the page count
        // is set only by this loop bound.
        for (int i=0;i<3;i++){
            LeadFragment leadFragment=new LeadFragment();
            Bundle bundle = new Bundle();
            bundle.putString("index", ""+i);
            leadFragment.setArguments(bundle);
            fragments.add(leadFragment);
        }
        // The adapter uses the support fragment manager and receives its fragment list after it
        // has been set on the ViewPager.
        adapter = new LeadAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
    }
}
