/*
 * Declares the category fragment's contract. The presenter is handed a left ListView and a right
 * non-scrolling list to set up. The view is told which CourseClassifyBean and position were
 * clicked, and which bean's title to show. All methods return void, so each side acts on what it
 * is given.
 */
package cn.net.welnotro.contract;

import android.widget.ListView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class TypeFragmentContract {
    public interface ITypeView extends MvpView {

        /**
         * 设置点击item
         *
         * @param courseClassifyBean
         * @param position
         */
        void setClickItem(CourseClassifyBean courseClassifyBean, int position);

        /**
         * 设置title
         * @param courseClassifyBean
         */
        void setTitle(CourseClassifyBean courseClassifyBean);
    }

    public interface ITypePresenter extends MvpPresenter<ITypeView> {
        /**
         * 设置LeftView
         *
         * @param view
         */
        void reqLeftView(ListView view);

        /**
         * 设置rightView
         *
         * @param view
         */
        void reqRightView(NoScrollRecyclerView view);
    }
}
