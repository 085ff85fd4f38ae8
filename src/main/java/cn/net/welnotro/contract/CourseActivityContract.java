package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.bean.fourfrag.course.LearnCardBean;

import java.util.List;

public class CourseActivityContract {
    /**
     * Activating either card type takes a card number and a password; both list requests take no
     * arguments.
     */
    public interface ICoursePresenter extends MvpPresenter<ICourseView> {

        /**
         *请求开通课程卡
         * @param classCode  课程卡编号
         * @param classPwd   课程卡密码
         */
        void reqActiviteClassCard(String classCode, String classPwd);

        /**
         *请求开通学习卡
         * @param learnCode  学习卡编号
         * @param learnPwd   学习卡密码
         */
        void reqActiviteLearnCard(String learnCode, String learnPwd);

        /**
         *请求获取课程卡列表
         */
        void reqCourseCardList();
        /**
         *请求获取学习卡列表
         */
        void reqLearnCardList();


    }

    /**
     * Course cards arrive as one CourseCardBean, learning cards as a list of LearnCardBean.
     */
    public interface ICourseView extends MvpView {

        /**
         * 设置课程卡View
         * @param data
         */
        void setCourseCardView(CourseCardBean data);

        /**
         * 设置学习卡View
         * @param data
         */
        void setLearnCardView(List<LearnCardBean> data);
    }
}
