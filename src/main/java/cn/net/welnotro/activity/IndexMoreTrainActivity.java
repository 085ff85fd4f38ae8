/*
 * Shows the training list in a pull-to-refresh RecyclerView under a fixed title read from
 * resources. The activity only supplies its layout, title and views. The presenter created in
 * createPresenter loads and refreshes the list, starting in onCreate.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.IndexMoreTrainActivityContract;
import cn.net.welnotro.presenterimpl.IndexMoreTrainActivityImpl;

import com.andview.refreshview.XRefreshView;

public class IndexMoreTrainActivity extends BaseMvpActivity<IndexMoreTrainActivityContract.IIndexMoreTrainPresenter> implements IndexMoreTrainActivityContract.IIndexMoreTrainView {

    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_more_train;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // isShowTitle always returns true here, so the title string is always applied.
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.index_train_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which is where both bound views and mPresenter must
        // already be in place.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
    }

    @Override
    protected IndexMoreTrainActivityContract.IIndexMoreTrainPresenter createPresenter() {
        return new IndexMoreTrainActivityImpl();
    }
}
