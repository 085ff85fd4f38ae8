/*
 * Plays course videos in a SuperPlayerView and reports playback progress to the server. The
 * intent's course bean goes to a catalogue fragment in a one-tab pager. setPlayerList switches the
 * playing course, first posting the elapsed time of the course it replaces. The lifecycle
 * callbacks pause and resume the player. onStop posts a schedule record running from the last
 * onResume to now, plus the playback time captured in onPause. DownloadUtil callbacks keep a
 * downloaded-count badge current, and player callbacks hide the title bar during fullscreen.
 */
package cn.net.welnotro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.VideoPlayerActivityContract;
import cn.net.welnotro.download.DownloadUtil;
import cn.net.welnotro.fragment.PlayerCatalogueFragment;
import cn.net.welnotro.presenterimpl.VideoPlayerActivityImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频播放
 */
@SuppressLint("WrongConstant")
public class VideoPlayerActivity extends BaseMvpActivity<VideoPlayerActivityContract.IVideoPlayerPresenter> implements
        VideoPlayerActivityContract.IVideoPlayerView, DownloadUtil.ICallBackNumber, SuperPlayerView.OnSuperPlayerViewCallback {

    @BindView(R.id.tab_title)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.txt_loaded_number)
    TextView mTxtLoadedNumber;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.video_toast)
    TextView mVideoToast;

    /**
     * Formats the wall-clock times sent as the bounds of one viewing session in updateSchedule.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * mTitles and mFrags are parallel lists: entry i of mTitles labels the tab for page i of
     * mFrags.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;

    private SuperPlayerView playerView;

    /**
     * mStartTime is set on every onResume and mEndTime in updateSchedule during onStop, so each
     * foreground stretch is reported as one session.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * The course currently loaded into the player, which stays null until setPlayerList first
     * runs; every progress post and the schedule update are skipped while it is null.
     */
    private CourseBean mPlayerBean;
    private CourseBean mItemBean;
    /**
     * Read from the intent extra "type", defaulting to 1, and forwarded unchanged to the catalogue
     * fragment.
     */
    private int mFromType;
    /**
     * Cleared when the user opens the cache screen and set again for each new course. While it is
     * true, a failed time read in setPlayerList is reported as position 0.
     */
    private boolean isStart = true;
    /**
     * times is the playback position captured in onPause and posted from onStop. timee is the
     * position captured when the cache screen is opened, and it becomes the fallback when the
     * player cannot report its time.
     */
    private float times;
    private float timee;

    public void setPlayerList(CourseBean bean) {
        if (mPlayerBean != null) {
            // Posts the outgoing course's current position without showing a toast, and the
            // success handler ignores the response. If reading the time throws, the catch below
            // may post 0 instead.
            try {
                RetrofitFactory.getInstence().API()
                        .postPlayerTime(HttpPackageParams.PostPlayerTime("" + playerView.getTimes(), "" + mPlayerBean.getCoursewareID(), "1"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {

                            }
                        }.setToastMsg(false));
            } catch (Exception e) {
                // After the cache screen has been opened (isStart false), a failed read sends no
                // post for the outgoing course.
                if (isStart) {
                    RetrofitFactory.getInstence().API()
                            .postPlayerTime(HttpPackageParams.PostPlayerTime("0", "" + mPlayerBean.getCoursewareID(), "1"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {

                                }
                            }.setToastMsg(false));
                }
            }
        }
        // The new course starts with isStart true and is loaded into the player immediately.
        isStart = true;
        mPlayerBean = bean;
        initPlayList();
    }

    @Override
    protected VideoPlayerActivityContract.IVideoPlayerPresenter createPresenter() {
        return new VideoPlayerActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle())
            setTitleName("视频播放");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course bean for the catalogue and for the schedule update's user study id comes from
        // the "payerBean" extra.
        mItemBean = (CourseBean) getIntent().getSerializableExtra("payerBean");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFromType = getIntent().getIntExtra("type", 1);
        initViewPager();
        initBottom();
        // playerView is looked up only after super.onCreate, so it is null until this point;
        // onKeyDown guards against that.
        playerView = (SuperPlayerView) findViewById(R.id.tx_video);
        playerView.setPlayerViewCallback(this);
        playerView.setKeepScreenOn(true);
        // Registers for downloaded-count changes; onDestroy unregisters by passing null, so the
        // singleton stops calling this activity.
        DownloadUtil.getInstance().setICallNumber(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            Date date = new Date();
            // Each resume starts a new session, so the start time reported by the next onStop is
            // the latest return to the foreground.
            mStartTime = mFormat.format(date);
        }
        // play state 1: paused; play modes 1: window, 2: fullscreen, 3: float
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            // A paused player that was in float mode (3) is brought back to window mode (1) on
            // resume.
            if (playerView.getPlayMode() == 3)
                playerView.requestPlayMode(1);
        }
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;

            // In fullscreen mode, API levels 12 to 18 hide the status and navigation bars. API 19
            // and above add immersive sticky, so the bars hide again after the user swipes them
            // in.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // getTimes can throw, in which case the position captured when the cache screen was
            // opened is used instead.
            times = playerView.getTimes();
        } catch (Exception e) {
            times = timee;
        }
        // A player in float mode (3) keeps playing while the activity is paused.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The schedule update is sent first, then the position captured in onPause is posted for
        // the current course.
        updateSchedule();
        if (mPlayerBean != null) {
            RetrofitFactory.getInstence().API()
                    .postPlayerTime(HttpPackageParams.PostPlayerTime("" + times, "" + mPlayerBean.getCoursewareID(), "1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {

                        }
                    }.setToastMsg(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is always released, but it is reset only when it is not floating.
        playerView.release();
        if (playerView.getPlayMode() != 3) playerView.resetPlayer();
        DownloadUtil.getInstance().setICallNumber(null);
    }

    @OnClick(R.id.ll_bottom)
    public void onClickView(View view) {
        if (view.getId() == R.id.ll_bottom) {
            startActivity(new Intent(this, MineCaheActivity.class));
            // Opening the cache screen stops setPlayerList from posting a 0 fallback and stores
            // the current position in timee for onPause to fall back on.
            isStart = false;
            try {
                timee = playerView.getTimes();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player's key handler returns false, this returns false and the activity's
        // default key handling is skipped.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPlayList() {
        mVideoToast.setVisibility(View.GONE);
        // A null or empty standard URL means there is nothing to play: a toast is shown and the
        // player is hidden.
        if (mPlayerBean.getStandardVideUrl() == null || mPlayerBean.getStandardVideUrl().matches("")) {
            Toast.makeText(this, "课程正在录制中，请耐心等待！！！", Toast.LENGTH_SHORT).show();
            playerView.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.VISIBLE);
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = mPlayerBean.getStandardVideUrl(); // 设置播放地址
            playerView.playWithModel(model);
            // The seek to the course's stored seconds is posted 500 ms after playWithModel, so
            // playback resumes from the saved position once the new source has started.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerView.onSeek((int)mPlayerBean.getSeconds());
                }
            }, 500);
        }
    }

    private void initViewPager() {
        // The pager holds only the catalogue page, built from the intent's course bean and type.
        mFrags.add(new PlayerCatalogueFragment().setCourseBean(mItemBean, mFromType));
        mTitles.add("目录");
        // The offscreen limit equals the page count, so every page stays alive (one here).
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
        mTab.setupWithViewPager(mViewPager);
        // Each tab gets a custom label view from getTabView, which replaces the default text.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTab.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // The selected tab's label grows to 16 with the darker colour; onTabUnselected
                // returns it to 14 and the lighter colour.
                TextView customView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                customView.setTextSize(16);
                customView.setTextColor(getResources().getColor(R.color.text_font_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                customView.setTextSize(14);
                customView.setTextColor(getResources().getColor(R.color.text_font_black1));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_index_course_title, null);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
        tvTab.setText(mTitles.get(position));
        // Position 0 is the tab selected at start, so it is drawn in the selected style from the
        // beginning.
        if (position == 0) {
            tvTab.setTextSize(16);
            tvTab.setTextColor(getResources().getColor(R.color.text_font_black));
        } else {
            tvTab.setTextSize(14);
            tvTab.setTextColor(getResources().getColor(R.color.text_font_black1));
        }
        return view;
    }

    private void updateSchedule() {
        Date date = new Date();
        mEndTime = mFormat.format(date);
        if (mPlayerBean != null) {
            // The study id comes from mItemBean, the intent's course, while the course id comes
            // from the course currently playing.
            mPresenter.postUpdateSchedule(mPlayerBean.getCourseID(), mItemBean.getUserStudyID(), mStartTime, mEndTime);
        }
    }

    /**
     * 图标显示
     */
    public void initBottom() {
        // The badge appears only when at least one download is finished and then shows that count;
        // an empty list hides it.
        if (DownloadUtil.getInstance().getmDownloadedList().size() > 0) {
            mTxtLoadedNumber.setText("" + DownloadUtil.getInstance().getmDownloadedList().size());
            mTxtLoadedNumber.setVisibility(View.VISIBLE);
        } else {
            mTxtLoadedNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallBackDownloadedNumber() {
        // Called by DownloadUtil when the downloaded count changes, and redraws the badge.
        initBottom();
    }

    @Override
    public void onStartFullScreenPlay() {
        // The title bar is hidden during fullscreen playback and shown again by
        // onStopFullScreenPlay.
        mLlTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        mLlTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
