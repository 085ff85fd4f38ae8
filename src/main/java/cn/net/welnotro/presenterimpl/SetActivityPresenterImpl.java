/*
 * Presenter for a settings screen with no behaviour of its own: attaching the view only delegates
 * to BaseMvpPresenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.SetActivityContract;

public class SetActivityPresenterImpl extends BaseMvpPresenter<SetActivityContract.ISetView> implements SetActivityContract.ISetPresenter{

    @Override
    public void onMvpAttachView(Context context, SetActivityContract.ISetView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }
}
