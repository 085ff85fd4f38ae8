/*
 * Builds a home screen fragment: it binds a search bar, a banner carousel, a scrolling news
 * ticker, an advertisement image, several horizontal lists and a grid of shortcut labels, then
 * fills them from Retrofit requests and turns taps into activity launches. initView binds the
 * views, initData wires layout managers and adapters and fires the requests, and initEvent
 * attaches click handlers, so each step relies on fields set by the one before it. Every request
 * runs on the RxJava io scheduler and delivers its result on the Android main thread, where it
 * updates an adapter or a view. Two fields carry server data from a response to later taps:
 * rowsBeanList for ticker items and dataBean for the advertisement image.
 */
package cn.net.welnotro.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.certificate.CertificateQueryActivity;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentListActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKLibraryActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVIPActivity;
import cn.net.welnotro.activity.onefrag.goods.AllCourseActivity;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.MoreBookActivity;
import cn.net.welnotro.activity.onefrag.information.HotNewsActivity;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.activity.onefrag.qa.XierQAActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.activity.onefrag.special.EquipmentActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialOneActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialThreeActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialTwoActivity;
import cn.net.welnotro.activity.onefrag.teacher.FamousTeacherActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.activity.onefrag.zt.SpecialTrainingActivity;
import cn.net.welnotro.adapter.onefrag.goods.HomeBookAdapter;
import cn.net.welnotro.adapter.onefrag.goods.HomeListAdapter;
import cn.net.welnotro.adapter.onefrag.tg.HomeGgAdapter;
import cn.net.welnotro.adapter.onefrag.tg.HomeTgAdapter;
import cn.net.welnotro.adapter.onefrag.zt.ZtSrcollAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.IndexAdvBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsHomeBean;
import cn.net.welnotro.bean.onefrag.tg.HomeTgBean;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;
import cn.net.welnotro.bean.onefrag.zt.Plat1Bean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.MyLinearManager;
import cn.net.welnotro.util.zdyview.MyRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for every plain view wired in initEvent, and onClick
 * tells them apart by view ID.
 */
public class OneFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout searchRl;
    private TextView certificateTv;
    private BannerViewPager onefragBv;
    private MarqueeView marqueeView;
    private LinearLayout moreLl;
    private RoundedImageView adverIv;
    private TextView bookMoreTv;
    private RecyclerView bookRv;
    private RecyclerView listRv;
    private ImageView zt1Iv,zt2Iv,zt3Iv;
    private TextView ztTv;
    private MyRecyclerView myRecyclerView;
    private RecyclerView tgRv;
    private RecyclerView ggRv;
    /**
     * Ten shortcut labels, each mapped in onClick to its own activity; for example tv_homeindex1
     * opens AllCourseActivity and tv_homeindex0 opens GHKVIPActivity.
     */
    private TextView  homeIndex1Tv,homeIndex2Tv,homeIndex3Tv,homeIndex4Tv,homeIndex5Tv,homeIndex6Tv,homeIndex7Tv,homeIndex8Tv,homeIndex9Tv,homeIndex0Tv;

    private HomeGgAdapter ggAdapter;
    private HomeTgAdapter tgAdapter;
    private HomeBookAdapter bookAdapter;
    private HomeListAdapter adapter;
    /**
     * News rows behind the ticker, in the same order as the titles handed to marqueeView, so a
     * ticker position indexes straight into this list. Each getInformation response replaces it
     * with the response's own row list.
     */
    private List<HotNewsHomeBean.RowsBean> rowsBeanList = new ArrayList<>();
    /**
     * Latest home advertisement, read by the iv_adver branch of onClick. It starts as a bean from
     * the no-arg constructor and is swapped for the server's bean when getAdvertising succeeds, so
     * a tap before then reads the initial bean's fields.
     */
    private AdvertisementBean dataBean=new AdvertisementBean();

    private ZtSrcollAdapter ztSrcollAdapter;

    @Override
    protected void initView() {
        // Each cast throws ClassCastException if the view found under that ID is of another class.
        // Every field bound here is used later without a null check, so each ID must exist in the
        // layout.
        searchRl = (RelativeLayout) bindView(R.id.rl_search);
        certificateTv = (TextView) bindView(R.id.tv_certificate);
        onefragBv = (BannerViewPager) bindView(R.id.bv_onefrag);
        marqueeView = (MarqueeView) bindView(R.id.mv);
        moreLl = (LinearLayout) bindView(R.id.ll_more);
        adverIv = (RoundedImageView) bindView(R.id.iv_adver);
        bookMoreTv = (TextView) bindView(R.id.tv_bookmore);
        bookRv = (RecyclerView) bindView(R.id.rv_book);
        listRv = (RecyclerView) bindView(R.id.rv_list);
        zt1Iv = (ImageView) bindView(R.id.iv_zt1);
        zt2Iv = (ImageView) bindView(R.id.iv_zt2);
        zt3Iv = (ImageView) bindView(R.id.iv_zt3);
        ztTv = (TextView) bindView(R.id.tv_ztmore);
        myRecyclerView = (MyRecyclerView) bindView(R.id.rv_zt);
        tgRv = (RecyclerView) bindView(R.id.rv_tg);
        ggRv = (RecyclerView) bindView(R.id.rv_gg);
        homeIndex1Tv = (TextView) bindView(R.id.tv_homeindex1);
        homeIndex2Tv = (TextView) bindView(R.id.tv_homeindex2);
        homeIndex3Tv = (TextView) bindView(R.id.tv_homeindex3);
        homeIndex4Tv = (TextView) bindView(R.id.tv_homeindex4);
        homeIndex5Tv = (TextView) bindView(R.id.tv_homeindex5);
        homeIndex6Tv = (TextView) bindView(R.id.tv_homeindex6);
        homeIndex7Tv = (TextView) bindView(R.id.tv_homeindex7);
        homeIndex8Tv = (TextView) bindView(R.id.tv_homeindex8);
        homeIndex9Tv = (TextView) bindView(R.id.tv_homeindex9);
        homeIndex0Tv= (TextView) bindView(R.id.tv_homeindex0);




    }

    @Override
    protected int setLayout() {
        return R.layout.frag_one;
    }

    /**
     * The three requests that touch only views start first. Each list then gets its layout manager
     * and adapter before its request is sent, because the success callbacks write straight into
     * those adapter fields.
     */
    @Override
    protected void initData() {
        getBannerData();//Banner
        getInformation();//资讯
        getAdvertising();//广告
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The spacing argument is 10 dp converted to pixels for the current screen by
        // AppUtil.dip2px, with 0 as the second argument. The other three horizontal lists use the
        // same pair, so changing the gap means changing all four.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookRv.addItemDecoration(itemDecoration);
        bookRv.setLayoutManager(manager);
        bookAdapter = new HomeBookAdapter(getContext());
        bookRv.setAdapter(bookAdapter);

        // Sent only after bookAdapter is assigned, since its callback calls bookAdapter.setList.
        getBookData();
        MyLinearManager linearManager = new MyLinearManager(getContext());
        //设置是否平滑
        linearManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the layout manager size the list from its children. setHasFixedSize
        // below tells RecyclerView that adapter content changes do not change the list's own size.
        linearManager.setAutoMeasureEnabled(true);
        myRecyclerView.setLayoutManager(linearManager);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ztSrcollAdapter = new ZtSrcollAdapter(getContext());
        myRecyclerView.setAdapter(ztSrcollAdapter);
    // The training list is filled on success, and myRecyclerView.start() runs only after that
    // fill.
    getZt();



        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        SpaceItemDecoration itemDecoration2 = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.addItemDecoration(itemDecoration2);
        listRv.setLayoutManager(manager2);
        adapter = new HomeListAdapter(getContext());
        listRv.setAdapter(adapter);
        // ggAdapter is created further down, yet this request's callback uses it. This works
        // because the result is posted to the main thread and runs only after initData has
        // returned, so ggAdapter is set by then. Moving the callback onto the calling thread would
        // break that order.
        getFloor();//最下面的

        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        SpaceItemDecoration itemDecoration3 = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        tgRv.addItemDecoration(itemDecoration3);
        tgRv.setLayoutManager(manager3);
        tgAdapter = new HomeTgAdapter(getContext());
        tgRv.setAdapter(tgAdapter);
        //部门通告
        List<HomeTgBean> list=new ArrayList<>();
        list.add(new HomeTgBean("生态环境部宣教中心",R.mipmap.hometg1));
        list.add(new HomeTgBean("中国生态文明研究与促进会",R.mipmap.hometg2));
        list.add(new HomeTgBean("中国环境科学学会",R.mipmap.hometg3));
        list.add(new HomeTgBean("环境保护部固体废物与化学品管理技术中心",R.mipmap.hometg4));
        list.add(new HomeTgBean("中环联合(北京)认证中心有限公司",R.mipmap.hometg5));
        list.add(new HomeTgBean("大连市生态环境保护综合行政执法支队",R.mipmap.hometg6));
        list.add(new HomeTgBean("丹东市生态环境保护综合行政执法支队",R.mipmap.hometg7));
        list.add(new HomeTgBean("甘肃省生态环境厅",R.mipmap.hometg8));
        list.add(new HomeTgBean("广西生态环境",R.mipmap.hometg9));
        list.add(new HomeTgBean("辽宁省生态环境厅",R.mipmap.hometg10));
        list.add(new HomeTgBean("云南省生态环境厅",R.mipmap.hometg11));
        list.add(new HomeTgBean("浙江省生态环境厅",R.mipmap.hometg12));
        list.add(new HomeTgBean("东莞市生态环境保护综合行政执法支队",R.mipmap.hometg13));
        list.add(new HomeTgBean("抚州市生态环境保护综合行政执法支队",R.mipmap.hometg14));
        list.add(new HomeTgBean("广东省生态环境厅",R.mipmap.hometg15));
        list.add(new HomeTgBean("湖北省生态环境厅",R.mipmap.hometg16));
        list.add(new HomeTgBean("上饶市生态环境保护综合行政执法支队",R.mipmap.hometg17));
        list.add(new HomeTgBean("西藏自治区生态环境厅",R.mipmap.hometg18));
        list.add(new HomeTgBean("襄阳市、武汉市生态环境保护综合行政执法支队",R.mipmap.hometg19));
        list.add(new HomeTgBean("肇庆市生态环境保护综合行政执法支队",R.mipmap.hometg20));
        list.add(new HomeTgBean("黑龙江省生态环境厅",R.mipmap.hometg21));
        list.add(new HomeTgBean("宁夏自治区生态环境厅",R.mipmap.hometg22));
        list.add(new HomeTgBean("沈阳市生态环境局",R.mipmap.hometg23));
        list.add(new HomeTgBean("通辽市、兴安盟、内蒙古省厅",R.mipmap.hometg24));
        tgAdapter.setList(list);
        //广告
        LinearLayoutManager manager4 = new LinearLayoutManager(getContext());
        SpaceItemDecoration itemDecoration4 = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        ggRv.addItemDecoration(itemDecoration4);
        ggRv.setLayoutManager(manager4);
        ggAdapter = new HomeGgAdapter(getContext());
        // Stays empty until getFloor's response hands it the advertisements gathered from every
        // floor.
        ggRv.setAdapter(ggAdapter);

    }


    /**
     * 最下面的列表
     */
    private void getFloor() {
        // Loads the bottom section. The full floor list goes to adapter, and every floor's
        // advertisement list is merged into one list for ggAdapter.
        RetrofitFactory.getInstence().API().getNewHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NewHomeListBean>>() {
                    @Override
                    protected void onSuccess(List<NewHomeListBean> bean) throws Exception {
                        adapter.setList(bean);
                        List<NewHomeListBean.DownAdvertisementListBean> downAdvertisementLists=new ArrayList<>();
                        // Flattens the floors in order. For example, floors carrying 2 and 3 ads
                        // give 5 entries: the first floor's two, then the second floor's three. A
                        // floor with an empty advertisement list adds nothing.
                        for (int j=0;j<bean.size();j++){
                            for (int i=0;i<bean.get(j).getAdvertisementList().size();i++){
                                downAdvertisementLists.add( bean.get(j).getAdvertisementList().get(i));
                            }
                        }
                        ggAdapter.setList(downAdvertisementLists);
                    }
                });
    }


    private void getBannerData() {
        // Loads the banner items, takes each item's app image URL in order and configures the
        // carousel. A click position is later looked up in the same indexAdvBeans list, which
        // stays aligned with the image list because both follow one order.
        RetrofitFactory.getInstence().API().getIndexAdvList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<IndexAdvBean>>() {
                    @Override
                    protected void onSuccess(List<IndexAdvBean> indexAdvBeans) throws Exception {
                        List<String> list = new ArrayList<>();
                        // A null or empty response still reaches initBanner, only with an empty
                        // image list.
                        if (indexAdvBeans != null && indexAdvBeans.size() > 0) {
                            for (int i = 0; i < indexAdvBeans.size(); i++) {
                                list.add(indexAdvBeans.get(i).getAppImageUrl());
                            }
                        }
                        // Passes 0 and 0 for page margins, then 6, 3, 7 and 10 to the point
                        // margin, start timer, point bottom and round corner settings in that
                        // order. finishConfig ends the settings chain before the click listener is
                        // attached.
                        onefragBv.initBanner(list, false)
                                .addPageMargin(0, 0)
                                .addPointMargin(6)
                                .addStartTimer(3)
                                .addPointBottom(7)
                                .addRoundCorners(10)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        // The link type picks the target: 1 opens a product, 2
                                        // opens the item's linkUrl in BookWebActivity and 3 opens
                                        // a news detail page. Types 4, 5 and 6 reach branches with
                                        // no body, and any other value matches no branch, so those
                                        // taps do nothing.
                                        if (indexAdvBeans.get(position).getLinkType() == 1) {
                                            // Product types 1, 3 and 5 need a full course bean, so
                                            // the product ID is fetched first and the first row of
                                            // the result opens CourseDetailActivity. Types 2 and 4
                                            // pass the ID straight to BookDetailActivity. Any
                                            // other product type does nothing.
                                            if (indexAdvBeans.get(position).getProductType() == 1) {
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                // Only the first row of the returned product page is
                                                                // used.
                                                                CourseBean bean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                                                intent.putExtra("courseBean", bean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (indexAdvBeans.get(position).getProductType() == 2) {
                                                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                                intent.putExtra("id", indexAdvBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (indexAdvBeans.get(position).getProductType() == 3) {
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean bean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                                                intent.putExtra("courseBean", bean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            } else if (indexAdvBeans.get(position).getProductType() == 4) {
                                                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                                intent.putExtra("id", indexAdvBeans.get(position).getProductID());
                                                startActivity(intent);
                                            } else if (indexAdvBeans.get(position).getProductType() == 5) {
                                                RetrofitFactory.getInstence().API().getPageProductLists(indexAdvBeans.get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<PageProductBean>() {
                                                            @Override
                                                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                                                CourseBean bean = pageProductBean.getRows().get(0);
                                                                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                                                intent.putExtra("courseBean", bean);
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        } else if (indexAdvBeans.get(position).getLinkType() == 3) {
                                            // Only the page ID and a fixed title are filled in.
                                            // NewsDetailActivity receives the bean under the
                                            // newsDetail key, started here through the context
                                            // rather than the fragment.
                                            HotNewsDetailBean newsDetailBean = new HotNewsDetailBean();
                                            newsDetailBean.setPageID(indexAdvBeans.get(position).getPageID());
                                            newsDetailBean.setPageName("资讯详情");
                                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                            intent.putExtra("newsDetail", newsDetailBean);
                                            getContext().startActivity(intent);
                                        } else if (indexAdvBeans.get(position).getLinkType() == 2) {
                                            // The banner item's link URL goes to BookWebActivity
                                            // under the newsUrl key.
                                            Intent intent = new Intent(getContext(), BookWebActivity.class);
                                            intent.putExtra("newsUrl", indexAdvBeans.get(position).getLinkUrl());
                                            startActivity(intent);
                                        } else if (indexAdvBeans.get(position).getLinkType() == 5 || indexAdvBeans.get(position).getLinkType() == 6) {
                                        } else if (indexAdvBeans.get(position).getLinkType() == 4) {
                                        }
                                    }
                                });

                    }
                });
    }

    private void getInformation() {
        // Passes 0, a fixed label, 1 and 10 to getZixun, then starts the ticker with the page name
        // of every returned row, in row order.
        RetrofitFactory.getInstence().API().getZixun(0, "全部", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsHomeBean>() {
                    @Override
                    protected void onSuccess(HotNewsHomeBean hotNewsHomeBean) throws Exception {
                        List<String> list = new ArrayList<>();
                        list.clear();
                        rowsBeanList.clear();
                        // The field now points at the response's own row list, so the titles built
                        // below and rowsBeanList share order and length. For example, the third
                        // title to scroll past maps to rowsBeanList.get(2).
                        rowsBeanList = hotNewsHomeBean.getRows();
                        for (int i = 0; i < hotNewsHomeBean.getRows().size(); i++) {
                            list.add(hotNewsHomeBean.getRows().get(i).getPageName());
                        }
                        // startWithList receives one title per row, which keeps ticker positions
                        // valid indexes into rowsBeanList.
                        marqueeView.startWithList(list);
                    }
                });
    }

    private void getAdvertising() {
        // Fetches the single home advertisement, keeps it in dataBean for later taps and loads its
        // image into adverIv with Glide.
        RetrofitFactory.getInstence().API().getHomeAdvertising()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdvertisementBean>() {
                    @Override
                    protected void onSuccess(AdvertisementBean bean) throws Exception {
                        dataBean = bean;
                        // Glide is bound to getContext(), so the load follows that context's
                        // lifecycle.
                        Glide.with(getContext()).load(bean.getImageUrl()).into(adverIv);
                    }
                });
    }
    //精选图书
    private void getBookData() {
        // Passes 1, 10 and 0 to getBookList and hands the returned rows to bookAdapter.
        RetrofitFactory.getInstence().API().getBookList(1, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                        bookAdapter.setList(pageBookBean.getRows());
                    }
                });
    }
    /**
     * 最新实训
     */
    private void getZt() {

        // setToastMsg(false) is called on this observer before subscribe, so it applies to this
        // request only. The other requests keep the observer's default setting.
        RetrofitFactory.getInstence().API().getPlat1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Plat1Bean>>() {
                    @Override
                    protected void onSuccess(List<Plat1Bean> bean) throws Exception {
                        ztSrcollAdapter.setList(bean);
                        // start() follows each successful fill, so the list starts only once it
                        // has data.
                        myRecyclerView.start();
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initEvent() {
        // Registers the fragment on each tappable view. These fields are set in initView, so
        // initView must have run first or setOnClickListener throws NullPointerException.
        homeIndex1Tv.setOnClickListener(this);
        homeIndex2Tv.setOnClickListener(this);
        homeIndex3Tv.setOnClickListener(this);
        homeIndex4Tv.setOnClickListener(this);
        homeIndex5Tv.setOnClickListener(this);
        homeIndex6Tv.setOnClickListener(this);
        homeIndex7Tv.setOnClickListener(this);
        homeIndex8Tv.setOnClickListener(this);
        homeIndex9Tv.setOnClickListener(this);
        homeIndex0Tv.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        certificateTv.setOnClickListener(this);
        bookMoreTv.setOnClickListener(this);
        adverIv.setOnClickListener(this);
        moreLl.setOnClickListener(this);
        zt1Iv.setOnClickListener(this);
        zt2Iv.setOnClickListener(this);
        zt3Iv.setOnClickListener(this);
        ztTv.setOnClickListener(this);
        //点击最新资讯进入资讯详情
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The position indexes rowsBeanList, which matches the ticker order. The (int)
                // cast narrows the information ID to the type the detail request takes.
                RetrofitFactory.getInstence().API().getInforDetail((int) (rowsBeanList.get(position).getInformationID()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HotNewsDetailBean>() {
                            @Override
                            protected void onSuccess(HotNewsDetailBean hotNewsDetailBean) throws Exception {
                                // A fresh bean carries only the page ID and a fixed title. The
                                // fetched title, series name and update time travel as separate
                                // extras under title, name and time.
                                HotNewsDetailBean bean = new HotNewsDetailBean();
                                bean.setPageID(hotNewsDetailBean.getPageID());
                                bean.setPageName("资讯详情");
                                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                intent.putExtra("newsDetail", bean);

                                intent.putExtra("title", hotNewsDetailBean.getPageName());
                                intent.putExtra("name", hotNewsDetailBean.getSeriesName());
                                intent.putExtra("time", hotNewsDetailBean.getUpdateTime());

                                getContext().startActivity(intent);
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case launches one screen, except iv_adver, which branches on the advertisement
        // stored in dataBean.
        switch (v.getId()) {
            case R.id.rl_search:
                Intent intent1 = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_certificate:
                Intent intent2 = new Intent(getContext(), CertificateQueryActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_adver:
                // The advertisement type selects the action: 2 opens a product, 1 opens
                // dataBean.getPath() through a VIEW intent, 3 opens VipOpenActivity and 6 opens
                // EquipmentActivity. Any other type does nothing.
                if (dataBean.getType()==2){
                    // Uses the same product rule as the banner. Types 1, 3 and 5 fetch the product
                    // page and open its first row as a course, while 2 and 4 open
                    // BookDetailActivity with the ID cast to int.
                    if (dataBean.getProductType() == 1) {
                        RetrofitFactory.getInstence().API().getPageProductLists(((int) dataBean.getProductID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean bean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                        intent.putExtra("courseBean", bean);
                                        startActivity(intent);

                                    }
                                });
                    } else if (dataBean.getProductType() == 2) {
                        Intent intent3 = new Intent(getContext(), BookDetailActivity.class);
                        intent3.putExtra("id", ((int) dataBean.getProductID()));
                        startActivity(intent3);
                    } else if (dataBean.getProductType() == 3) {
                        RetrofitFactory.getInstence().API().getPageProductLists(((int) dataBean.getProductID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean bean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                        intent.putExtra("courseBean", bean);
                                        startActivity(intent);
                                    }
                                });
                    } else if (dataBean.getProductType() == 4) {
                        Intent intent3 = new Intent(getContext(), BookDetailActivity.class);
                        intent3.putExtra("id", ((int) dataBean.getProductID()));
                        startActivity(intent3);
                    } else if (dataBean.getProductType() == 5) {
                        RetrofitFactory.getInstence().API().getPageProductLists(((int) dataBean.getProductID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean bean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                                        intent.putExtra("courseBean", bean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }else if (dataBean.getType()==1){
                    Intent intent22 = new Intent();
                    // The string equals Intent.ACTION_VIEW, so the system chooses an installed app
                    // able to show the URI.
                    intent22.setAction("android.intent.action.VIEW");
                    StringBuffer path = new StringBuffer(dataBean.getPath());
                    // Prefix a scheme when the configured link lacks one
                    if (!path.substring(0, 4).equals("http")) {
                        path.insert(0, "http://");
                    }
                    Uri content_url = Uri.parse(path.toString());
                    intent22.setData(content_url);
                    startActivity(intent22);
                }else if(dataBean.getType()==3) {
                    startActivity(new Intent(getContext(), VipOpenActivity.class));
                }else if(dataBean.getType()==6) {
                    startActivity(new Intent(getContext(), EquipmentActivity.class));
                }
                break;
            case R.id.ll_more:
                startActivity(new Intent(getContext(), HotNewsActivity.class));
                break;
            case R.id.tv_bookmore:
                Intent intent3 = new Intent(getActivity(), MoreBookActivity.class);
                startActivity(intent3);
                break;


            // Each of the three training tiles opens its own screen, and tv_ztmore opens the full
            // training list.
            case R.id.iv_zt1:
                startActivity(new Intent(getContext(), SpecialOneActivity.class));
                break;
            case R.id.iv_zt2:
                startActivity(new Intent(getContext(), SpecialTwoActivity.class));
                break;
            case R.id.iv_zt3:
                startActivity(new Intent(getContext(), SpecialThreeActivity.class));
                break;
                case R.id.tv_ztmore:
                startActivity(new Intent(getContext(), SpecialTrainingActivity.class));
                break;
            // The ten shortcut labels each start one activity with no extras.
            case R.id.tv_homeindex1:
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
            case R.id.tv_homeindex2:
                startActivity(new Intent(getContext(), MoreBookActivity.class));
                break;
            case  R.id.tv_homeindex3:
                startActivity(new Intent(getContext(), XRQuesBankActivity.class));
                break;
            case R.id.tv_homeindex4:
                startActivity(new Intent(getContext(), FamousTeacherActivity.class));
                break;
            case R.id.tv_homeindex5:
                startActivity(new Intent(getContext(), EnvironmentListActivity.class));
            break;
            case R.id.tv_homeindex6:
                startActivity(new Intent(getContext(), XierQAActivity.class));
                break;
            case R.id.tv_homeindex7:
                startActivity(new Intent(getContext(), GHKLibraryActivity.class));
                break;
            case R.id.tv_homeindex8:
                startActivity(new Intent(getContext(), GHKCompilationActivity.class));
                break;
            case R.id.tv_homeindex9:
                startActivity(new Intent(getContext(), GHKCoinsActivity.class));
                break;
            case R.id.tv_homeindex0:
                startActivity(new Intent(getContext(), GHKVIPActivity.class));
                break;
        }
    }
}
