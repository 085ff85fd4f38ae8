/*
 * Shows a refreshable list whose contents depend on a type and a CourseSeriesBean, both given
 * through chained setters before the presenter exists; initUI hands the refresh view and the list
 * to the presenter.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.contract.IndexMoreFragmentContract;
import cn.net.welnotro.presenterimpl.IndexMoreFragmentImpl;

import com.andview.refreshview.XRefreshView;

/**
 * Description: 首页更多(系列课程)
 */
public class IndexMoreFragment extends BaseMvpFragment<IndexMoreFragmentContract.IIndexMorePresenter>
        implements IndexMoreFragmentContract.IIndexMoreView {
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view_data)
    RecyclerView mRecyclerView;

    /**
     * Stays 0, and the bean stays null, when the setters are not called.
     */
    private int mType;
    private CourseSeriesBean mCourseSeriesBean;

    public CourseSeriesBean getCourseBean() {
        return mCourseSeriesBean;
    }

    public IndexMoreFragment setCourseBean(CourseSeriesBean courseBean) {
        this.mCourseSeriesBean = courseBean;
        return this;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns this so that a caller can chain setType and setCourseBean on a new instance.
     */
    public IndexMoreFragment setType(int type) {
        this.mType = type;
        return this;
    }

    /**
     * The current field values are passed to the presenter's constructor, so they must be set
     * first; a setter called afterwards only changes this fragment's fields.
     */
    @Override
    protected IndexMoreFragmentContract.IIndexMorePresenter createPresenter() {
        return new IndexMoreFragmentImpl(mType, mCourseSeriesBean);
    }

    @Override
    public void initUI() {
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_frg;
    }
}
