/*
 * Shows the full list for one index floor, passed in the "indexTitle" extra. seTitleView stores
 * the bean and sets the title to the floor name. onCreate then passes the refresh view, the
 * recycler view and the bean to the presenter, which sets up the list. onCreate reads mIndexTitle
 * after super.onCreate, so seTitleView must have filled it by then.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.IndexCourseBean;
import cn.net.welnotro.contract.IndexMoreActivityContract;
import cn.net.welnotro.presenterimpl.IndexMoreActivityImpl;

import com.andview.refreshview.XRefreshView;

public class IndexMoreActivity extends BaseMvpActivity<IndexMoreActivityContract.IIndexMorePresenter> implements IndexMoreActivityContract.IIndexMoreView{

    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view_data)
    RecyclerView mRecyclerView;

    private IndexCourseBean mIndexTitle;

    @Override
    protected IndexMoreActivityContract.IIndexMorePresenter createPresenter() {
        return new IndexMoreActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();

        mIndexTitle = (IndexCourseBean)getIntent().getSerializableExtra("indexTitle");

        // With no extra, the title is left as it is.
        if (mIndexTitle != null) {
            setTitleName(mIndexTitle.getFloorName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing fromType counts as 1 and uses the overload without a floor name. Any other
        // value uses the second overload, which dereferences mIndexTitle without the null check
        // seTitleView makes.
        if (getIntent().getIntExtra("fromType", 1) == 1) {
            mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, mIndexTitle);
        } else {
            mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, mIndexTitle, mIndexTitle.getFloorName());
        }
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_more;
    }
}
