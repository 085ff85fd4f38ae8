/*
 * Pairs a view and a presenter typed against it; the presenter gets its widgets and an int type
 * from the caller.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;

import com.andview.refreshview.XRefreshView;

public class LearnFrgContract {
    public interface ILearnFrgView extends MvpView {


        void setIntentDetail(StudyAllBean.RowsBean rowsBean);

        void setNullData();

        void setHaveData();
    }

    public interface ILearnFrgPresenter extends MvpPresenter<ILearnFrgView> {

        /**
         * No range is declared for learnType here; an implementation defines which values it
         * accepts.
         */
        void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView, int learnType);
    }
}
