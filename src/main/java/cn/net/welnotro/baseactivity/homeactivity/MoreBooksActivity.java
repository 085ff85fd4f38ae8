/*
 * Shows a paged, category-filtered book list under a header that holds a banner carousel, a
 * horizontal featured row and a category tab bar. initView inflates that header on its own, and
 * initData attaches it to the ListView and starts three independent requests for banners, the
 * featured row and categories. The category response builds the tabs and then loads page 1. From
 * then on, tab selection, pull-to-refresh and load-more all go through getBookDate, sharing
 * mPageNo and id with it. Responses whose page or category no longer match the current state are
 * dropped; page 1 replaces the list and later pages append to it.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.near.NearSummaryActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.adapter.onefrag.goods.MoreBookAdapter;
import cn.net.welnotro.adapter.onefrag.goods.MoreBookReAdapter;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.newbean.YearEndFirstBean;
import cn.net.welnotro.bean.onefrag.goods.BookBannerBean;
import cn.net.welnotro.bean.onefrag.goods.BookOnlyBean;
import cn.net.welnotro.bean.onefrag.goods.BookTypeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//更多图书
public class MoreBooksActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout searchRl;
    private View view;
    private XRefreshView mXRefreshView;
    private ListView listView;
    private RecyclerView recyclerView;
    private BannerViewPager bookBanner;
    private MoreBookAdapter adapter;
    private MoreBookReAdapter reAdapter;
    private TabLayout tabLayout;
    /**
     * Rows of every loaded page for the current category, in page order. Its size sets the next
     * load-more page, and the same instance is handed to the list adapter.
     */
    private List<IndexBookBean> list = new ArrayList<>();
    /**
     * Tab position i maps to rowsBeans.get(i). Entry 0 is a local entry with category 0, added
     * ahead of the server's categories.
     */
    private List<BookTypeBean.RowsBean> rowsBeans = new ArrayList<>();

    /**
     * Current category sent with each list request; getBookDate's responses compare against it to
     * detect a tab switch.
     */
    private int id = 0;
    /**
     * 1-based page of the most recent list request; responses compare against it to discard stale
     * results.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size and reused by initRefreshStatus as the full-page threshold for
     * enabling load-more.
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
        // Inflated with no parent so it can become the ListView header. Banner, search area,
        // featured row and tabs are therefore looked up in this view, not in the activity layout.
        view = getLayoutInflater().inflate(R.layout.view_morebooktitle, null);
        bookBanner = (BannerViewPager) view.findViewById(R.id.banner_book);
        searchRl = (RelativeLayout) view.findViewById(R.id.rl_search);
        // The refresh container and the list belong to the activity layout itself, unlike the
        // header views above.
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.lv_book);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_book);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_book);
    }

    @Override
    protected void initData() {
        setTitleName("西尔图书馆");
        adapter = new MoreBookAdapter(this);
        listView.setAdapter(adapter);
        // The header takes list position 0, so every book row's click position is one more than
        // its adapter index.
        listView.addHeaderView(view);
        // Horizontal, not reversed, so the featured items scroll sideways inside the header.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        reAdapter = new MoreBookReAdapter(this);
        recyclerView.setAdapter(reAdapter);

        // These three requests run concurrently with no ordering between them. The book list is
        // not requested here because its category comes from the getType response.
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
                // Resetting to page 1 makes the success handler clear the list instead of
                // appending.
                mPageNo = 1;
                getBookDate(id);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is set from the rows already loaded before the request, so the
                // response for page N is appended to pages 1..N-1.
                mPageNo = list.size() / mPageSize + 1;
                // Load-more is only enabled after a full page, so list.size() is normally a
                // multiple of mPageSize; for example, 20 rows gives 20 / 10 + 1 = 3.
                getBookDate(id);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is valid as an index because getType adds tabs in the same order as
                // rowsBeans. The category id is narrowed to int before being stored.
                id = (int) rowsBeans.get(tab.getPosition()).getCategoryID();
                mPageNo = 1;
                // A new category always restarts at page 1, and the changed id makes any response
                // still in flight for the old tab be ignored.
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
                //第0项是头部
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(MoreBooksActivity.this, BookDetailActivity.class);
                // Subtracting one undoes the header offset. The book's product id is passed under
                // the "id" extra.
                intent.putExtra("id", adapter.getList().get(position - 1).getProductID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search area is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(MoreBooksActivity.this, SearchActivity.class));
                break;
        }
    }

    //图书banner
    private void getBanner() {
        // Each request in this class subscribes on the io scheduler and observes on the main
        // thread, so its callbacks may touch views directly; setToastMsg(false) is applied to the
        // observers here.
        RetrofitFactory.getInstence().API().getBookBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookBannerBean>>() {
                    @Override
                    protected void onSuccess(final List<BookBannerBean> bookBannerBeans) throws Exception {
                        // URLs are added in response order, so a banner click position indexes
                        // bookBannerBeans directly. A null or empty response still initialises the
                        // banner, with an empty list.
                        List<String> listImg = new ArrayList<>();
                        if (bookBannerBeans != null && bookBannerBeans.size() > 0) {
                            for (int i = 0; i < bookBannerBeans.size(); i++) {
                                listImg.add(bookBannerBeans.get(i).getAppImageUrl());
                            }
                        }
                        bookBanner.initBanner(listImg, false)
                                .addPageMargin(0, 0)
                                .addPointMargin(6)
                                .addStartTimer(3)
                                .addPointBottom(7)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        // Link type 1 branches further on product type; 2 opens a
                                        // web page, 3 a native news page and 4 the year-end page.
                                        // Any other link or product type does nothing on click.
                                        if (bookBannerBeans.get(position).getLinkType() == 1) {
                                            //原生
                                            if (bookBannerBeans.get(position).getProductType() == 1) {
                                                //课程详情
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                // Product types 1, 3 and 5 look the product up by id
                                                                // first and open the course detail with only the
                                                                // first returned row.
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBooksActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (bookBannerBeans.get(position).getProductType() == 2) {
                                                //图书详情
                                                Intent intent = new Intent(MoreBooksActivity.this, BookDetailActivity.class);
                                                // Product types 2 and 4 open the book detail
                                                // straight away with the id narrowed to int, with no
                                                // extra request.
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (bookBannerBeans.get(position).getProductType() == 3) {
                                                //课程详情
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBooksActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (bookBannerBeans.get(position).getProductType() == 4) {
                                                //图书详情
                                                Intent intent = new Intent(MoreBooksActivity.this, BookDetailActivity.class);
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (bookBannerBeans.get(position).getProductType() == 5) {
                                                //课程详情
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBooksActivity.this, IndexCourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        } else if (bookBannerBeans.get(position).getLinkType() == 3) {
                                            //原生C端页面
                                            HotNewsDetailBean newsBean = new HotNewsDetailBean();
                                            // Only the page id and a fixed page name are set on a
                                            // new bean; that bean is the whole payload for the
                                            // news screen.
                                            newsBean.setPageID(bookBannerBeans.get(position).getPageID());
                                            newsBean.setPageName("资讯详情");
                                            Intent intent = new Intent(MoreBooksActivity.this, NewsDetailActivity.class);
                                            intent.putExtra("newsDetail", newsBean);
                                            startActivity(intent);
                                        } else if (bookBannerBeans.get(position).getLinkType() == 2) {
                                            //网址
                                            Intent intent = new Intent(MoreBooksActivity.this, BookWebActivity.class);
                                            // The banner's link URL is passed unchanged under the
                                            // "newsUrl" extra.
                                            intent.putExtra("newsUrl", bookBannerBeans.get(position).getLinkUrl());
                                            startActivity(intent);
                                        } else if (bookBannerBeans.get(position).getLinkType() == 4) {
                                            //年终总结页
                                            RetrofitFactory.getInstence().API().getYearEnd()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<YearEndFirstBean>() {
                                                        @Override
                                                        protected void onSuccess(YearEndFirstBean yearEndFirstBean) throws Exception {
                                                            // The year-end data is fetched on every click, and
                                                            // its three fields are forwarded as separate extras.
                                                            Intent intent = new Intent(MoreBooksActivity.this, NearSummaryActivity.class);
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

    private void getOnly() {
        RetrofitFactory.getInstence().API().getBookOnly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookOnlyBean>>() {
                    @Override
                    protected void onSuccess(List<BookOnlyBean> list) throws Exception {
                        // The whole response goes to the featured row in one call; this row has no
                        // paging.
                        reAdapter.setList(list);
                    }
                }.setToastMsg(false));
    }

    //分类
    private void getType() {
        RetrofitFactory.getInstence().API().getBookType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BookTypeBean>() {
                    @Override
                    protected void onSuccess(BookTypeBean bookTypeBean) throws Exception {
                        // Clearing first keeps rowsBeans from holding the local entry twice if
                        // this response is handled again.
                        rowsBeans.clear();
                        BookTypeBean.RowsBean beanCOmn = new BookTypeBean.RowsBean();
                        beanCOmn.setCategoryName("全部");
                        // Category 0 is what the first tab sends to the list request.
                        beanCOmn.setCategoryID(0);
                        rowsBeans.add(beanCOmn);
                        rowsBeans.addAll(bookTypeBean.getRows());
                        for (int i = 0; i < rowsBeans.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            // Tab i is labelled from rowsBeans i, which keeps tab positions and
                            // list indices aligned for onTabSelected.
                            tabLayout.getTabAt(i).setText(rowsBeans.get(i).getCategoryName());
                        }

                        id = (int) rowsBeans.get(0).getCategoryID();
                        // The first list load is started here rather than waiting for a tab
                        // selection, using the first entry's category 0.
                        getBookDate(id);
                    }
                }.setToastMsg(false));
    }

    //图书列表
    private void getBookDate(int id) {
        // Snapshot of the page and category this request was made for, captured before the
        // asynchronous call.
        final int requestPageNo = mPageNo;
        final int requestId = id;
        RetrofitFactory.getInstence().API().getBookList(mPageNo, mPageSize, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                        // Example: a page-1 request for category 5 is in flight and the user picks
                        // category 7; id is now 7, so the late response for 5 is dropped instead
                        // of overwriting the new list.
                        if (requestPageNo != mPageNo || requestId != MoreBooksActivity.this.id) {
                            return;
                        }
                        // Stops both indicators and enables load-more only if this page came back
                        // full.
                        initRefreshStatus(pageBookBean.getRows().size());
                        // Page 1 replaces the accumulated rows; any later page appends to them.
                        if (mPageNo == 1) {
                            list.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        for (int i = 0; i < pageBookBean.getRows().size(); i++) {
                            list.add(pageBookBean.getRows().get(i));
                        }
                        // The same list instance is passed on every response, with all loaded
                        // pages in it.
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ends the indicator, so the failed page can be pulled for again
                        if (requestPageNo == mPageNo && requestId == MoreBooksActivity.this.id) {
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // The base observer's own error handling still runs after the indicators
                        // are reset.
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int rows) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // Example with a page size of 10: a page of 10 rows keeps load-more on, while 7 rows or an
        // empty page turns it off, marking the end of the category.
        if (rows >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
