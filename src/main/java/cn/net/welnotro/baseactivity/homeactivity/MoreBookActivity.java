/*
 * Builds a book listing screen: a list whose header holds an image banner, a search row, a
 * horizontal strip and category tabs, with paged book rows below it inside a pull-to-refresh
 * container. Setup starts three separate network loads, for the banner, the strip and the
 * categories. The category reply creates the tabs and triggers the first book page. Tab changes,
 * pull-down and pull-up all go through getBookDate, which reads the shared id and mPageNo fields
 * and drops replies that no longer match them. Banner taps branch on the entry's link type and
 * product type to open detail, news, web or summary screens, some only after a further request.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.NewsDetailActivity;
import cn.net.welnotro.activity.SearchActivity;
import cn.net.welnotro.activity.WebActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.near.NearSummaryActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.IndexBookBean;
import cn.net.welnotro.bean.NewsBean;
import cn.net.welnotro.bean.PageBookBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.newadapter.book.MoreBookAdapter;
import cn.net.welnotro.newadapter.book.MoreBookReAdapter;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.newbean.YearEndFirstBean;
import cn.net.welnotro.newbean.book.BookBannerBean;
import cn.net.welnotro.newbean.book.BookOnlyBean;
import cn.net.welnotro.newbean.book.BookTypeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MoreBookActivity extends BaseActivity implements View.OnClickListener {
    private BannerViewPager bookBanner;
    private RelativeLayout searchRl;
    /**
     * Inflated header layout; the banner, search row, strip and tabs are looked up inside it
     * rather than in the activity layout.
     */
    private View view;
    private XRefreshView mXRefreshView;
    private ListView listView;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    /**
     * Books shown so far for the current category, with pages appended in order; it is cleared
     * when a page 1 reply arrives.
     */
    private List<IndexBookBean> list = new ArrayList<>();
    private MoreBookAdapter adapter;
    private MoreBookReAdapter reAdapter;
    /**
     * Categories in tab order, so tab position i maps to element i; element 0 is built locally
     * with category ID 0.
     */
    private List<BookTypeBean.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * Category ID of the selected tab, 0 for the leading entry; getBookDate replies are checked
     * against it.
     */
    private int id = 0;
    /**
     * 1-based page number of the latest request; refresh, load-more, tab selection and a failed
     * later page all change it.
     */
    private int mPageNo = 1;
    /**
     * Rows per request, and also the threshold initRefreshStatus uses to decide whether more pages
     * may exist.
     */
    private int mPageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_morebook;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // Inflated with no parent because initData attaches it later as the list header.
        view = getLayoutInflater().inflate(R.layout.view_morebooktitle, null);
        bookBanner = view.findViewById(R.id.banner_book);
        searchRl = view.findViewById(R.id.rl_search);
        // The refresh container and the list come from the activity layout, unlike the header's
        // views.
        mXRefreshView = findViewById(R.id.refresh_view);
        listView = findViewById(R.id.lv_book);
        recyclerView = view.findViewById(R.id.rv_book);
        tabLayout = view.findViewById(R.id.tab_book);
    }

    @Override
    protected void initData() {
        setTitleName("西尔图书馆");
        adapter = new MoreBookAdapter(this);
        listView.setAdapter(adapter);

        listView.addHeaderView(view);

        // A horizontal layout lets the strip scroll sideways inside the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        reAdapter = new MoreBookReAdapter(this);
        recyclerView.setAdapter(reAdapter);

        // The three requests run independently, and their replies can reach the main thread in any
        // order.
        getBanner();
        getOnly();
        getType();
    }

    @Override
    protected void initOnclick() {
        searchRl.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts at page 1 of the current category, and that reply then clears
                // the accumulated list.
                mPageNo = 1;
                getBookDate(id);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request; if the request fails, the doOnError step in
                // getBookDate steps it back.
                mPageNo++;
                getBookDate(id);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes rowsBeans, which getType filled in the same order as the
                // tabs. Resetting to page 1 makes any reply still in flight for the old tab or
                // page fail the staleness check in getBookDate.
                id = (int) rowsBeans.get(tab.getPosition()).getCategoryID();
                mPageNo = 1;
                getBookDate(id);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view occupies position 0 and has no book behind it
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = new Intent(MoreBookActivity.this, BookDetailActivity.class);
                // Subtracting 1 maps the list position to the adapter index when there is one
                // header: position 1 is book 0.
                intent.putExtra("id", adapter.getList().get(position - 1).getProductID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search row is registered with this listener.
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(MoreBookActivity.this, SearchActivity.class));
                break;
        }
    }

    /**
     * Loads the banner entries, shows their app image URLs and wires the taps. Image i in the
     * banner comes from entry i, so the click position indexes bookBannerBeans directly.
     */
    private void getBanner() {
        RetrofitFactory.getInstence().API()
                .getBookBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookBannerBean>>() {
                    @Override
                    protected void onSuccess(final List<BookBannerBean> bookBannerBeans) throws Exception {
                        List<String> list = new ArrayList<>();
                        // A null or empty reply gives the banner an empty image list.
                        if (bookBannerBeans != null && bookBannerBeans.size() > 0) {
                            for (int j = 0; j < bookBannerBeans.size(); j++) {
                                list.add(bookBannerBeans.get(j).getAppImageUrl());
                            }
                        }

                        bookBanner.initBanner(list, false)
                                .addPageMargin(0, 0)
                                .addPointMargin(6)
                                .addStartTimer(3)
                                .addPointBottom(7)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        // Branches on link type: 1 opens a product according to
                                        // its product type, 3 a news page, 2 a web page and 4 a
                                        // summary screen after a fetch; any other value does
                                        // nothing.
                                        if (bookBannerBeans.get(position).getLinkType() == 1) {

                                            // Product types 1, 3 and 5 fetch the product list for
                                            // the ID and open course detail; types 2 and 4 open
                                            // book detail directly with the ID cast to int.
                                            if (bookBannerBeans.get(position).getProductType() == 1) {
                                                RetrofitFactory.getInstence().API()
                                                        .getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                // Only the first row of the fetched product list is
                                                                // passed on to course detail.
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (bookBannerBeans.get(position).getProductType() == 2) {
                                                Intent intent = new Intent(MoreBookActivity.this, BookDetailActivity.class);
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (bookBannerBeans.get(position).getProductType() == 3) {
                                                RetrofitFactory.getInstence().API()
                                                        .getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (bookBannerBeans.get(position).getProductType() == 4) {
                                                Intent intent = new Intent(MoreBookActivity.this, BookDetailActivity.class);
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (bookBannerBeans.get(position).getProductType() == 5) {
                                                RetrofitFactory.getInstence().API()
                                                        .getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        } else if (bookBannerBeans.get(position).getLinkType() == 3) {
                                            // Only the page ID and a fixed page name are set on
                                            // the news bean passed to the detail screen.
                                            NewsBean newsBean = new NewsBean();
                                            newsBean.setPageID(bookBannerBeans.get(position).getPageID());
                                            newsBean.setPageName("资讯详情");
                                            Intent intent = new Intent(MoreBookActivity.this, NewsDetailActivity.class);
                                            intent.putExtra("newsDetail", newsBean);
                                            startActivity(intent);
                                        } else if (bookBannerBeans.get(position).getLinkType() == 2) {
                                            Intent intent = new Intent(MoreBookActivity.this, WebActivity.class);
                                            intent.putExtra("newsUrl", bookBannerBeans.get(position).getLinkUrl());
                                            startActivity(intent);
                                        } else if (bookBannerBeans.get(position).getLinkType() == 4) {
                                            // The summary screen needs three values from a fresh
                                            // request, so it opens only when that request
                                            // succeeds.
                                            RetrofitFactory.getInstence().API()
                                                    .getYearEnd()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<YearEndFirstBean>() {
                                                        @Override
                                                        protected void onSuccess(YearEndFirstBean yearEndFirstBean) throws Exception {
                                                            Intent intent = new Intent(MoreBookActivity.this, NearSummaryActivity.class);
                                                            intent.putExtra("sex", yearEndFirstBean.getSex());
                                                            intent.putExtra("isCHeck", yearEndFirstBean.getIsCheck());
                                                            intent.putExtra("type", yearEndFirstBean.getDisplayType());
                                                            startActivity(intent);
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                }.setToastMsg(false));
    }

    /**
     * Fills the horizontal strip in the header with the whole reply, without paging.
     */
    private void getOnly() {
        RetrofitFactory.getInstence().API()
                .getBookOnly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookOnlyBean>>() {
                    @Override
                    protected void onSuccess(List<BookOnlyBean> bookOnlyBeans) throws Exception {
                        reAdapter.setList(bookOnlyBeans);
                    }
                }.setToastMsg(false));
    }

    /**
     * Rebuilds rowsBeans as a leading entry with category ID 0 followed by the server's rows. It
     * adds one tab per entry with that entry's name, then selects the leading entry's ID and loads
     * its first page.
     */
    private void getType() {
        RetrofitFactory.getInstence().API()
                .getBookType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BookTypeBean>() {
                    @Override
                    protected void onSuccess(BookTypeBean bookTypeBean) throws Exception {
                        rowsBeans.clear();
                        BookTypeBean.RowsBean rowsBean = new BookTypeBean.RowsBean();
                        rowsBean.setCategoryName("全部");
                        rowsBean.setCategoryID(0);
                        rowsBeans.add(rowsBean);
                        rowsBeans.addAll(bookTypeBean.getRows());
                        for (int i = 0; i < rowsBeans.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            // getTabAt(i) is the tab just added, since tabs are appended in this
                            // same loop.
                            tabLayout.getTabAt(i).setText(rowsBeans.get(i).getCategoryName());
                        }

                        // Always 0 here, because element 0 is the entry built above.
                        id = (int) rowsBeans.get(0).getCategoryID();
                        getBookDate(id);
                    }
                }.setToastMsg(false));
    }

    /**
     * Requests page mPageNo of category id, then replaces or extends the rows. The page number is
     * captured in pageNo when the request starts, so both handlers can tell whether the user has
     * since refreshed, loaded further or switched tabs. For example, page 2 of category 5 is in
     * flight when the user picks category 7, which resets mPageNo to 1; the late reply sees pageNo
     * 2 against 1 and is ignored.
     */
    private void getBookDate(final int id) {
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence().API()
                .getBookList(mPageNo, mPageSize, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The parameter shadows the field, so the field is reached through
                        // MoreBookActivity.this; a failure of an outdated request leaves the
                        // paging state alone.
                        if (pageNo != mPageNo || id != MoreBookActivity.this.id) {
                            return;
                        }
                        // A failed later page steps the page number back so it is requested again.
                        if (mPageNo > 1) {
                            // For instance, a failed page 3 sets mPageNo back to 2, so the next
                            // pull-up asks for page 3 again.
                            mPageNo--;
                            mXRefreshView.stopLoadMore();
                        } else {
                            // A failed first page only ends the pull-down indicator; the list
                            // keeps its previous rows.
                            mXRefreshView.stopRefresh();
                        }
                    }
                })
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                        // An answer for a page or category that is no longer current is dropped.
                        if (pageNo != mPageNo || id != MoreBookActivity.this.id) {
                            return;
                        }
                        // Whether pull-up stays enabled is decided from this page's row count
                        // alone.
                        initRefreshStatus(pageBookBean.getRows().size());
                        // A page 1 reply replaces the accumulated list, and later pages extend it.
                        if (mPageNo == 1) {
                            list.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        for (int i = 0; i < pageBookBean.getRows().size(); i++) {
                            list.add(pageBookBean.getRows().get(i));
                        }
                        // The whole accumulated list is handed to the adapter after every page.
                        adapter.setList(list);
                    }
                });
    }

    /**
     * Ends both loading indicators and enables pull-up only when the page came back full. With
     * mPageSize 10, a reply of 10 rows enables it and a reply of 7 rows disables it. A category
     * with exactly 10 books therefore still allows one pull-up, which asks for page 2.
     */
    private void initRefreshStatus(int rowSize) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // 返回满一页时允许上拉加载更多，不足一页时关闭
        if (rowSize >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
