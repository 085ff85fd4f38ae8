/*
 * Shows a coupon list of one type: setType records the type, createPresenter passes it to a
 * CouponFragmentPresenterImpl, and initUI binds the refresh view, list and image view before
 * handing all three to the presenter's reqData. setType must be called before the presenter is
 * created, because the type is read only at that point.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.CouponFragmentContract;
import cn.net.welnotro.presenterimpl.CouponFragmentPresenterImpl;

import com.andview.refreshview.XRefreshView;

public class MineCouponFragment extends BaseMvpFragment<CouponFragmentContract.ICouponPresenter> implements CouponFragmentContract.ICouponView {
    private int mType;
    private ImageView noIv;
    RecyclerView mRecyclerLoadedData;

    public int getType() {
        return mType;
    }

    /**
     * Returns this so creation and type setting can be chained, as in new
     * MineCouponFragment().setType(1).
     */
    public MineCouponFragment setType(int type) {
        this.mType = type;
        return this;
    }

    XRefreshView mXRefreshView;

    @Override
    protected CouponFragmentContract.ICouponPresenter createPresenter() {
        return new CouponFragmentPresenterImpl(mType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initUI() {
        initViews();
        // initViews must run first so the presenter receives bound views.
        mPresenter.reqData(mXRefreshView, mRecyclerLoadedData, noIv);
    }

    /**
     * Each view is looked up by id through bindView and stored in the field that initUI then
     * passes on.
     */
    private void initViews() {
        noIv = (ImageView) bindView(R.id.iv_no);
        mXRefreshView = (XRefreshView) bindView(R.id.refresh_view);
        mRecyclerLoadedData = (RecyclerView) bindView(R.id.recycler_view_data);
    }
}
