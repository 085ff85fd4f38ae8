/*
 * Pairs a view that accepts a list of ExamRecordBean with a presenter whose request method is
 * overloaded for two row bean types.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;

import java.util.List;

public class ExamRecordContract {
    public interface IExamRecordView extends MvpView {

        void showRecordDialog(List<ExamRecordBean> list);
    }

    public interface IExamRecordPresenter extends MvpPresenter<IExamRecordView> {

        /**
         * Overloads are chosen by the argument's static type; an uncast null literal matches both
         * and fails to compile.
         */
        void reqRecordList(MineExamBean.RowsBean rowsBean);
        void reqRecordList(MineExamSBean.RowsBean rowsBean);
    }
}
