/*
 * Pairs a view accepting an InvitationCodeBean with a presenter taking a ProductBean;
 * MvpPresenter's type parameter ties the presenter to this view.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

public class IndexCourseDetailActivityContract {
    public interface IVideoGoodsView extends MvpView {
        void setShare(InvitationCodeBean invitationCodeBean);
    }

    public interface IVideoGoodsPresenter extends MvpPresenter<IVideoGoodsView> {
        void reqInvitaitonCode(ProductBean mProductBean);
    }
}
