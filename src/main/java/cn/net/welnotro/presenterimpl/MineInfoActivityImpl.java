/*
 * Presenter for the user profile screen: it uploads a new avatar image, posts edited profile
 * fields and reloads the user record. Every request runs on the RxJava io scheduler and delivers
 * its result on the Android main thread, where the attached view is updated. A profile save is
 * chained to a fresh fetch of the user, so after each successful save the stored copy, the view
 * and the UserInfoController listeners all receive the server's version.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.UploadImageBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineInfoActivityContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineInfoActivityImpl extends BaseMvpPresenter<MineInfoActivityContract.IMineInfoView> implements MineInfoActivityContract.IMineInfoPresenter {
    @Override
    public void onMvpAttachView(Context context, MineInfoActivityContract.IMineInfoView iMineInfoView, Bundle savedInstanceState) {
        // Only passes through to the base presenter; no request is started on attach.
        super.onMvpAttachView(context, iMineInfoView, savedInstanceState);


    }

    /**
     * 上传用户头像
     *
     * @param fileUri
     */
    @Override
    public void reqUploadImage(Uri fileUri) {

        File file = null;
        try {
            // The Uri text is parsed again as a java.net.URI so a java.io.File can be built from
            // it; a malformed string is logged and the method returns without sending anything.
            file = new File(new URI(fileUri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // The form has two parts, a fixed kind field of "1" and the file itself under the key
        // "file"; only the parts list, not the built body, is passed to uploadPic.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("kind", "1");
        builder.addFormDataPart("file", file.getName(), requestBody);//"file"得与后台给你的key一致
        List<MultipartBody.Part> parts = builder.build().parts();
        RetrofitFactory.getInstence()
                .API()
                .uploadPic(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadImageBean>() {
                    // Runs on the main thread; the server's upload result goes straight to the
                    // view, which decides how to show the new image.
                    @Override
                    protected void onSuccess(UploadImageBean bean) throws Exception {
                        getView().setImageView(bean);
                    }
                });
    }

    /**
     * 上传用户信息
     */
    @Override
    public void reqUploadUserInfo(UserBean bean) {


        // Birthday, sex, nickname, head image URL and introduction are packed into the request in
        // that order; no other UserBean fields are sent.
        RetrofitFactory.getInstence()
                .API()
                .postUpdateUserInfo(HttpPackageParams.PostUpdateUserInfo(bean.getBirthday(), bean.getSex(), bean.getNickName(), bean.getHeadUrl(), bean.getIntroduction()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    // The reply string is ignored; a successful save triggers reqUserInfo so that
                    // what is stored and displayed matches the server.
                    @Override
                    protected void onSuccess(String bean) throws Exception {
                        reqUserInfo();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void reqUserInfo() {
        RetrofitFactory.getInstence()
                .API()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) throws Exception {
                        // The bean is written under the "userBean" key first, ahead of the view
                        // update and the UserInfoController notification.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);


                        getView().setUserInfo(bean);
                        UserInfoController.getInstance().callAll();
                    }
                });
    }
}
