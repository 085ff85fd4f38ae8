/*
 * Empty view and presenter interfaces for the MineExam screen, with no methods of their own.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineExamContract {
    public interface IMineExamView extends MvpView {

    }

    public interface IMineExamPresenter extends MvpPresenter<IMineExamView> {

    }
}
