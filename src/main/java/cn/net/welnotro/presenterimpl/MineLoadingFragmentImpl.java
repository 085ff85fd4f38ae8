package cn.net.welnotro.presenterimpl;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineLoadingFragmentContract;

/**
 * 个人中心-Fragment-进行中
 */
public class MineLoadingFragmentImpl extends BaseMvpPresenter<MineLoadingFragmentContract.IMineLoadingView> implements MineLoadingFragmentContract.IMineLoadingPresenter {
}
