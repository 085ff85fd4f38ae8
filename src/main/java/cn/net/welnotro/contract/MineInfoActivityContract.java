/*
 * Pairs a view accepting a UserBean or an UploadImageBean with a presenter that takes a UserBean
 * or an android Uri; MvpPresenter's type parameter links them.
 */
package cn.net.welnotro.contract;

import android.net.Uri;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.set.UploadImageBean;
import cn.net.welnotro.bean.UserBean;

public class MineInfoActivityContract {
    public interface IMineInfoView extends MvpView{

        void setUserInfo(UserBean userBean);

        void setImageView(UploadImageBean uploadImageBean);

    }

    public interface IMineInfoPresenter extends MvpPresenter<IMineInfoView>{

        void reqUploadUserInfo(UserBean userBean);

        void reqUploadImage(Uri urlPath);
    }
}
