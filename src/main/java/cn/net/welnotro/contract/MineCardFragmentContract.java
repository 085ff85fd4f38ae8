/*
 * Pairs a view that takes a list of CourseCardBean.CardBean or a no-argument error call with a
 * presenter whose requests take no input or two card strings.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;

import java.util.List;

public class MineCardFragmentContract {
    public interface IMineCardView extends MvpView {

        void setCourseCardView(List<CourseCardBean.CardBean> list);

        void setError();
    }

    public interface IMineCardPresenter extends MvpPresenter<IMineCardView> {

        void reqCourseCardList();

        void reqActiviteClassCard(String cardNumber,String revealPwd);

        void reqGetCard(String cardNumber, String revealPwd);

    }
}
