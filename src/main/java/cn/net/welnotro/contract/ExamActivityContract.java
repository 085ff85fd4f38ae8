/*
 * Declares the exam screen's view and presenter. The presenter loads questions from one of three
 * record beans through overloads of reqQuestionData, moves between question sets with reqNext and
 * reqPrior, fills an answer list for the current index and submits. The view receives the
 * countdown text, the current question with its page index, and a submit-success call. Widgets are
 * passed in directly, so the presenter can act on the answer list and the next or previous buttons
 * itself.
 */
package cn.net.welnotro.contract;

import android.widget.TextView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class ExamActivityContract {
    public interface IExamActivityView extends MvpView {
        /**
         * 设置考试倒计时
         * @param time
         */
        void setExamTime(String time);

        /**
         * 设置当前题目
         * @param currentPageIndex
         * @param questionListBean
         */
        void setCurrentQuestion(int currentPageIndex, QuestionBean.QuestionTypeListBean.QuestionListBean questionListBean);

        /**
         * Carries no data, so the view gets no details of the submitted result.
         */
        void setSubmitSuccess();
    }

    public interface IExamActivityPresenter extends MvpPresenter<IExamActivityView> {
        /**
         * 请求发布考试设置选项
         *
         * @param answersView
         * @param currentPageIndex
         */
        void reqOptionData(NoScrollRecyclerView answersView, int currentPageIndex);
        /**
         * 请求下一套题
         *
         * @param answers
         * @param btnNext
         */
        void reqNext(String answers, TextView btnNext);
        /**
         * 请求交卷
         *
         * @param autoSubmit
         */
        void reqSubmit(boolean autoSubmit, int courseId, int classId);

        /**
         * 请求我的考试答案
         * @param mineExamBean
         */
        void reqQuestionData(MineExamBean mineExamBean);

        /**
         * 请求发布考试题目
         *  @param examRecordBean
         */
     void reqQuestionData(ExamRecordBean examRecordBean);


        /**
         * 请求我的考试答案
         * @param mineExamSBean
         */
         void reqQuestionData(MineExamSBean  mineExamSBean);

        /**
         * 请求上一套题
         * @param btnPrior
         */
        void reqPrior(TextView btnPrior) ;
    }
}
