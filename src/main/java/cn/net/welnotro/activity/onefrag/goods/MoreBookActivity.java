/*
 * Shows a book-library screen: a ListView of books with a header view that holds the banner, a
 * search row, a horizontal row of exclusive books and a row of category tabs. initData fires three
 * independent requests, and only getType starts the book list once it has built the tabs, with an
 * added category of ID 0 first. Tab selection, pull-to-refresh and load-more all set the shared id
 * and mPageNo and then call getBookDate. getBookDate drops any response whose page or category no
 * longer matches that shared state. List item clicks open book details, shifted by one position
 * for the header.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.adapter.onefrag.goods.MoreBookAdapter;
import cn.net.welnotro.adapter.onefrag.goods.MoreBookReAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.BookBannerBean;
import cn.net.welnotro.bean.onefrag.goods.BookOnlyBean;
import cn.net.welnotro.bean.onefrag.goods.BookTypeBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 更多好书页面
 */
public class MoreBookActivity extends BaseActivity implements View.OnClickListener{
    private BannerViewPager bookBanner;
    private RecyclerView recyclerView;
    private MoreBookReAdapter reAdapter;
    private TextView titleTv;
    private RelativeLayout searchRl;
    private TabLayout tabLayout;
    private ImageView backIv;
    private ListView listView;
    private MoreBookAdapter adapter;
    private XRefreshView mXRefreshView;
    private View view;
    /**
     * Holds the rows of every page loaded so far for the current category; it is emptied only when
     * a page-1 response is accepted.
     */
    private List<IndexBookBean> list = new ArrayList<>();
    /**
     * Tab positions index straight into this list, and index 0 is always the added entry with
     * category ID 0.
     */
    private List<BookTypeBean.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * Category currently shown; getBookDate compares it with the ID each response was requested
     * for.
     */
    private int id = 0;
    /**
     * 1-based page to request next; refresh, load-more, tab selection and error rollback all
     * change it.
     */
    private int mPageNo =1 ;
    /**
     * Sent as the page size and also used by initRefreshStatus to decide whether another page may
     * exist.
     */
    private int mPageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_morebook;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        // The header layout is inflated on its own, so its child views must be found through this
        // view and not through findViewById on the activity.
        view = getLayoutInflater().inflate(R.layout.view_morebooktitle,null);
        bookBanner = view.findViewById(R.id.banner_book);
        searchRl = view.findViewById(R.id.rl_search);
        mXRefreshView = findViewById(R.id.refresh_view);
        listView = findViewById(R.id.lv_book);
        recyclerView = view.findViewById(R.id.rv_book);
        tabLayout = view.findViewById(R.id.tab_book);
    }

    @Override
    protected void initData() {
        titleTv.setText("西尔图书馆");
        adapter = new MoreBookAdapter(this);
        listView.setAdapter(adapter);
        // The header takes ListView position 0, which is why the item click listener subtracts
        // one.
        listView.addHeaderView(view);
        // Exclusive books scroll sideways inside the header.
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(manager);
        reAdapter = new MoreBookReAdapter(MoreBookActivity.this);
        recyclerView.setAdapter(reAdapter);
        // These three requests run independently; the book list itself is first loaded from
        // getType's success callback.
        getBanner();
        getOnly();
        getType();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                mPageNo = 1;
                getBookDate(id);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; getBookDate's onError moves it back if
                // the request fails.
                mPageNo++;
                getBookDate(id);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps one-to-one to rowsBeans because getType adds the tabs in the
                // same order; the category ID is narrowed to int.
                id = (int) rowsBeans.get(tab.getPosition()).getCategoryID();
                // Resetting the page together with the new id makes any response still in flight
                // for the old tab fail the check in getBookDate and be ignored.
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
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(MoreBookActivity.this,BookDetailActivity.class);
                // ListView positions count the header, so position 3, for example, maps to adapter
                // item 2.
                intent.putExtra("id",
                        adapter.getList().get(position-1).getProductID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the search row are registered with this listener.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * @功能描述 获取轮播图数据
     */
    private void getBanner(){
        RetrofitFactory.getInstence().API()
                .getBookBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookBannerBean>>() {
                    @Override
                    protected void onSuccess(final List<BookBannerBean> bookBannerBeans) throws Exception {
                        // Image URLs are collected in the same order as the beans, so a banner
                        // click position also indexes bookBannerBeans; a null or empty response
                        // yields an empty banner.
                        List<String> list= new ArrayList<>();
                        if (bookBannerBeans!=null&&bookBannerBeans.size()>0){
                            for (int i=0;i<bookBannerBeans.size();i++){
                                list.add(bookBannerBeans.get(i).getAppImageUrl());
                            }
                        }
                        bookBanner
                                .initBanner(list,false)
                                .addPageMargin(0,0)
                                .addPointMargin(6)
                                .addStartTimer(3)
                                .addPointBottom(7)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        // Link type 1 branches on product type: types 1, 3 and 5
                                        // first fetch the product by ID and open course details
                                        // with the first returned row. Types 2 and 4 open book
                                        // details with the ID directly. Link type 3 opens a page,
                                        // link type 2 opens a URL, and any other value does
                                        // nothing.
                                        if (bookBannerBeans.get(position).getLinkType()==1){//站内跳转
                                            if (bookBannerBeans.get(position).getProductType()==1){//课程
                                                // The product ID is narrowed to int for the lookup;
                                                // the first row of the result is passed on as the
                                                // course.
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, CourseDetailActivity.class);
                                                                intent.putExtra("courseBean", courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }else if (bookBannerBeans.get(position).getProductType()==2){//图书、期刊
                                                Intent intent = new Intent(MoreBookActivity.this,BookDetailActivity.class);
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            }else if (bookBannerBeans.get(position).getProductType()==3){//图文
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, CourseDetailActivity.class);
                                                                intent.putExtra("courseBean",courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }else if (bookBannerBeans.get(position).getProductType()==4){//电子书籍
                                                Intent intent = new Intent(MoreBookActivity.this,BookDetailActivity.class);
                                                intent.putExtra("id", (int) bookBannerBeans.get(position).getProductID());
                                                startActivity(intent);
                                            }else if (bookBannerBeans.get(position).getProductType()==5){//公开课
                                                RetrofitFactory.getInstence().API().getPageProductLists((int) bookBannerBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(MoreBookActivity.this, CourseDetailActivity.class);
                                                                intent.putExtra("courseBean",courseBean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        }else if (bookBannerBeans.get(position).getLinkType()==3){//页面跳转
                                            // Only the page ID and a fixed title are filled in;
                                            // the detail screen receives this minimal bean.
                                            HotNewsDetailBean newsDetailBean = new HotNewsDetailBean();
                                            newsDetailBean.setPageID(bookBannerBeans.get(position).getPageID());
                                            newsDetailBean.setPageName("资讯详情");
                                            Intent intent = new Intent(MoreBookActivity.this, NewsDetailActivity.class);
                                            intent.putExtra("newsDetail",newsDetailBean);
                                            startActivity(intent);
                                        }else if (bookBannerBeans.get(position).getLinkType()==2){//外链
                                            // The banner's link URL is passed under the key
                                            // "newsUrl".
                                            Intent intent=new Intent(MoreBookActivity.this, BookWebActivity.class);
                                            intent.putExtra("newsUrl",bookBannerBeans.get(position).getLinkUrl());
                                            startActivity(intent);
                                        }
                                    }
                                });
                    }

                }.setToastMsg(false));

    }

    /**
     * @功能描述 获取独家好书
     */
    private void getOnly(){
        RetrofitFactory.getInstence().API()
                .getBookOnly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BookOnlyBean>>() {
                    @Override
                    protected void onSuccess(List<BookOnlyBean> list) throws Exception {
                        // Replaces the horizontal row's contents with the returned list.
                        reAdapter.setList(list);
                    }
                }.setToastMsg(false));
    }

    /**
     * @功能描述 获取类型
     */
    private void getType(){
        RetrofitFactory.getInstence().API()
                .getBookType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BookTypeBean>() {
                    @Override
                    protected void onSuccess(BookTypeBean bookTypeBean) throws Exception {
                        // Rows are rebuilt from scratch so tab positions stay aligned with this
                        // list.
                        rowsBeans.clear();
                        //手动加个全部的分类
                        BookTypeBean.RowsBean rowsBean = new BookTypeBean.RowsBean();
                        rowsBean.setCategoryName("全部");
                        rowsBean.setCategoryID(0);
                        rowsBeans.add(rowsBean);

                        rowsBeans.addAll(bookTypeBean.getRows());
                        // Tab i is labelled with rowsBeans entry i; this alignment is what
                        // onTabSelected relies on.
                        for (int i=0;i<rowsBeans.size();i++){
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(rowsBeans.get(i).getCategoryName());
                        }
                        // Always 0 here, because entry 0 is the added "all" category.
                        id = (int) rowsBeans.get(0).getCategoryID();
                        getBookDate(id);
                    }
                }.setToastMsg(false));
    }



    /**
     * @功能描述 获取列表数据
     * @param id 分类ID
     */
    private void getBookDate(final int id){
        // The page and the final id parameter are captured when the request is made. The callbacks
        // compare them with the live fields, so responses from a category or page that has since
        // changed are recognised.
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence().API()
                .getBookList(mPageNo, mPageSize, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                        // Example: page 2 of category 5 is in flight when the user picks another
                        // tab. mPageNo becomes 1 and id changes, so this stale response is
                        // discarded and its rows never mix into the new list.
                        if (pageNo != mPageNo || id != MoreBookActivity.this.id) {
                            return;
                        }
                        // Stops both indicators and allows load-more only if a full page came
                        // back: 10 rows keeps it enabled, 7 disables it.
                        initRefreshStatus(pageBookBean.getRows().size());
                        // Page 1 replaces the accumulated rows; any later page is appended to
                        // them.
                        if (mPageNo==1){
                            list.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }
                        for (int i=0;i<pageBookBean.getRows().size();i++){
                            list.add(pageBookBean.getRows().get(i));
                        }
                        // The same accumulated list instance is handed to the adapter after every
                        // accepted page.
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageNo == mPageNo && id == MoreBookActivity.this.id) {
                            // Rolls back the increment from onLoadMore so the next load-more asks
                            // for the same page again; page 1 is never decremented, so the page
                            // stays at least 1.
                            if (pageNo > 1) {
                                mPageNo--;
                            }
                            // ends the indicator, so the failed page can be pulled for again
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // The error is still passed on to the base observer after the local state
                        // is restored.
                        super.onError(e);
                    }
                });
    }
    /**
     * 判断刷新状态
     *
     * @param rows
     */
    private void initRefreshStatus(int rows) {
        // Both indicators are stopped because the caller does not say whether a refresh or a
        // load-more produced these rows.
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // Fewer rows than the page size means the last page was reached.
        if (rows >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
