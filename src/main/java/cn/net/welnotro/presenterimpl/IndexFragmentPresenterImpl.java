/*
 * Presenter for the home screen. Each req method takes a widget from the view, fits it with a
 * layout manager, decoration and adapter, then starts a Retrofit request whose result arrives on
 * the main thread. The adapters wrap the presenter's own lists, so each success callback clears
 * and refills that list in place and then notifies the adapter. The req methods must run before
 * any refresh, because the callbacks use the adapters and tab widgets those methods store. The
 * course section is rebuilt from scratch on each response as tabs over a pager of fragments, and
 * the selected tab's data is kept for the "more" action.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexBookAdapter;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.adapter.IndexFrgGridAdapter;
import cn.net.welnotro.adapter.IndexTrainAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.bean.onefrag.IndexAdvBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.PageTrainBean;
import cn.net.welnotro.contract.IndexFragmentContract;
import cn.net.welnotro.fragment.IndexCourseFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.GridSpacingItemDecoration;
import cn.net.welnotro.widget.MyGridLayoutManager;
import cn.net.welnotro.widget.MyViewPager;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//后台API请求返回数据处理类
public class IndexFragmentPresenterImpl extends BaseMvpPresenter<IndexFragmentContract.IIndexView>
        implements IndexFragmentContract.IIndexPresenter {

    private List<String> mImgUrlList = new ArrayList<>();
    private List<IndexAdvBean> mAdvList = new ArrayList<>();
    /**
     * These lists are handed to the adapters by reference, so they are cleared and refilled rather
     * than replaced, keeping the adapters pointed at the same object.
     */
    private List<CourseSeriesBean> mGridList = new ArrayList<>();
    private List<IndexBookBean> mBookList = new ArrayList<>();
    private List<IndexTrainBean> mTrainList = new ArrayList<>();
    private List<String> mCourseTitleList = new ArrayList<>();
    /**
     * Holds the last course response; initViewPager reads it, and the tab listener uses it to map
     * a tab position to its floor.
     */
    private List<IndexCourseBean> mIndexCourseBeans;
    private List<BaseFragment> mCourseFragments = new ArrayList<>();

    private RecyclerView mTrainRecyclerView;
    private IndexTrainAdapter mTrainAdapter;
    private RecyclerView mBookRecyclerView;
    private IndexBookAdapter mBookAdapter;
    /**
     * Floor of the selected tab, passed to the view on the "more" click; it stays null until the
     * first course response arrives, and it is set to null when that response is empty.
     */
    private IndexCourseBean mCurrentBean;
    private TabLayout mCourseTitle;
    private MyViewPager mCourseViewPager;
    private IndexFragmentAdapter mFrgAdapter;
    private IndexFrgGridAdapter mGridAdapter;
    private RecyclerView mGridRecyclerView;
    /**
     * Nothing in this class changes these values, so the home lists always request the first page
     * of up to five rows.
     */
    private int mPageNo = 1, mPageSize = 5;

    /**
     * Grid icons, paired with series by position in setLocalData: the first series gets the first
     * icon, the second gets the second, and so on.
     */
    private int[] ids = {
            R.mipmap.index_protect,
            R.mipmap.index_konwledge,
            R.mipmap.index_rule,
            R.mipmap.index_case,
            R.mipmap.index_industry,
            R.mipmap.index_monitor,
            R.mipmap.index_trade,
            R.mipmap.index_leadeeship,
            R.mipmap.index_climate,
            R.mipmap.index_issue
    };


    @Override
    public void onMvpAttachView(Context context, IndexFragmentContract.IIndexView mvpView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, mvpView, savedInstanceState);

    }

    @Override
    public void reqGrid(RecyclerView miRecyclerGrid) {
        mGridRecyclerView = miRecyclerGrid;
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 4);
        layoutManager.setScrollEnabled(false);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, AppUtil
                .dip2px(mContext, 5),
                AppUtil
                        .dip2px(mContext, 25), false);
        mGridRecyclerView.addItemDecoration(decoration);

        mGridRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps mGridList itself, which is why setLocalData refills that list and then
        // only notifies.
        mGridAdapter = new IndexFrgGridAdapter(((Activity) getContext()), R.layout.item_fragment_index_grid, mGridList);
        mGridRecyclerView.setAdapter(mGridAdapter);
        // Data is requested only after the adapter exists, because the success callback calls
        // notifyDataSetChanged on it.
        setLocalData();
    }

    @Override
    public void reqTrain(RecyclerView recyclerTrain) {
        mTrainRecyclerView = recyclerTrain;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(mContext, 10), 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTrainRecyclerView.addItemDecoration(decoration);
        mTrainRecyclerView.setLayoutManager(layoutManager);
        // Same pattern as the grid: the adapter must be set before getTrainData, whose callback
        // refreshes mTrainAdapter.
        mTrainAdapter = new IndexTrainAdapter(((Activity) getContext()), R.layout.item_index_train, mTrainList);
        mTrainRecyclerView.setAdapter(mTrainAdapter);
        getTrainData();
    }

    @Override
    public void reqBook(RecyclerView recyclerBook) {
        mBookRecyclerView = recyclerBook;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(mContext, 10), 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBookRecyclerView.addItemDecoration(decoration);
        mBookRecyclerView.setLayoutManager(layoutManager);
        // The book strip is set up like the train strip, and getBookData's callback relies on
        // mBookAdapter being assigned here.
        mBookAdapter = new IndexBookAdapter(((Activity) getContext()), R.layout.item_index_book, mBookList);
        mBookRecyclerView.setAdapter(mBookAdapter);
        getBookData();

    }

    @Override
    public void reqCourse(TabLayout tlCourseTitle, MyViewPager viewPagerCourse) {
        mCourseTitle = tlCourseTitle;
        mCourseViewPager = viewPagerCourse;
        // The tab layout and pager are stored first because initViewPager uses them once the
        // course response arrives.
        getCourseData();

    }

    @Override
    public void reqRefreshView(XRefreshView xRefreshView, RelativeLayout rlSearch) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only pull-down refresh is enabled, so onLoadMore below just closes the footer after a
        // delay.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // All four sections are requested again together; each callback updates only its
                // own list, so they may finish in any order.
                getCourseData();
                getBookData();
                getTrainData();
                setLocalData();


                //模拟数据请求成功
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The header closes on a fixed four-second timer, not when the
                                // requests above complete.
                                xRefreshView.stopRefresh(); //停止下拉刷新
                            }
                        }, 4000);
            }


            @Override
            public void onLoadMore(boolean isPullUp) {


                //模拟数据请求成功
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xRefreshView.stopLoadMore(); //停止上拉加载
                            }
                        }, 2000);
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
                super.onHeaderMove(headerMovePercent, offsetY);


                // Fades the search bar background as the header is pulled: alpha is 96 at offset
                // 0, 48 at offset 140 and 0 at offset 280. Outside that range the previous alpha
                // is left as it was.
                if (offsetY >= 0 && offsetY <= 280) {
                    int alpha = 96 - offsetY * 96 / 280;
                    rlSearch.getBackground().setAlpha(alpha);

                }
            }
        });
    }

    @Override
    public void reqRefreshView(XScrollView scrollView, RelativeLayout rlTop) {

        scrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean b) {

            }

            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the top bar in with scrolling. Below 10 it is fully clear and above 120
                // fully opaque. In between the alpha is linear with integer division: scrollY 10
                // gives 21 and 60 gives 127.
                if (scrollY >= 10 && scrollY <= 120) {
                    int alpha = scrollY * 255 / 120;
                    rlTop.getBackground().setAlpha(alpha);
                } else if (scrollY < 10) {
                    rlTop.getBackground().setAlpha(0);
                } else {
                    rlTop.getBackground().setAlpha(255);
                }
            }
        });
    }

    @Override
    public void reqClickCourseMore() {
        // Passes the floor of the selected tab, which may be null if no course data has arrived.
        getView().setClickMore(mCurrentBean);
    }


    /**
     * Fetches the course series for the grid; a null or empty response leaves the current grid
     * untouched.
     */
    public void setLocalData() {
        RetrofitFactory.getInstence().API()
                .getCourseSeriesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseSeriesBean>>() {
                    @Override
                    protected void onSuccess(List<CourseSeriesBean> seriesBeans) throws Exception {
                        if (null != seriesBeans && seriesBeans.size() > 0) {
                            mGridList.clear();
                            for (int i = 0; i < seriesBeans.size(); i++) {
                                // Icons are matched by index, so the server's order decides which
                                // picture each series shows.
                                seriesBeans.get(i).setUrlId(ids[i]);
                                mGridList.add(seriesBeans.get(i));
                            }
                            mGridAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    private void getTrainData() {
        RetrofitFactory.getInstence().API()
                .getIndexTrainList(mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageTrainBean>() {
                    @Override
                    protected void onSuccess(PageTrainBean ptb) throws Exception {
                        // Train rows replace the previous list entirely; only page one is ever
                        // loaded here.
                        mTrainList.clear();
                        mTrainList.addAll(ptb.getRows());
                        mTrainAdapter.notifyDataSetChanged();


                    }
                });
    }

    private void getBookData() {
        // The book list screen uses the same endpoint and passes its own sort value where this
        // call passes "2".
        RetrofitFactory.getInstence().API()
                .getBookList(mPageNo, mPageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    /**
                     * 请求成功时执行的方法
                     * @param bean
                     * @throws Exception
                     */
                    @Override
                    protected void onSuccess(PageBookBean bean) throws Exception {
                        mBookList.clear();
                        mBookList.addAll(bean.getRows());
                        mBookAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getCourseData() {
        RetrofitFactory.getInstence().API()
                .getIndexCourseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<IndexCourseBean>>() {
                    @Override
                    protected void onSuccess(List<IndexCourseBean> beans) throws Exception {
                        // The whole response is kept so that tab selection can look up floors by
                        // position later.
                        mIndexCourseBeans = beans;
                        initViewPager();

                    }
                });
    }

    /**
     * Rebuilds the course section. It clears the titles, fragments and tabs, then builds one
     * fragment per floor holding at most its first four courses. Finally it attaches the tabs to
     * the pager and styles them.
     */
    private void initViewPager() {
        mCourseTitleList.clear();
        mCourseFragments.clear();
        mCourseTitle.removeAllTabs();


        // The first tab starts selected, so the first floor is the default target of the "more"
        // action.
        mCurrentBean = mIndexCourseBeans.isEmpty() ? null : mIndexCourseBeans.get(0);
        for (int i = 0; i < mIndexCourseBeans.size(); i++) {
            mCourseTitleList.add(mIndexCourseBeans.get(i).getFloorName());
        }


        for (int i = 0; i < mIndexCourseBeans.size(); i++) {
            List dataList = new ArrayList<>();
            for (int j = 0; j < mIndexCourseBeans.get(i).getCourseList().size(); j++) {
                // The loop breaks once j passes 3, so a floor with 6 courses contributes entries 0
                // to 3 only.
                if (j > 3) {
                    break;
                }
                dataList.add(mIndexCourseBeans.get(i).getCourseList().get(j));

            }

            IndexCourseFragment fragment = new IndexCourseFragment().setDataList(dataList);
            mCourseFragments.add(fragment);
        }


        // The adapter is created once over the same fragment and title lists, so later refreshes
        // just notify it after those lists were refilled above. The offscreen limit is set to the
        // floor count at first load so every floor's fragment stays alive.
        if (null == mFrgAdapter) {
            mCourseViewPager.setOffscreenPageLimit(mIndexCourseBeans.size());
            mFrgAdapter = new IndexFragmentAdapter((
                    (FragmentActivity) mContext).getSupportFragmentManager(),
                    mCourseFragments, mCourseTitleList);
            mCourseViewPager.setAdapter(mFrgAdapter);
        } else {
            mFrgAdapter.notifyDataSetChanged();
        }

        // setupWithViewPager recreates the tabs from the pager adapter, so the custom views must
        // be applied after this call.
        mCourseTitle.setupWithViewPager(mCourseViewPager);

        for (int i = 0; i < mCourseTitle.getTabCount(); i++) {
            TabLayout.Tab tab = mCourseTitle.getTabAt(i);
            if (null != tab) {
                // Custom views replace the default tab text; getTabView styles tab 0 as selected
                // to match the pager's first page.
                tab.setCustomView(getTabView(i));
            }
        }


        // A selected tab gets 17sp text in text_font_black and an unselected one 14sp in
        // text_font_black1, the same pair getTabView uses. Selection also stores that floor for
        // the "more" action.
        mCourseTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCourseViewPager.setCurrentItem(tab.getPosition());
                mCurrentBean = mIndexCourseBeans.get(tab.getPosition());
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TextView tvTab = (TextView) tabView;
                    tvTab.setTextSize(17);
                    tvTab.setTextColor(mContext.getResources().getColor(R.color.text_font_black));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TextView tvTab = (TextView) tabView;
                    tvTab.setTextSize(14);
                    tvTab.setTextColor(mContext.getResources().getColor(R.color.text_font_black1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates one tab label showing the floor title at this position; the position must lie
     * within mCourseTitleList.
     */
    private View getTabView(int position) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_index_course_title, null);
        TextView tvTab = (TextView) mView.findViewById(R.id.tv_tab);
        tvTab.setText(mCourseTitleList.get(position));
        if (position == 0) {
            tvTab.setTextSize(17);
            tvTab.setTextColor(mContext.getResources().getColor(R.color.text_font_black));
        } else {
            tvTab.setTextSize(14);
            tvTab.setTextColor(mContext.getResources().getColor(R.color.text_font_black1));
        }

        return mView;
    }
}
