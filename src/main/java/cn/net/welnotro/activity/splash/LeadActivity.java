/*
 * Builds a guide pager of three LeadFragment pages, each given its position 0–2 as an "index"
 * argument, and shows them in a ViewPager through LeadAdapter. The screen has no click handling of
 * its own.
 */
package cn.net.welnotro.activity.splash;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.splash.LeadAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.fragment.splash.LeadFragment;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends BaseActivity {

    private ViewPager viewPager;               //引导页视图
    private List<Fragment> fragments;          //fragment集合
    private LeadAdapter adapter;               //适配器

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_lead);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_lead;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LeadFragment fragment = new LeadFragment();
            Bundle bundle = new Bundle();
            // The position is stored with putString, so it is read back as text, e.g. "0" for the
            // first page.
            bundle.putString("index", i + "");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The adapter uses the activity's support fragment manager to host the pages, and receives
        // the fragment list after it is attached to the pager.
        adapter = new LeadAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
    }

    @Override
    protected void initOnclick() {

    }
}
