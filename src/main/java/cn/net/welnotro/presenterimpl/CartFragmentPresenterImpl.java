/*
 * Cart fragment presenter with no behavior beyond what BaseMvpPresenter provides.
 */
package cn.net.welnotro.presenterimpl;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.CartFragmentContract;

public class CartFragmentPresenterImpl extends BaseMvpPresenter<CartFragmentContract.ICartView>
        implements CartFragmentContract.ICartPresenter{
}
