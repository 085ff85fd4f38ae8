package cn.net.welnotro.adapter.onefrag.xrqb;

import androidx.fragment.app.FragmentManager;

import cn.net.welnotro.adapter.onefrag.certificate.ViewPagerFragmentAdapter;

/** The question pages' pager: the certificate pages' adapter, whose setFragments drops the old pages. */
public class ViewPagerNoAdapter extends ViewPagerFragmentAdapter {

    public ViewPagerNoAdapter(FragmentManager fm) {
        super(fm);
    }
}
