/*
 * Shows the catalogue on the player screen. The caller hands in a course and a source type, and
 * initUI passes both to the presenter along with the bound RecyclerView, so the presenter fills
 * the list.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.PlayerCatalogueContract;
import cn.net.welnotro.presenterimpl.PlayerCatalogueFragmentImpl;

/**
 * @Description : 播放页目录
 */
public class PlayerCatalogueFragment extends BaseMvpFragment<PlayerCatalogueContract.IPlayerCataloguePresenter> implements PlayerCatalogueContract.IPlayerCatalogueView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecData;

    /**
     * Stays null until setCourseBean is called.
     */
    private CourseBean mCourseBean;
    /**
     * Defaults to 0 until setCourseBean is called.
     */
    private int mFromType;

    public CourseBean getCourseBean() {
        return mCourseBean;
    }

    /**
     * Returns this so the call can be chained when the fragment is created. If it is never called,
     * initUI passes null and 0 to the presenter.
     */
    public PlayerCatalogueFragment setCourseBean(CourseBean courseBean, int fromType) {
        mCourseBean = courseBean;
        mFromType = fromType;
        return this;
    }

    @Override
    protected PlayerCatalogueContract.IPlayerCataloguePresenter createPresenter() {
        return new PlayerCatalogueFragmentImpl();
    }

    @Override
    public void initUI() {
        // mRecData is filled by the @BindView binding, so it must already be bound when this runs.
        mPresenter.reqData(mCourseBean, mRecData, mFromType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_catalogue;
    }
}
