/*
 * Binds its views through ButterKnife and hands the refresh view, scroll view, three RecyclerViews
 * and the tab and pager pair to its presenter for setup, keeping only navigation in itself. Clicks
 * on the five bound views all arrive in one handler, which opens the search, train, book or web
 * screens directly. The course "more" click goes through the presenter instead, which can answer
 * through setClickMore with the bean to pass on to IndexMoreActivity.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.IndexMoreActivity;
import cn.net.welnotro.activity.IndexMoreBookActivity;
import cn.net.welnotro.activity.IndexMoreTrainActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.contract.IndexFragmentContract;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.presenterimpl.IndexFragmentPresenterImpl;
import cn.net.welnotro.widget.MyViewPager;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

/**
 * Description: 首页fragment
 */
public class IndexFragment extends BaseMvpFragment<IndexFragmentContract.IIndexPresenter> implements
        IndexFragmentContract.IIndexView {
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;

    @BindView(R.id.scrollview)
    XScrollView mScrollView;
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_grid)
    RecyclerView mGridRecyclerView;
    @BindView(R.id.rl_book)
    RecyclerView mBookRecyclerView;
    @BindView(R.id.rl_train)
    RecyclerView mTrainRecyclerView;
    @BindView(R.id.rl_train_head)
    RelativeLayout mRlTrainHead;
    @BindView(R.id.rl_book_head)
    RelativeLayout mRlBookHead;
    @BindView(R.id.viewpager_course)
    MyViewPager mViewPager;
    @BindView(R.id.tab_course)
    TabLayout mTabCourse;
    @BindView(R.id.ll_more)
    LinearLayout mLlCourseMore;
    @BindView(R.id.iv_openvip)
    ImageView openvipIv;

    /**
     * Returns a fresh presenter built with no arguments, unlike IndexMoreFragment, whose presenter
     * takes its state from setters.
     */
    @Override
    protected IndexFragmentContract.IIndexPresenter createPresenter() {
        return new IndexFragmentPresenterImpl();
    }

    @Override
    public void initUI() {
        // Drawable alpha runs from 0 to 255, so 96 leaves the search bar background about 38%
        // opaque while the top bar background starts fully transparent; both are set before the
        // views are handed to the presenter.
        mRlSearch.getBackground().setAlpha(96);
        mRlTop.getBackground().setAlpha(0);
        // reqRefreshView is called twice with different argument types, once with the refresh view
        // and the search bar and once with the scroll view and the top bar; what each pairing does
        // is decided in the presenter.
        mPresenter.reqRefreshView(mXRefreshView, mRlSearch);
        mPresenter.reqRefreshView(mScrollView, mRlTop);

        // Each list gets its own request, while the tabs and the pager are passed together in a
        // single call.
        mPresenter.reqGrid(mGridRecyclerView);
        mPresenter.reqTrain(mTrainRecyclerView);
        mPresenter.reqBook(mBookRecyclerView);

        mPresenter.reqCourse(mTabCourse, mViewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * One handler serves all five ids; the binding class forwards every click here with the
     * clicked view, and the switch dispatches on its id.
     */
    @OnClick({R.id.rl_search, R.id.rl_train_head, R.id.rl_book_head, R.id.ll_more, R.id.iv_openvip})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // The search screen is started through the host activity, whereas the other
                // branches call the fragment's own startActivity.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_train_head:
                startActivity(new Intent(getActivity(), IndexMoreTrainActivity.class));
                break;
            case R.id.rl_book_head:
                startActivity(new Intent(getActivity(), IndexMoreBookActivity.class));
                break;
            // Nothing is opened here; the presenter handles the click and can respond through
            // setClickMore.
            case R.id.ll_more:
                mPresenter.reqClickCourseMore();
                break;
            case R.id.iv_openvip:
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
        }
    }

    /**
     * Opens IndexMoreActivity with the bean under "indexTitle" and the int 1 under "fromType".
     * putExtra accepts the bean only as a Serializable or Parcelable, and these keys and values
     * are what the receiving activity gets.
     */
    @Override
    public void setClickMore(IndexCourseBean bean) {
        Intent intent = new Intent(getActivity(), IndexMoreActivity.class);
        intent.putExtra("indexTitle", bean);
        intent.putExtra("fromType", 1);
        startActivity(intent);
    }
}
