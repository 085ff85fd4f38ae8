/*
 * Cart screen fragment built on the MVP base class: it supplies CartFragmentPresenterImpl as its
 * presenter and fragment_cart as its layout, and initUI does no setup of its own.
 */
package cn.net.welnotro.fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.CartFragmentContract;
import cn.net.welnotro.presenterimpl.CartFragmentPresenterImpl;

public class CartFragment extends BaseMvpFragment<CartFragmentContract.ICartPresenter> implements CartFragmentContract.ICartView {
    @Override
    protected CartFragmentContract.ICartPresenter createPresenter() {
        return new CartFragmentPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initUI() {

    }
}
