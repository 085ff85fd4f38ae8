/*
 * Builds a home screen as one ListView whose header, inflated from a single layout, holds a banner
 * carousel, search box, news ticker, horizontal book row, ad icon, category tabs and a child
 * fragment area, while the list body shows floor data. initUI looks up the header views, then
 * starts the data requests, then wires the listeners. Each section is filled by its own Retrofit
 * request, subscribed on the io scheduler and observed on the main thread. Responses are kept in
 * fields (banner items, ad data, tab titles, ticker rows) that the click handlers later read by
 * position or type. Tab switches replace the child fragment only after the tab title request has
 * succeeded and set the selected flag.
 */
package cn.net.welnotro.newfragment;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.IndexMoreBookActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.NewsDetailActivity;
import cn.net.welnotro.activity.SearchActivity;
import cn.net.welnotro.activity.WebActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.AdvertisementBean;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.IndexAdvBean;
import cn.net.welnotro.bean.IndexBookBean;
import cn.net.welnotro.bean.NewsBean;
import cn.net.welnotro.bean.PageBookBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.newactivity.HotNewsActivity;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.newadapter.HomeBookAdapter;
import cn.net.welnotro.newadapter.HomeListAdapter;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.newbean.HotNewsDetailBean;
import cn.net.welnotro.newbean.HotNewsHomeBean;
import cn.net.welnotro.newbean.NewHomeListBean;
import cn.net.welnotro.newbean.RecommendTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so one onClick switch serves the search box, the book "more"
 * link, the ad icon and the news "more" row. homeList is assigned by HomeFragment_ViewBinding
 * because of its BindView annotation.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    //轮播图
    private BannerViewPager banner;
    //搜索框
    private RelativeLayout searchRl;

    //热点咨讯轮播
    private MarqueeView marqueeView;

    //相关图书
    private RecyclerView bookRv;
    //更多
    private TextView bookMoreTv;
    //广告
    private ImageView adverIv;

    //子Fragment事务
    private FragmentTransaction transaction;
    //Tab
    private TabLayout tabLayout;
    //条目id
    private int id;
    //条目名称
    private String name;

    //轮播图数组
    private List<IndexAdvBean> indexAdvBean;
    //广告
    private AdvertisementBean.DataBean dataBean = new AdvertisementBean.DataBean();
    //选中
    private boolean selected = false;
    //热门推荐条目
    private List<RecommendTitleBean.RowsBean> titleList=new ArrayList<>();
    //轮播的咨讯
    private List<HotNewsHomeBean.RowsBean> rowsBeanList=new ArrayList<>();
    //更多
    private LinearLayout moreLl;

    //底部listview
    @BindView(R.id.lv_newhome)
    ListView homeList;

    //底部listviewadapter
    private HomeListAdapter adapter;
    //图书adapter
    private HomeBookAdapter bookAdapter;

    /**
     * The order matters: initData and onClick both dereference the header views that initView
     * assigns, so initView must run first.
     */
    @Override
    public void initUI() {
        initView();
        initData();
        onClick();
    }

    /**
     * Inflates include_newhometitle with no parent and adds it as a header of homeList, so every
     * top section scrolls together with the floor list. Every other view field is looked up inside
     * this header view rather than in the fragment root.
     */
    private void initView() {
        /*******************添加轮播图***********************/
        View banner_headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_newhometitle, null);
        banner = (BannerViewPager)banner_headerView.findViewById(R.id.banner);
        // The header is added here, before homeList.setAdapter runs in initData, which keeps the
        // order that older ListView versions require for header views.
        homeList.addHeaderView(banner_headerView);

        searchRl = (RelativeLayout)banner_headerView.findViewById(R.id.rl_search);

        marqueeView = (MarqueeView)banner_headerView.findViewById(R.id.mv);

        bookRv = (RecyclerView)banner_headerView.findViewById(R.id.rv_book);

        bookMoreTv = (TextView)banner_headerView.findViewById(R.id.tv_bookmore);

        adverIv = (ImageView)banner_headerView.findViewById(R.id.iv_adver);

        tabLayout = (TabLayout)banner_headerView.findViewById(R.id.tab_home);

        moreLl= (LinearLayout)banner_headerView.findViewById(R.id.ll_more);
    }

    /**
     * Starts every network request for the screen. The requests are asynchronous, so their
     * callbacks can arrive in any order, and each callback only touches its own section and
     * fields.
     */
    private void initData() {

        //轮播图数据
        getBannerData();
        //热点咨询轮播数据
        getInformation();
        //热门推荐条目
        getRecommendTitle();
        //初始化热门推荐
        transaction=getChildFragmentManager().beginTransaction();
        // Shows RecommendOneFragment in frag_home at once. This matches the first tab, "热门推荐",
        // which getRecommendTitle adds later, and tab position 0 also maps back to
        // RecommendOneFragment.
        transaction.add(R.id.frag_home,new RecommendOneFragment());
        transaction.commit();
        //广告小图标
        getAdvertising();

        /*******************相关图书recyclerviewer***********************/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10),0);
        //linearLayoutManager是管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //添加分割线（注释掉可以去掉分割线）
        bookRv.addItemDecoration(spaceItemDecoration);
        //图书横向显示
        bookRv.setLayoutManager(linearLayoutManager);

        // The book adapter starts empty; getBookData fills it through setList when its request
        // returns.
        bookAdapter = new HomeBookAdapter(getContext());

        bookRv.setAdapter(bookAdapter);
        //图书列表
        getBookData();

        /*******************底部listview***********************/
        adapter = new HomeListAdapter(getContext());
        // The floor adapter is attached empty and only gets rows when getFloor's callback passes
        // the server list.
        homeList.setAdapter(adapter);

        //获取首页楼层的数据
        getFloor();



    }

    /**
     * Registers the listeners. The tab listener is attached before the tab titles arrive, so it
     * also receives the events that addTab triggers inside getRecommendTitle.
     */
    private void onClick() {
        searchRl.setOnClickListener(this);
        bookMoreTv.setOnClickListener(this);
        adverIv.setOnClickListener(this);
        moreLl.setOnClickListener(this);

        // position indexes rowsBeanList, which getInformation filled in the same order as the
        // ticker strings, so the clicked text and the looked-up row match. The click first fetches
        // the detail by informationID and opens the detail screen only when that request succeeds.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                //跳转到咨询详情页面
                RetrofitFactory.getInstence().API().getInforDetail((int)rowsBeanList.get(position).getInformationID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HotNewsDetailBean>() {
                    @Override
                    protected void onSuccess(HotNewsDetailBean detailBean) throws Exception {
                        //咨讯
                        NewsBean newsBean = new NewsBean();
                        // NewsDetailActivity receives only the page ID taken from the detail
                        // response (cast to int) plus the fixed title "资讯详情", bundled in a
                        // NewsBean under "newsDetail".
                        newsBean.setPageID((int)detailBean.getPageID());
                        newsBean.setPageName("资讯详情");
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        intent.putExtra("newsDetail", newsBean);
                        getContext().startActivity(intent);
                    }
                });
            }
        });

        //选项卡选中事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection starts a new transaction, because a committed FragmentTransaction
                // cannot be used again.
                transaction=getChildFragmentManager().beginTransaction();
                // TabLayout selects the first tab it is given automatically, so the first addTab
                // in getRecommendTitle fires this method while selected is still false. The guard
                // keeps that event from replacing the RecommendOneFragment that initData already
                // added.
                if (selected){
                    // The tab position indexes titleList directly. Entry 0 is the local "热门推荐"
                    // item with ID 0, and entry n is the server's n-th category; for example, tab
                    // 2 reads the second server row.
                    id= (int) titleList.get(tab.getPosition()).getCategoryID();
                    name=titleList.get(tab.getPosition()).getCategoryName();
                    // Position 0 gets RecommendOneFragment with no arguments. Every other position
                    // gets RecommendTwoFragment, built with the category ID and name just stored
                    // in the id and name fields.
                    if (tab.getPosition()==0){
                        transaction.replace(R.id.frag_home,new RecommendOneFragment());
                    }else {
                        transaction.replace(R.id.frag_home,new RecommendTwoFragment(id,name));
                    }
                    transaction.commit();
                }
            }

            // Unselecting a tab needs no work, because the next onTabSelected replaces the whole
            // frag_home content.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping it again does not reload its
            // fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The layout returned here must contain lv_newhome, because the binding looks up that view as
     * a required field.
     */
    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    /**
     * Dispatches on the id of the clicked view. Only the four views registered in onClick reach
     * this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //搜索
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_bookmore:
                startActivity(new Intent(getActivity(), IndexMoreBookActivity.class));
                break;
            //广告小图标点击
            case R.id.iv_adver:
                // Ad routing by type: 2 opens a product, 1 launches MainActivity and then a viewer
                // for the ad's path, and 3 opens WebViewActivity; any other type does nothing. For
                // products, types 1, 3 and 5 load through getPageProductLists into the course
                // detail screen, while 2 and 4 load through getBookLists into the book detail
                // screen. Until getAdvertising returns, dataBean is the empty DataBean created
                // when the field is declared.
                if (dataBean.getType()==2){
                    if (dataBean.getProductType()==1){
                        RetrofitFactory.getInstence().API().getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean productBean) throws Exception {
                                        // Only the first row of the response is passed on, as
                                        // "courseBean".
                                        CourseBean courseBean = productBean.getRows().get(0);
                                        Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent1.putExtra("courseBean", courseBean);
                                        startActivity(intent1);
                                    }
                                });
                    }else if (dataBean.getProductType()==2){
                        // The product ID is the third argument, and the first returned row becomes
                        // the book detail's "indexBookBean" extra.
                        RetrofitFactory.getInstence().API().getBookLists(1,1,(int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean bookBean) throws Exception {
                                        IndexBookBean indexBookBean = bookBean.getRows().get(0);
                                        Intent intent1 = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent1.putExtra("indexBookBean",  indexBookBean);
                                        startActivity(intent1);
                                    }
                                });
                    }else if (dataBean.getProductType()==3){
                        RetrofitFactory.getInstence().API().getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean productBean) throws Exception {
                                        CourseBean courseBean = productBean.getRows().get(0);
                                        Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent1.putExtra("courseBean", courseBean);
                                        startActivity(intent1);
                                    }
                                });
                    }else if (dataBean.getProductType()==4){
                        RetrofitFactory.getInstence().API().getBookLists(1,1,(int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean bookBean) throws Exception {
                                        IndexBookBean indexBookBean = bookBean.getRows().get(0);
                                        Intent intent1 = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent1.putExtra("indexBookBean",  indexBookBean);
                                        startActivity(intent1);
                                    }
                                });
                    }else if (dataBean.getProductType()==5){
                        RetrofitFactory.getInstence().API().getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean productBean) throws Exception {
                                        CourseBean courseBean = productBean.getRows().get(0);
                                        Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent1.putExtra("courseBean", courseBean);
                                        startActivity(intent1);
                                    }
                                });
                    }
                } else if (dataBean.getType() == 1){
                    // Two activities start one after the other: MainActivity with the extra
                    // "intent_which_fragment" set to 10000001 and FLAG_ACTIVITY_NEW_TASK, then an
                    // ACTION_VIEW intent.
                    Intent intent1 = new Intent(getContext(), MainActivity.class);
                    intent1.putExtra("intent_which_fragment",10000001);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    Intent intent2 = new Intent();
                    intent2.setAction(android.content.Intent.ACTION_VIEW);
                    // The ad's path is parsed as a URI, and ACTION_VIEW lets the system pick an
                    // app that can handle it.
                    Uri content_url = Uri.parse(dataBean.getPath());
                    intent2.setData(content_url);
                    startActivity(intent2);
                }else if (dataBean.getType() == 3){
                    // Starts WebViewActivity without any extras, so nothing from dataBean reaches
                    // it.
                    Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                    startActivity(intent1);

                }
                break;
            case R.id.ll_more:
                // Opens HotNewsActivity, the full list behind the ticker.
                Intent intent1 = new Intent(getContext(), HotNewsActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 轮播图接口
     */
    private void getBannerData() {
        // Loads the carousel items. The raw list is stored in indexAdvBean before the banner is
        // built, because the banner click listener reads it by position.
        RetrofitFactory.getInstence().API().getIndexAdvList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<IndexAdvBean>>() {
                    @Override
                    protected void onSuccess(List<IndexAdvBean> bookBean) throws Exception {
                        indexAdvBean = bookBean;
                        List<String> bannerlist = new ArrayList<>();
                        // A null or empty response leaves bannerlist empty, and initBanner still
                        // receives that empty list.
                        if (bookBean != null && bookBean.size() > 0) {
                            // Image URLs are added in response order, so banner position i
                            // corresponds to indexAdvBean entry i.
                            for(int i = 0; i < bookBean.size(); i++) {
                                bannerlist.add(bookBean.get(i).getAppImageUrl());
                            }
                        }
                        //banner
                        banner.initBanner(bannerlist,true)
                                .addPageMargin(-15,20)
                                .addPointMargin(6)
                                .addStartTimer(3)
                                .addPointBottom(7)
                                .addRoundCorners(20)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        // Link type 1 opens a product, using the same product-type
                                        // mapping as the ad icon: 1, 3 and 5 go to course detail,
                                        // 2 and 4 to book detail. Type 3 opens a news detail by
                                        // page ID, type 2 opens WebActivity with the item's link
                                        // URL under "newsUrl", and any other type does nothing.
                                        // The product ID is passed here without the cast used for
                                        // the ad icon.
                                        if (indexAdvBean.get(position).getLinkType() == 1) {
                                            if (indexAdvBean.get(position).getProductType() == 1){
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBean.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean productBean) throws Exception {
                                                                CourseBean courseBean = productBean.getRows().get(0);
                                                                Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                                intent1.putExtra("courseBean", courseBean);
                                                                startActivity(intent1);
                                                            }
                                                        });
                                            } else if (indexAdvBean.get(position).getProductType() == 2){
                                                RetrofitFactory.getInstence().API().getBookLists(1,1,indexAdvBean.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageBookBean>() {
                                                            @Override
                                                            protected void onSuccess(PageBookBean bookBean) throws Exception {
                                                                IndexBookBean indexBookBean = bookBean.getRows().get(0);
                                                                Intent intent1 = new Intent(getContext(), IndexBookDetailActivity.class);
                                                                intent1.putExtra("indexBookBean",  indexBookBean);
                                                                startActivity(intent1);
                                                            }
                                                        });
                                            }else if (indexAdvBean.get(position).getProductType() == 3){
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBean.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean productBean) throws Exception {
                                                                CourseBean courseBean = productBean.getRows().get(0);
                                                                Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                                intent1.putExtra("courseBean", courseBean);
                                                                startActivity(intent1);
                                                            }
                                                        });
                                            }else if (indexAdvBean.get(position).getProductType() == 4){
                                                RetrofitFactory.getInstence().API().getBookLists(1,1,indexAdvBean.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageBookBean>() {
                                                            @Override
                                                            protected void onSuccess(PageBookBean bookBean) throws Exception {
                                                                IndexBookBean indexBookBean = bookBean.getRows().get(0);
                                                                Intent intent1 = new Intent(getContext(), IndexBookDetailActivity.class);
                                                                intent1.putExtra("indexBookBean",  indexBookBean);
                                                                startActivity(intent1);
                                                            }
                                                        });
                                            }else if (indexAdvBean.get(position).getProductType() == 5){
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBean.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean productBean) throws Exception {
                                                                CourseBean courseBean = productBean.getRows().get(0);
                                                                Intent intent1 = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                                intent1.putExtra("courseBean", courseBean);
                                                                startActivity(intent1);
                                                            }
                                                        });
                                            }
                                        } else if (indexAdvBean.get(position).getLinkType() == 3) {
                                            NewsBean newsBean = new NewsBean();
                                            // The banner item's page ID goes straight into the
                                            // NewsBean; no detail request is made first, unlike
                                            // the ticker path.
                                            newsBean.setPageID(indexAdvBean.get(position).getPageID());
                                            newsBean.setPageName("资讯详情");
                                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                            intent.putExtra("newsDetail", newsBean);
                                            getContext().startActivity(intent);
                                        } else if (indexAdvBean.get(position).getLinkType() == 2) {
                                            Intent intent = new Intent(getContext(), WebActivity.class);
                                            intent.putExtra("newsUrl", indexAdvBean.get(position).getLinkUrl());
                                            getContext().startActivity(intent);
                                        }
                                    }
                                });
                    }
                });
    }

    //热门推荐
    private void getRecommendTitle(){
        // Builds the category tabs and titleList, and arms tab switching once they are in place.
        RetrofitFactory.getInstence().API().getRecommendTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendTitleBean>() {
                    @Override
                    protected void onSuccess(RecommendTitleBean titleBean) throws Exception {
                        // The list is cleared first so that it holds only the synthetic first
                        // entry plus this response's rows.
                        titleList.clear();
                        // The synthetic entry with ID 0 and name "热门推荐" stands for the
                        // RecommendOneFragment that initData has already shown.
                        RecommendTitleBean.RowsBean rowsBean = new RecommendTitleBean.RowsBean();
                        rowsBean.setCategoryID(0);
                        rowsBean.setCategoryName("热门推荐");
                        titleList.add(rowsBean);
                        titleList.addAll(titleBean.getRows());
                        // One tab is created per titleList entry at the same index, so a tab's
                        // position equals the list index that onTabSelected reads. For example,
                        // two server rows produce three tabs.
                        for (int i = 0; i < titleList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(titleList.get(i).getCategoryName());
                        }
                        // id and name start at the first entry. selected is set last so that the
                        // tab events fired by addTab during the loop are ignored.
                        id= (int) titleList.get(0).getCategoryID();
                        name=titleList.get(0).getCategoryName();
                        selected=true;
                    }
                });

    }

    //热点咨讯轮播
    private void getInformation(){
        // Requests the ticker rows with fixed arguments.
        RetrofitFactory.getInstence().API().getZixun(0,"全部",1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsHomeBean>() {
                    @Override
                    protected void onSuccess(HotNewsHomeBean newsBean) throws Exception {
                        // Ticker strings come from each row's pageName in response order, which
                        // keeps marquee positions aligned with rowsBeanList.
                        List<String> list=new ArrayList<>();
                        list.clear();
                        rowsBeanList.clear();
                        // rowsBeanList now refers to the response's own row list, which the
                        // marquee click handler indexes.
                        rowsBeanList=newsBean.getRows();
                        for (int i = 0; i < newsBean.getRows().size(); i++) {
                            list.add(newsBean.getRows().get(i).getPageName());
                        }
                        marqueeView.startWithList(list);
                    }
                });
    }

    //广告小图标
    private void getAdvertising() {
        // The ad response is stored in dataBean, which the iv_adver click reads, and its image is
        // loaded into adverIv with Glide.
        RetrofitFactory.getInstence().API().getHomeAdvertising()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdvertisementBean.DataBean>() {
                    @Override
                    protected void onSuccess(AdvertisementBean.DataBean bean) throws Exception {
                        dataBean = bean;
                        Glide.with(getContext()).load(bean.getImageUrl()).into(adverIv);
                    }
                });
    }

    //给图书接口列表添加数据
    private void getBookData() {
        // The book row's contents are replaced with the rows of a request made with fixed
        // arguments.
        RetrofitFactory.getInstence().API().getBookList(1,10,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean courseBean) throws Exception {
                        bookAdapter.setList(courseBean.getRows());
                    }
                });
    }

    //调用楼层接口，给楼层赋值
    private void getFloor() {
        // The floor response list is handed to HomeListAdapter as it arrives, and that list fills
        // the body of homeList below the header.
        RetrofitFactory.getInstence().API().getNewHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NewHomeListBean>>() {
                    @Override
                    protected void onSuccess(List<NewHomeListBean> bean) throws Exception {
                        adapter.setList(bean);
                    }
                });
    }
}
