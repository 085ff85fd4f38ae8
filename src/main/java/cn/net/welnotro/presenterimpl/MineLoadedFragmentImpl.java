package cn.net.welnotro.presenterimpl;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineLoadedFragmentContract;

/**
 * 个人中心-Fragment-已完成
 */
public class MineLoadedFragmentImpl extends BaseMvpPresenter<MineLoadedFragmentContract.IMineLoadedView> implements MineLoadedFragmentContract.IMineLoadedPresenter{

}
