/*
 * Shows a list of courses. The caller hands in the course data through setDataList, the presenter
 * is built around that list, and initUI passes the layout's RecyclerView to the presenter to fill.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.IndexCourseFragmentContract;
import cn.net.welnotro.presenterimpl.IndexCourseFragmentImpl;

import java.util.List;

public class IndexCourseFragment extends BaseMvpFragment<IndexCourseFragmentContract.IIndexCoursePresenter>
        implements IndexCourseFragmentContract.IIndexCourseView {
    /**
     * Passed to the presenter when it is created. Assigning a new list afterwards does not reach a
     * presenter already built from the old one.
     */
    private List<CourseBean> mDataList;
    RecyclerView mRecyclerView;

    public List<CourseBean> getDataList() {
        return mDataList;
    }

    /**
     * Returns the fragment itself so the call can be chained right after construction, before the
     * presenter exists.
     */
    public IndexCourseFragment setDataList(List<CourseBean> dataList) {
        mDataList = dataList;
        return this;
    }

    @Override
    public void initUI() {
        mRecyclerView = bindView(R.id.recycler_view);
        // Relies on mPresenter already being set. The presenter receives the RecyclerView itself
        // and does the loading into it.
        mPresenter.reqCourseData(mRecyclerView);
    }

    @Override
    protected IndexCourseFragmentContract.IIndexCoursePresenter createPresenter() {
        return new IndexCourseFragmentImpl(mDataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_course;
    }
}
