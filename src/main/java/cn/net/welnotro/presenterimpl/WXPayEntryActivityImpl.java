/*
 * Presenter for the WXPayEntry screen that makes no requests; its attach override only passes the
 * context, view and bundle on to the base presenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.WXPayEntryActivityContract;

public class WXPayEntryActivityImpl extends BaseMvpPresenter<WXPayEntryActivityContract.IWXPayEntryView> implements WXPayEntryActivityContract.IWXPayEntryPresenter {
    @Override
    public void onMvpAttachView(Context context, WXPayEntryActivityContract.IWXPayEntryView iWXPayEntry, Bundle bundle) {
        super.onMvpAttachView(context, iWXPayEntry, bundle);
    }
}
