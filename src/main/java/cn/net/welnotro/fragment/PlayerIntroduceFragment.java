/*
 * Supplies only what BaseMvpFragment asks for, a PlayerIntroduceFragmentImpl presenter and the
 * fragment_player_introduce layout, with an empty initUI, so this class adds no view logic of its
 * own.
 */
package cn.net.welnotro.fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.PlayerIntroduceContract;
import cn.net.welnotro.presenterimpl.PlayerIntroduceFragmentImpl;

public class PlayerIntroduceFragment extends BaseMvpFragment<PlayerIntroduceContract.IPlayerIntroducePresenter> implements PlayerIntroduceContract.IPlayerIntroduceView {
    @Override
    protected PlayerIntroduceContract.IPlayerIntroducePresenter createPresenter() {
        return new PlayerIntroduceFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_introduce;
    }

    @Override
    public void initUI() {

    }
}
