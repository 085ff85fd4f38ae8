/*
 * Presenter for the order list screen; it issues no requests and only hands the context, view and
 * saved state to the base presenter on attach.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineOrderActivityContract;

/**
 * 个人中心-订单列表
 */
public class MineOrderActivityImpl extends BaseMvpPresenter<MineOrderActivityContract.IMineOrderView> implements MineOrderActivityContract.IMineOrderPresenter {
    @Override
    public void onMvpAttachView(Context context, MineOrderActivityContract.IMineOrderView iMineOrderView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iMineOrderView, savedInstanceState);
    }
}
