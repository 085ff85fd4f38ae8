/*
 * Displays the frag_hotnews layout and does no setup of its own, since initUI is empty.
 */
package cn.net.welnotro.fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;

public class HotNewsFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.frag_hotnews;
    }

    @Override
    public void initUI() {

    }
}
