/*
 * Builds the home screen as one ListView whose header holds the search bar, news marquee, banner,
 * video player, topic list, category tabs, ad image, new-book strip and a two-page course pager,
 * while the list rows themselves are the floor items. initUI runs initView, initData and
 * initOnclick in that order: views are bound first, then adapters are attached and each section
 * fires its own RxJava request on the io scheduler, and each result fills its widget on the main
 * thread. Click handlers read state that those requests leave behind: url for the video, dataBean
 * for the ad image, indexAdvBean for banner pages, rowsBeanList for marquee items, and titleList
 * plus selected for the tabs. The lifecycle callbacks reload the banner on resume and drive the
 * player's mode, pause and release.
 */
package cn.net.welnotro.basefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.NewsDetailActivity;
import cn.net.welnotro.activity.SearchActivity;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.homeactivity.CECActivity;
import cn.net.welnotro.baseactivity.homeactivity.EquipmentActivity;
import cn.net.welnotro.baseactivity.homeactivity.FullVideoActivity;
import cn.net.welnotro.baseactivity.homeactivity.MoreBooksActivity;
import cn.net.welnotro.baseactivity.homeactivity.SpecialOneActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialThreeActivity;
import cn.net.welnotro.baseactivity.homeactivity.SpecialTrainingActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialTwoActivity;
import cn.net.welnotro.baseactivity.near.NearSummaryActivity;
import cn.net.welnotro.adapter.onefrag.zt.ZtSrcollAdapter;
import cn.net.welnotro.basebean.home.Plat1Bean;
import cn.net.welnotro.basebean.home.Plat1_1Bean;
import cn.net.welnotro.basebean.home.Plat1_2Bean;
import cn.net.welnotro.basefragment.home.Index1Fragment;
import cn.net.welnotro.basefragment.home.Index2Fragment;
import cn.net.welnotro.basefragment.home.RecommendOneFragment;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.IndexAdvBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.newactivity.HotNewsActivity;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.newactivity.certificate.CertificateQueryActivity;
import cn.net.welnotro.newadapter.HomeBookAdapter;
import cn.net.welnotro.newadapter.HomeListAdapter;
import cn.net.welnotro.adapter.onefrag.MultiAdapter;
import cn.net.welnotro.newbanner.BannerViewPager;
import cn.net.welnotro.bean.onefrag.information.HotNewsHomeBean;
import cn.net.welnotro.newbean.NewHomeListBean;
import cn.net.welnotro.newbean.RecommendTitleBean;
import cn.net.welnotro.newbean.YearEndFirstBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.MyLinearManager;
import cn.net.welnotro.util.zdyview.MyRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//首页Fragment
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every view field except homeList is looked up in the header view that initView inflates.
     * onResume, onPause and onDestroy use playerView without a null check, so they depend on
     * initView having assigned it.
     */
    private ImageView dwIv, zsIv, zt1Iv, zt2Iv, zt3Iv, adverIv, playIv;
    private TextView certificateTv, ztTv, bookMoreTv;
    private RelativeLayout searchRl;
    private MarqueeView marqueeView;//资讯
    private MyRecyclerView myRecyclerView;//专题
    private RecyclerView bookRv;//新书上架
    private BannerViewPager banner;   //自定义View
    private ViewPager viewPager; //最新课程和活动预告
    private HomeBookAdapter bookAdapter;
    private TabLayout tabLayout;//专题
    /**
     * name and id hold the category of the current tab. getRecommendTitle seeds them from the
     * first title, and onTabSelected overwrites them just before it builds a fragment from them.
     */
    private String name;
    private int id;
    /**
     * Starts as a fresh bean so a tap on the ad image before getAdvertising returns still has a
     * bean to read. getAdvertising replaces it with the server result, and onClick branches on
     * whatever type it reports.
     */
    private AdvertisementBean.DataBean dataBean = new AdvertisementBean.DataBean();//首页广告图
    private MultiAdapter indexAdapter;
    /**
     * Replaced on each banner load. Banner clicks index it by page position, which works because
     * the banner's image list is built from this same list in the same order.
     */
    private List<IndexAdvBean> indexAdvBean;
    private LinearLayout moreLl;
    private List<Fragment> fragments;
    /**
     * Shared field that is reassigned each time. Each change begins a new transaction, because a
     * FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * Video address stored by the nested getPlat1_2 request. It is read by the play icon handler
     * and by the player's jump callback, and it keeps its initial value if that request never
     * succeeds.
     */
    private String url = "";
    private ZtSrcollAdapter ztSrcollAdapter;
    /**
     * Stays false until the tab titles are loaded, and onTabSelected commits nothing while it is
     * false. Adding the first tab to an empty TabLayout selects it, which fires onTabSelected
     * inside getRecommendTitle's loop while this is still false. So the fragment added in initData
     * is not replaced at startup.
     */
    private boolean selected = false;
    /**
     * Tab position i maps to titleList.get(i). Slot 0 is a local entry with category 0, and the
     * server rows follow it.
     */
    private List<RecommendTitleBean.RowsBean> titleList = new ArrayList<>();//主题标题
    /**
     * A marquee item's position indexes this list. getInformation sets it to the same rows whose
     * page names it hands to the marquee, so the indices line up.
     */
    private List<HotNewsHomeBean.RowsBean> rowsBeanList = new ArrayList<>();
    private SuperPlayerView playerView;
    private HomeListAdapter adapter;
    private ListView homeList;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    /**
     * The order matters. Views must be bound before initData attaches adapters, and results are
     * delivered on the main thread only after this call returns, so the listeners from initOnclick
     * are in place before any data arrives.
     */
    @Override
    public void initUI() {
        initView();
        initData();
        initOnclick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is fetched here rather than in initData. It is therefore reloaded and
        // re-initialized every time the fragment resumes, including the first time.
        getBannerData();
        // If the player reports play state 1 while in mode 3, it is asked to switch to mode 1.
        if (playerView.getPlayState() == 1 && playerView.getPlayMode() == 3) {
            playerView.requestPlayMode(1);
        }
        // In mode 2 the activity's system bars are hidden again on every resume.
        if (playerView.getPlayMode() == 2) {
            View decorView = getActivity().getWindow().getDecorView();
            // Returns early without changing any flags when there is no decor view.
            if (decorView == null) {
                return;
            }
            // API 12 to 18 pass the fullscreen and hide-navigation flags. API 19 and up use sticky
            // immersive mode, where a swipe reveals the bars only briefly. API 11 and below change
            // nothing.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    private void initView() {
        // homeList is the only view taken from the fragment's own layout. Everything else lives in
        // the separately inflated header.
        homeList = (ListView) bindView(R.id.lv_newhome);
        // Inflated with a null parent, which is why the lint check is suppressed. The ListView
        // supplies layout params once the view is added as a header.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.include_newhometitle, null);
        searchRl = view.findViewById(R.id.rl_search);
        marqueeView = view.findViewById(R.id.mv);
        banner = (BannerViewPager) view.findViewById(R.id.banner);
        playIv = view.findViewById(R.id.iv_play);
        playerView = view.findViewById(R.id.tx_video);
        bookRv = view.findViewById(R.id.rv_book);
        bookMoreTv = view.findViewById(R.id.tv_bookmore);
        ztTv = view.findViewById(R.id.tv_ztmore);
        adverIv = view.findViewById(R.id.iv_adver);
        tabLayout = view.findViewById(R.id.tab_home);
        moreLl = view.findViewById(R.id.ll_more);
        // The header is added here, before initData calls setAdapter. Older platform levels
        // require ListView headers to be added before the adapter is set.
        homeList.addHeaderView(view);
        myRecyclerView = view.findViewById(R.id.rv_zt);
        zsIv = view.findViewById(R.id.iv_zs);
        certificateTv = view.findViewById(R.id.tv_certificate);
        viewPager = view.findViewById(R.id.vp_home);
        dwIv = view.findViewById(R.id.iv_dw);
        zt1Iv = view.findViewById(R.id.iv_zt1);
        zt2Iv = view.findViewById(R.id.iv_zt2);
        zt3Iv = view.findViewById(R.id.iv_zt3);
        try {
            // Reads the system brightness setting, which ranges from 0 to 255, and copies it into
            // this window's own brightness override.
            int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(brightness);
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, the window keeps its current brightness and only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Fires the news, video, topic, tab title, ad, book and floor requests. Each widget's adapter
     * is attached before its request starts, because every success callback writes straight into
     * that adapter or view.
     */
    private void initData() {
        //加载资讯
        getInformation();
        //加载视频
        getZtVideo();
        //加载专题
        MyLinearManager linearLayoutManager = new MyLinearManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // The topic list uses the custom MyLinearManager. myRecyclerView.start() is called only
        // after getZt has handed data to the adapter.
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ztSrcollAdapter = new ZtSrcollAdapter(getContext());
        myRecyclerView.setAdapter(ztSrcollAdapter);
        // Must run after setAdapter, because its success callback calls ztSrcollAdapter.setList.
        getZt();
        //主题标题
        getRecommendTitle();
        // Shows the fragment for the local first tab (category 0, empty name) right away, before
        // any titles load. Later tab selections replace it in the same frag_home container.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frag_home, new RecommendOneFragment(0, ""));
        transaction.commit();
        //广告图
        getAdvertising();

        //新书上架
        LinearLayoutManager bookLayoutManager = new LinearLayoutManager(getContext());
        // The spacing value is passed to SpaceItemDecoration and applied between the horizontal
        // book items.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        bookLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookRv.addItemDecoration(spaceItemDecoration);
        bookRv.setLayoutManager(bookLayoutManager);
        bookAdapter = new HomeBookAdapter(getContext());
        bookRv.setAdapter(bookAdapter);
        getBookData();
        //楼层列表
        adapter = new HomeListAdapter(getContext());
        // The floor adapter supplies the list rows below the header, and getFloor fills it later.
        homeList.setAdapter(adapter);
        getFloor();

        //最新课程
        indexAdapter = new MultiAdapter(getChildFragmentManager());
        // The pager adapter is attached first and receives its fragments afterwards. Page 0 is
        // Index1Fragment and page 1 is Index2Fragment, which matches the two branches in
        // onPageSelected.
        viewPager.setAdapter(indexAdapter);
        fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new Index1Fragment());
        fragments.add(new Index2Fragment());
        indexAdapter.setFragments(fragments);
    }

    /**
     * Converts a 0–255 brightness value to the window's 0.0–1.0 scale: 255 gives 1.0 and 128 gives
     * about 0.502. Only this activity's window changes; the system setting stays the same.
     */
    private void SetSystemLight(int progress) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = progress / 255f;
        window.setAttributes(layoutParams);

    }

    private void initOnclick() {
        // When the player asks to jump, FullVideoActivity opens with the player's current time and
        // the stored url. If reading the time throws, the same activity opens with time 0, so the
        // full-screen page still starts, just from the beginning.
        playerView.setSetT(new SuperPlayerView.setT() {
            @Override
            public void jump() {
                try {
                    Intent intent = new Intent(getContext(), FullVideoActivity.class);
                    intent.putExtra("time", playerView.getTimes());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(getContext(), FullVideoActivity.class);
                    intent.putExtra("time", 0);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        searchRl.setOnClickListener(this);
        bookMoreTv.setOnClickListener(this);
        adverIv.setOnClickListener(this);
        moreLl.setOnClickListener(this);
        certificateTv.setOnClickListener(this);
        zt1Iv.setOnClickListener(this);
        zt2Iv.setOnClickListener(this);
        zt3Iv.setOnClickListener(this);
        ztTv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        // Marquee taps are registered here, but the items only appear once getInformation has
        // filled the marquee.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Takes the information id of the tapped row from rowsBeanList and fetches its
                // detail. NewsDetailActivity then receives a bean that carries only the page id
                // and a fixed page name, plus the detail's page name, series name and update time
                // as separate extras.
                RetrofitFactory.getInstence().API()
                        .getInforDetail((int) rowsBeanList.get(position).getInformationID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HotNewsDetailBean>() {
                            @Override
                            protected void onSuccess(HotNewsDetailBean result) throws Exception {
                                HotNewsDetailBean newsBean = new HotNewsDetailBean();
                                newsBean.setPageID((int) result.getPageID());
                                newsBean.setPageName("资讯详情");
                                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                intent.putExtra("newsDetail", newsBean);
                                intent.putExtra("title", result.getPageName());
                                intent.putExtra("name", result.getSeriesName());
                                intent.putExtra("time", result.getUpdateTime());
                                getContext().startActivity(intent);
                            }
                        });
            }
        });
        // 监听选项卡改变事件 自带类型为Tab类型
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 未被选择的时候回调
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // 被选择的时候回调
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A transaction is begun on every selection, but it is committed only once
                // selected is true.
                transaction = getChildFragmentManager().beginTransaction();
                if (selected) {
                    id = (int) titleList.get(tab.getPosition()).getCategoryID();
                    name = titleList.get(tab.getPosition()).getCategoryName();
                    // Position 0 is the local entry, so it gets category 0 and an empty name, just
                    // like the fragment added in initData. Any other position passes its server
                    // category. For example, tab 2 reads titleList.get(2), which is the second
                    // server row.
                    if (tab.getPosition() == 0) {
                        transaction.replace(R.id.frag_home, new RecommendOneFragment(0, ""));
                    } else {
                        transaction.replace(R.id.frag_home, new RecommendOneFragment(id, name));
                    }
                    transaction.commit();
                }
            }

            // 再次选择的时候回调
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //ViewPager的滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the dwIv indicator image: page 0 shows homeindexz and any other page shows
                // homeindexy.
                if (position == 0) {
                    dwIv.setImageResource(R.mipmap.homeindexz);
                } else {
                    dwIv.setImageResource(R.mipmap.homeindexy);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getZt() {
        // Loads the topic items. setToastMsg(false) is called on this observer and on both video
        // observers, but not on the other requests.
        RetrofitFactory.getInstence().API()
                .getPlat1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Plat1Bean>>() {
                    @Override
                    protected void onSuccess(List<Plat1Bean> result) throws Exception {
                        ztSrcollAdapter.setList(result);
                        // Starts the custom list's scrolling only once the adapter has items.
                        myRecyclerView.start();
                    }
                }.setToastMsg(false));
    }

    private void getZtVideo() {
        // A two-step video load that branches on the first response's version info.
        RetrofitFactory.getInstence().API()
                .getPlat1_1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Plat1_1Bean>() {
                    @Override
                    protected void onSuccess(Plat1_1Bean result) throws Exception {
                        // When the version info is "0", only the zsIv image is shown. In every
                        // other case a second request runs, and that request alone sets url, shows
                        // the play icon and calls setType on the player.
                        if (result.getVersionInfo().equals("0")) {
                            zsIv.setVisibility(View.VISIBLE);
                        } else {
                            RetrofitFactory.getInstence().API()
                                    .getPlat1_2()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Plat1_2Bean>() {
                                        @Override
                                        protected void onSuccess(Plat1_2Bean result) throws Exception {
                                            playIv.setVisibility(View.VISIBLE);
                                            url = result.getAppVedio();
                                            playerView.setType();
                                        }
                                    }.setToastMsg(false));
                        }
                    }
                }.setToastMsg(false));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches by view id among the views registered in initOnclick. An id without a case
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_play:
                // Hides the play icon and plays whatever url holds at this moment, which is either
                // the value from getPlat1_2 or the field's initial value.
                playIv.setVisibility(View.GONE);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                playerView.playWithModel(model);
                break;
            case R.id.iv_adver:
                // The ad target depends on the bean's type. Type 2 opens a product according to
                // its product type, 1 opens the path in an external viewer, 3 opens
                // WebViewActivity, 4 loads the year-end data first and 6 opens EquipmentActivity.
                // Any other type does nothing.
                if (dataBean.getType() == 2) {
                    // Product types 1, 3 and 5 fetch the product page and open the course detail
                    // for its first row. Types 2 and 4 open the book detail directly with the
                    // product id cast to int.
                    if (dataBean.getProductType() == 1) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean result) throws Exception {
                                        // Only the first row of the result is used, so at least
                                        // one row is needed.
                                        CourseBean courseBean = result.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else if (dataBean.getProductType() == 2) {
                        intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", (int) dataBean.getProductID());
                        startActivity(intent);
                    } else if (dataBean.getProductType() == 3) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean result) throws Exception {
                                        CourseBean courseBean = result.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else if (dataBean.getProductType() == 4) {
                        intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", (int) dataBean.getProductID());
                        startActivity(intent);
                    } else if (dataBean.getProductType() == 5) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) dataBean.getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean result) throws Exception {
                                        CourseBean courseBean = result.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                } else if (dataBean.getType() == 1) {
                    // The path opens through a plain VIEW intent, leaving the choice of handler to
                    // the system.
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    String url = dataBean.getPath();
                    if (!url.substring(0, 4).equals("http")) {
                        url = "http://" + url;
                    }
                    Uri content_url = Uri.parse(url);
                    intent2.setData(content_url);
                    startActivity(intent2);
                } else if (dataBean.getType() == 3) {
                    startActivity(new Intent(getContext(), WebViewActivity.class));
                } else if (dataBean.getType() == 4) {
                    // Fetches the year-end data and passes its sex, check flag and display type to
                    // NearSummaryActivity under the keys sex, isCHeck and type.
                    RetrofitFactory.getInstence().API()
                            .getYearEnd()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<YearEndFirstBean>() {
                                @Override
                                protected void onSuccess(YearEndFirstBean result) throws Exception {
                                    Intent intent = new Intent(getContext(), NearSummaryActivity.class);
                                    intent.putExtra("sex", result.getSex());
                                    intent.putExtra("isCHeck", result.getIsCheck());
                                    intent.putExtra("type", result.getDisplayType());
                                    startActivity(intent);
                                }
                            });
                } else if (dataBean.getType() == 6) {//装备教研室
                    startActivity(new Intent(getContext(), EquipmentActivity.class));
                }
                break;
            case R.id.rl_search://搜索
                intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_bookmore://更多新书
                startActivity(new Intent(getActivity(), MoreBooksActivity.class));
                break;
            case R.id.tv_certificate://证书查询
                startActivity(new Intent(getContext(), CertificateQueryActivity.class));
                break;
            case R.id.ll_more://资讯更多
                startActivity(new Intent(getContext(), HotNewsActivity.class));
                break;
            case R.id.tv_ztmore://培训专题更多
                startActivity(new Intent(getContext(), SpecialTrainingActivity.class));
                break;
            case R.id.iv_zt1:
                startActivity(new Intent(getContext(), SpecialOneActivity.class));
                break;
            case R.id.iv_zt2:
                startActivity(new Intent(getContext(), SpecialTwoActivity.class));
                break;
            case R.id.iv_zt3:
                startActivity(new Intent(getContext(), SpecialThreeActivity.class));
                break;
        }

    }

    /***
     * 获取轮播图数据
     */
    private void getBannerData() {
        RetrofitFactory.getInstence().API()
                .getIndexAdvList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<IndexAdvBean>>() {
                    @Override
                    protected void onSuccess(List<IndexAdvBean> result) throws Exception {
                        // The list is stored before the banner is re-initialized, so click
                        // positions map onto this load's items.
                        indexAdvBean = result;
                        List<String> imagePathList = new ArrayList<>();
                        // A null or empty result leaves the image list empty, and that empty list
                        // is still passed to initBanner.
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                imagePathList.add(result.get(i).getAppImageUrl());
                            }
                        }
                        // Each call configures the custom banner and returns it for chaining. The
                        // click listener is attached after finishConfig.
                        banner.initBanner(imagePathList, false)
                                .addPageMargin(0, 0).addPointMargin(6)
                                .addStartTimer(3).addPointBottom(7).addRoundCorners(10)
                                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
                            @Override
                            public void onBannerClick(int position) {
                                // Link type 1 opens a product using the same product-type rules as
                                // the ad image, 3 opens news detail by page id, 2 opens
                                // BookWebActivity with the link url, 5 opens CECActivity and 4
                                // shows the year-end summary. Any other link type is ignored.
                                if (indexAdvBean.get(position).getLinkType() == 1) {
                                    if (indexAdvBean.get(position).getProductType() == 1) {
                                        // The product id is passed here without the int cast used
                                        // on the ad-image path.
                                        RetrofitFactory.getInstence().API()
                                                .getPageProductLists(indexAdvBean.get(position).getProductID())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<PageProductBean>() {
                                                    @Override
                                                    protected void onSuccess(PageProductBean result) throws Exception {
                                                        CourseBean courseBean = result.getRows().get(0);
                                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                        intent.putExtra("courseBean", courseBean);
                                                        startActivity(intent);
                                                    }
                                                });
                                    } else if (indexAdvBean.get(position).getProductType() == 2) {
                                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                        intent.putExtra("id", indexAdvBean.get(position).getProductID());
                                        startActivity(intent);
                                    } else if (indexAdvBean.get(position).getProductType() == 3) {
                                        RetrofitFactory.getInstence().API()
                                                .getPageProductLists(indexAdvBean.get(position).getProductID())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<PageProductBean>() {
                                                    @Override
                                                    protected void onSuccess(PageProductBean result) throws Exception {
                                                        CourseBean courseBean = result.getRows().get(0);
                                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                        intent.putExtra("courseBean", courseBean);
                                                        startActivity(intent);
                                                    }
                                                });
                                    } else if (indexAdvBean.get(position).getProductType() == 4) {
                                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                        intent.putExtra("id", indexAdvBean.get(position).getProductID());
                                        startActivity(intent);
                                    } else if (indexAdvBean.get(position).getProductType() == 5) {
                                        RetrofitFactory.getInstence().API()
                                                .getPageProductLists(indexAdvBean.get(position).getProductID())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<PageProductBean>() {
                                                    @Override
                                                    protected void onSuccess(PageProductBean result) throws Exception {
                                                        CourseBean courseBean = result.getRows().get(0);
                                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                                        intent.putExtra("courseBean", courseBean);
                                                        startActivity(intent);
                                                    }
                                                });
                                    }
                                } else if (indexAdvBean.get(position).getLinkType() == 3) {
                                    // The news bean carries only the page id and a fixed page
                                    // name. Unlike the marquee path, no title, series or time
                                    // extras are added.
                                    HotNewsDetailBean newsBean = new HotNewsDetailBean();
                                    newsBean.setPageID(indexAdvBean.get(position).getPageID());
                                    newsBean.setPageName("资讯详情");
                                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                    intent.putExtra("newsDetail", newsBean);
                                    getContext().startActivity(intent);
                                } else if (indexAdvBean.get(position).getLinkType() == 2) {
                                    Intent intent = new Intent(getContext(), BookWebActivity.class);
                                    intent.putExtra("newsUrl", indexAdvBean.get(position).getLinkUrl());
                                    getContext().startActivity(intent);
                                } else if (indexAdvBean.get(position).getLinkType() == 5) {
                                    Intent intent = new Intent(getContext(), CECActivity.class);
                                    getContext().startActivity(intent);
                                } else if (indexAdvBean.get(position).getLinkType() == 4) {
                                    RetrofitFactory.getInstence().API()
                                            .getYearEnd()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseObserver<YearEndFirstBean>() {
                                                @Override
                                                protected void onSuccess(YearEndFirstBean result) throws Exception {
                                                    Intent intent = new Intent(getContext(), NearSummaryActivity.class);
                                                    intent.putExtra("sex", result.getSex());
                                                    intent.putExtra("isCHeck", result.getIsCheck());
                                                    intent.putExtra("type", result.getDisplayType());
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 推荐标题
     */
    private void getRecommendTitle() {
        RetrofitFactory.getInstence().API()
                .getRecommendTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendTitleBean>() {
                    @Override
                    protected void onSuccess(RecommendTitleBean result) throws Exception {
                        // Clears titleList, then adds a local first row with category 0 and the
                        // label 正在进行, then appends the server rows. Tabs are only appended and
                        // never removed, and this method is called only from initData.
                        titleList.clear();
                        RecommendTitleBean.RowsBean rowsBean = new RecommendTitleBean.RowsBean();
                        rowsBean.setCategoryID(0);
                        rowsBean.setCategoryName("正在进行");
                        titleList.add(rowsBean);
                        titleList.addAll(result.getRows());
                        // Adds one tab per title in the same order, so tab index and list index
                        // match. Adding the first tab selects it and fires onTabSelected while
                        // selected is still false.
                        for (int i = 0; i < titleList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(titleList.get(i).getCategoryName());
                        }
                        // id and name start at the local entry. selected is set last, so only taps
                        // made after the titles have loaded replace the fragment.
                        id = (int) titleList.get(0).getCategoryID();
                        name = titleList.get(0).getCategoryName();
                        selected = true;
                    }
                });
    }

    /**
     * 资讯列表--热点新闻数据
     */
    private void getInformation() {
        RetrofitFactory.getInstence().API()
                .getZixun(0, "全部", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsHomeBean>() {
                    @Override
                    protected void onSuccess(HotNewsHomeBean result) throws Exception {
                        List<String> rowsBeans = new ArrayList<>();
                        rowsBeans.clear();
                        rowsBeanList.clear();
                        // The field now points to the same list whose page names are shown, which
                        // keeps marquee positions aligned with it.
                        rowsBeanList = result.getRows();
                        for (int i = 0; i < result.getRows().size(); i++) {
                            rowsBeans.add(result.getRows().get(i).getPageName());
                        }
                        marqueeView.startWithList(rowsBeans);
                    }
                });
    }

    /**
     * 首页广告图
     */
    private void getAdvertising() {
        RetrofitFactory.getInstence().API()
                .getHomeAdvertising()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdvertisementBean.DataBean>() {
                    @Override
                    protected void onSuccess(AdvertisementBean.DataBean result) throws Exception {
                        // The bean is stored before the image loads, so a tap on adverIv from now
                        // on uses the new type, product and path.
                        dataBean = result;
                        Glide.with(getContext())
                                .load(result.getImageUrl())
                                .into(adverIv);
                    }
                });
    }

    /**
     * 图书
     */
    private void getBookData() {
        RetrofitFactory.getInstence().API()
                .getBookList(1, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {
                    @Override
                    protected void onSuccess(PageBookBean result) throws Exception {
                        bookAdapter.setList(result.getRows());
                    }
                });
    }

    /**
     * 楼层列表
     */
    private void getFloor() {
        RetrofitFactory.getInstence().API()
                .getNewHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NewHomeListBean>>() {
                    @Override
                    protected void onSuccess(List<NewHomeListBean> result) throws Exception {
                        adapter.setList(result);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the player is in mode 3, it is paused and setP is called. In mode 3, leaving the
        // screen leaves the player running.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }
    }

    /**
     * Does the same player step as onPause, but is public and can be called without a lifecycle
     * event.
     */
    public void onP() {
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release always runs first. resetPlayer follows only when the mode read after release is
        // not 3.
        playerView.release();
        if (playerView.getPlayMode() != 3)
            playerView.resetPlayer();
    }
}
