/*
 * Presenter for the learn screen's view contract that only passes the attach call through to
 * BaseMvpPresenter, holding no state and issuing no requests.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.LearnFragmentContract;

public class LearnFragmentPresenterImpl extends BaseMvpPresenter<LearnFragmentContract.ILearnView> implements LearnFragmentContract.ILearnPresenter {
    @Override
    public void onMvpAttachView(Context context, LearnFragmentContract.ILearnView iLearnView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iLearnView, savedInstanceState);

    }

}
