/*
 * The presenter requests info by id, plus a fill list and a submission by class id. The view
 * receives a list of XueJiBean to display and a signal that the post succeeded.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;

import java.util.List;

public class XueJiActivityContract {
    public interface IXueJiView extends MvpView {

        void setView(List<XueJiBean> xueJiBean);

        void setPostSuccess();
    }

    public interface IXueJiPresenter extends MvpPresenter<IXueJiView> {

        void reqPostSubmit(int classId);

        void reqInfo(int id);

        void reqFillList(int classId);
    }
}
