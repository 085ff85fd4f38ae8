/*
 * Pairs a view with one no-argument callback and a presenter taking a phone alone or a phone plus
 * a code, both as strings.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineBindPhoneContract {
    public interface IMineBindPhoneView extends MvpView {

        void setBindSuccess();

    }

    public interface IMineBindPhonePresenter extends MvpPresenter<IMineBindPhoneView> {
        void reqCode(String phone);

        void reqCheck(String phone, String code);
    }
}
