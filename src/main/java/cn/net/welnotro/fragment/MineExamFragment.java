/*
 * Shows an exam list whose type is fixed through setType before the presenter is built, since
 * createPresenter reads mType once to construct MineExamFrgImpl. Loading happens on every onResume
 * rather than in initUI, so the list is requested again each time the fragment comes back to the
 * foreground.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.MineExamFrgContract;
import cn.net.welnotro.presenterimpl.MineExamFrgImpl;

import com.andview.refreshview.XRefreshView;

public class MineExamFragment extends BaseMvpFragment<MineExamFrgContract.IMineExamPresenter> implements MineExamFrgContract.IMineExamFrgView {
    XRefreshView mXRefreshView;
    RecyclerView mRecyclerView;
    private int mType;

    public int getType() {
        return mType;
    }

    public MineExamFragment setType(int type) {
        this.mType = type;
        return this;
    }

    @Override
    protected MineExamFrgContract.IMineExamPresenter createPresenter() {
        return new MineExamFrgImpl(mType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_exam;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
    }
}
