/*
 * Presenter for the player screen, issuing three independent requests: chat info and product
 * detail by numeric id, and the room member list by group id. Each request runs on the io
 * scheduler, reports on the main thread and has its toast messages switched off.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.onefrag.goods.ProductdetailBean;
import cn.net.welnotro.contract.PlayerActivityContract;
import cn.net.welnotro.retrofit.BaseNewObserver;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayerActivityPresenterImpl extends BaseMvpPresenter<PlayerActivityContract.PlayerView> implements PlayerActivityContract.PlayerActivityPresenter {

    @Override
    public void onMvpAttachView(Context context, PlayerActivityContract.PlayerView playerView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, playerView, savedInstanceState);
    }

    @Override
    public void reqchatinfo(int id) {
        // Uses BaseNewObserver, so both a success and a server error code reach
        // setPlayerchatinfoSuccess, with null on an error, and the view must handle null.
        RetrofitFactory.getInstence()
                .API()
                .postActivitePlayerinfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNewObserver<ChatinfoBean>() {
                    @Override
                    protected void onSuccess(ChatinfoBean chatinfoBean) throws Exception {
                        getView().setPlayerchatinfoSuccess(chatinfoBean);
                    }

                    // The code and message are dropped; the view learns only that no chat info is
                    // available.
                    @Override
                    protected void onCodeErrorr(int code, String message) throws Exception {
                        getView().setPlayerchatinfoSuccess(null);
                    }

                }.setToastMsg(false));
    }

    @Override
    public void reqproductdetail(int id) {

        // Follows the same pattern as reqchatinfo: the view gets the product detail, or null on an
        // error code, with no toast.
        RetrofitFactory.getInstence()
                .API()
                .postActivitePlayerproductdetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNewObserver<ProductdetailBean>() {
                    @Override
                    protected void onSuccess(ProductdetailBean chatinfoBean) throws Exception {
                        getView().setPlayerproductdetailSuccess(chatinfoBean);
                    }

                    @Override
                    protected void onCodeErrorr(int code, String message) throws Exception {
                        getView().setPlayerproductdetailSuccess(null);
                    }

                }.setToastMsg(false));
    }

    @Override
    public void reqroommemberlist(String groupId) {

        // Unlike the two requests above, this one uses BaseObserver, and its error override does
        // not call the view.
        RetrofitFactory.getInstence()
                .API()
                .postActivitememberlist(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PlayermemberBean>() {
                    @Override
                    protected void onSuccess(PlayermemberBean bean) throws Exception {
                        getView().setplayerroommemberlistSuccess(bean);
                    }

                    // Adds nothing to the base error handling.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);

                    }
                }.setToastMsg(false));

    }
}
