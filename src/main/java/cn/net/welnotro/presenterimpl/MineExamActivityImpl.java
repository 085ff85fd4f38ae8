/*
 * Presenter for an exam screen with no behaviour of its own: attaching the view only delegates to
 * BaseMvpPresenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.MineExamContract;

public class MineExamActivityImpl extends BaseMvpPresenter<MineExamContract.IMineExamView> implements MineExamContract.IMineExamPresenter {

    @Override
    public void onMvpAttachView(Context context, MineExamContract.IMineExamView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }
}
