/*
 * Pairs a view with three result callbacks with a presenter whose three requests take an int id or
 * a String chat id, linked by MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.onefrag.goods.ProductdetailBean;

public class PlayerActivityContract {
    public interface PlayerView extends MvpView {

        void setPlayerchatinfoSuccess(ChatinfoBean chatinfoBean);

        void setPlayerproductdetailSuccess(ProductdetailBean productdetailBean);

        void setplayerroommemberlistSuccess(PlayermemberBean memberBean);
    }

    public interface PlayerActivityPresenter extends MvpPresenter<PlayerView> {

        void reqproductdetail(int id);
        void reqchatinfo(int id);
        /**
         * Takes a String id, unlike the int ids above.
         */
        void reqroommemberlist(String chatid);
    }
}
