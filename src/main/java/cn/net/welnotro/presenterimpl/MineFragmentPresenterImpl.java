/*
 * Fetches the signed-in user's profile over Retrofit on the io scheduler, stores it under
 * "userBean" with SPManager, then passes it to the view on the main thread. The lifecycle
 * overrides only call the base presenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragmentPresenterImpl extends BaseMvpPresenter<MineFragmentContract.IMineView> implements MineFragmentContract.IMinePresenter {

    @Override
    public void onMvpAttachView(Context activity, final MineFragmentContract.IMineView view, Bundle savedInstanceState) {
        super.onMvpAttachView(activity, view, savedInstanceState);
    }

    @Override
    public void onMvpResume() {
        super.onMvpResume();
    }

    @Override
    public void reqUserInfo() {
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean data) throws Exception {
                        //保存本地信息
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",data);
                        // The profile is stored before the view is updated, so anything reading
                        // "userBean" during setUserInfo already finds the new data.
                        getView().setUserInfo(data);
                    }
                });
    }

    @Override
    public void onMvpDestroy() {
        super.onMvpDestroy();
    }
}
