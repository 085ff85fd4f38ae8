/*
 * Page adapter that adds nothing to MultiAdapter; the constructor only passes the FragmentManager
 * up.
 */
package cn.net.welnotro.adapter.onefrag.teacher;

import androidx.fragment.app.FragmentManager;

import cn.net.welnotro.adapter.onefrag.MultiAdapter;

/**
 * 名师页竖向翻页（每页五位老师）的页面适配器：与 MultiAdapter 相同，由 setFragments 整组换掉页面。
 */
public class NewMultiAdapter extends MultiAdapter {

    public NewMultiAdapter(FragmentManager fm) {
        super(fm);
    }
}
