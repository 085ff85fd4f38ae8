/*
 * Pairs a share callback on the view with a presenter request for an invitation code built from a
 * product. Because the request returns void, the result comes back through setShare.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

public class IndexBookDetailActivityContract {
    public interface IIndexBookDetailView extends MvpView {
        /**
         * 分享
         *
         * @param result
         */
        void setShare(InvitationCodeBean result);
    }

    public interface IIndexBookDetailPresenter extends MvpPresenter<IIndexBookDetailView> {

        /**
         * 分享
         *
         * @param productInfoBean
         */
        void reqInvitaitonCode(ProductBean productInfoBean);
    }
}
