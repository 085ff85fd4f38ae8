/*
 * Binds a presenter interface to the view interface beside it through the MvpPresenter type
 * parameter, so an implementation is typed against exactly this view.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class AccountManagementContract {
    /**
     * Adds nothing to MvpView, so the presenter can call only what MvpView declares.
     */
    public interface AccountManagementView extends MvpView {

    }

    public interface AccountManagementPresenter extends MvpPresenter<AccountManagementView> {
        /**
         * 获取推荐课程 需传入RV
         *
         * @param recyclerView
         */
        void reqRelate(NoScrollRecyclerView recyclerView);

        /**
         * 加入购买
         *
         * @param productId
         * @param qty
         */
        void reqAddCart(int productId, int qty);
    }
}
