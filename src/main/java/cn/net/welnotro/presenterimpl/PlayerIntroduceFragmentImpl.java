/*
 * Presenter for the player introduction view; it only attaches the view through the base presenter
 * and has no requests or state of its own.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.PlayerIntroduceContract;

public class PlayerIntroduceFragmentImpl extends BaseMvpPresenter<PlayerIntroduceContract.IPlayerIntroduceView> implements PlayerIntroduceContract.IPlayerIntroducePresenter {

    @Override
    public void onMvpAttachView(Context context, PlayerIntroduceContract.IPlayerIntroduceView iPlayerIntroduceView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iPlayerIntroduceView, savedInstanceState);
    }
}
