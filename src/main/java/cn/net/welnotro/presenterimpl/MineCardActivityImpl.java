/*
 * Presenter for the card screen. It only attaches its view through the base class and issues no
 * requests of its own.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineCardActivityContract;

public class MineCardActivityImpl extends BaseMvpPresenter<MineCardActivityContract.IMineLearnCardView> implements MineCardActivityContract.IMineLearnCardPresenter {

    @Override
    public void onMvpAttachView(Context context, MineCardActivityContract.IMineLearnCardView iView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iView, savedInstanceState);
    }


}
