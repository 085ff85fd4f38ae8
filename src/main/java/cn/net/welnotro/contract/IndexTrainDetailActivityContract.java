/*
 * Has the same shape as the book detail sharing contract, for the train detail screen. The
 * presenter requests an invitation code for a product and, returning void, hands the result back
 * through the view's setShare.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

public class IndexTrainDetailActivityContract {
    public interface IIndexTrainDetailView extends MvpView {

        /**
         * 分享
         *
         * @param result
         */
        void setShare(InvitationCodeBean result);

    }

    public interface IIndexTrainDetailPresenter extends MvpPresenter<IIndexTrainDetailView> {

        /**
         * 分享
         *
         * @param productInfoBean
         */
        void reqInvitaitonCode(ProductBean productInfoBean);
    }
}
