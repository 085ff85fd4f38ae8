/*
 * Presenter for a cache screen with no behaviour of its own: attaching the view only delegates to
 * BaseMvpPresenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineCacheContract;

public class MineCacheActivityImpl extends BaseMvpPresenter<MineCacheContract.IMineCacheView> implements  MineCacheContract.IMineCachePresenter{

    @Override
    public void onMvpAttachView(Context context, MineCacheContract.IMineCacheView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }
}
