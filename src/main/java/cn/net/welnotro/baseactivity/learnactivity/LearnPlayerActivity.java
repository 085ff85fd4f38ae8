/*
 * Plays a course's video episodes from a list and reports viewing progress to the server. initData
 * reads the "payerBean" row and the "type" extra (1 by default); getData then loads the episode
 * list, starts the row's episode and seeks to its saved second. Switching items or stopping the
 * activity first posts the schedule (start and end timestamps) and the played time for the item at
 * itemIndex. Saving a new position, stopping and the back button each send the "LONG" broadcast
 * that makes the grade screen reload. mStartTime is reset whenever an episode starts or the
 * activity resumes, so each schedule post covers the span since then.
 */
package cn.net.welnotro.baseactivity.learnactivity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.learn.LearnPlayerAdapter;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearnPlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {

    private SuperPlayerView playerView;
    private ListView listView;
    private StudyAllBean.RowsBean mItemBean;
    private LinearLayout titleLl;
    /**
     * 1 or 2 from the "type" extra; with 1 the list request uses the row's object ID, otherwise
     * its course ID.
     */
    private int mFromType;
    private LearnPlayerAdapter adapter;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getIntent().getStringExtra("title"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleLl = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.lv_player);

        numTv = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        super.initData();

        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFromType = getIntent().getIntExtra("type", 1);

        playerView = (SuperPlayerView) findViewById(R.id.tx_video);
        playerView.setPlayerViewCallback(this);
        playerView.setKeepScreenOn(true);
        getData(mItemBean);
        adapter = new LearnPlayerAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Progress is posted for itemIndex, the item that was playing, while the player
                // still holds its playback. itemIndex moves to the tapped position only at the
                // end, so reordering these lines would credit the time to the new item.
                updateSchedule(adapter.getList().get(itemIndex));
                saveTime(adapter.getList().get(itemIndex));
                adapter.setI(position);
                // Records the tapped position as the watched episode on the server; on success the
                // "LONG" broadcast is sent.
                saveNum(adapter.getList().get(position), position);
                initPlayList(adapter.getList().get(position));
                itemIndex = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Broadcasts before finishing so the grade screen reloads its lists.
            sendBroadcast(new Intent("LONG"));
            finish();
        }
    }

    private void saveNum(CourseBean item, int position) {

        RetrofitFactory.getInstence().API()
                .postSeeHistory(HttpPackageParams.PostSeeHistory(mFromType + "",
                        (mFromType == 1 ? item.getCourseID() : item.getCourseID()) + "",
                        position + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {

                        sendBroadcast(new Intent("LONG"));
                    }
                }.setToastMsg(false));

    }

    private TextView numTv;
    /**
     * Position in the adapter's list of the episode now playing; it chooses the item that onStop
     * and item switches report progress for.
     */
    private int itemIndex;

    private void saveTime(CourseBean item) {

        try {
            // The first request carries the player's elapsed time. If building or sending it
            // throws, the catch posts the same courseware with time "0" instead.
            RetrofitFactory.getInstence().API()
                    .postPlayerTime(HttpPackageParams.PostPlayerTime(playerView.getTimes() + "", item.getCoursewareID() + "", "1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object bean) throws Exception {

                        }
                    }.setToastMsg(false));
        } catch (Exception e) {

            RetrofitFactory.getInstence().API()
                    .postPlayerTime(HttpPackageParams.PostPlayerTime("0", item.getCoursewareID() + "", "1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object bean) throws Exception {

                        }
                    }.setToastMsg(false));
        }

    }

    /**
     * Formats the timestamps for schedule posts; mStartTime and mEndTime bracket one stretch of
     * viewing.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mStartTime;

    @Override
    protected void onResume() {
        super.onResume();

        if (playerView != null) {

            Date date = new Date();
            // Resuming restarts the viewing span, so time spent away is not counted in the next
            // schedule post.
            mStartTime = mFormat.format(date);
        }

        // When the play state is 1, the player is resumed, and a play mode of 3 is switched to
        // mode 1.
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }
        // In play mode 2 the system bars are hidden again, with immersive sticky flags from API 19
        // on and a single flag value on API 12 to 18.
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }


    /**
     * Loads the episode list and plays the row's episode, using getEpisode() as a zero-based index
     * into the returned list, so it must be below the list's size. The adapter highlight and
     * itemIndex get that same index. The count label reads the list size: three items give (共 3
     * 个).
     */
    private void getData(final StudyAllBean.RowsBean item) {

        RetrofitFactory.getInstence().API()
                .getLearnCourse((int) (mFromType == 1 ? item.getObjectID() : item.getCourseID()), mFromType, (int) item.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> bean) throws Exception {

                        initPlayList(bean.get((int) item.getEpisode()));
                        adapter.setList(bean);
                        numTv.setText("(共 " + bean.size() + " 个)");
                        itemIndex = (int) item.getEpisode();
                        adapter.setI(itemIndex);
                    }
                });
    }

    /**
     * Replaces only the adapter's list, leaving selection and playback as they are; updateSchedule
     * calls it after a successful post.
     */
    private void getDatas(final StudyAllBean.RowsBean item) {
        RetrofitFactory.getInstence().API()
                .getLearnCourse((int) (mFromType == 1 ? item.getObjectID() : item.getCourseID()), mFromType, (int) item.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> bean) throws Exception {

                        adapter.setList(bean);
                    }
                });
    }

    private void initPlayList(final CourseBean mPlayerBean) {
        Date date = new Date();
        mStartTime = mFormat.format(date);
        // A null or empty URL shows a toast and hides the player. Otherwise the player starts the
        // URL, and 500 ms later it seeks to the item's saved seconds.
        if (mPlayerBean.getStandardVideUrl() == null
                || mPlayerBean.getStandardVideUrl().matches("")) {

            Toast.makeText(this, "课程正在录制中，请耐心等待！！！", Toast.LENGTH_SHORT).show();
            playerView.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.VISIBLE);

            SuperPlayerModel playerModel = new SuperPlayerModel();
            playerModel.url = mPlayerBean.getStandardVideUrl();
            playerView.playWithModel(playerModel);

            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerView.onSeek((int) mPlayerBean.getSeconds());
                }
            }, 500);
        }
    }

    private String mEndTime;

    /**
     * Stamps the end of the viewing span and posts it with the start, the study row, course and
     * courseware IDs; a null item posts nothing. On success the list is fetched again through
     * getDatas.
     */
    private void updateSchedule(CourseBean item) {
        Date date = new Date();
        mEndTime = mFormat.format(date);
        if (item != null) {

            RetrofitFactory.getInstence().API()
                    .postStudySchedule(HttpPackageParams.PostUpdateSchedule((int) mItemBean.getUserStudyID(), item.getCourseID(), mStartTime, mEndTime, item.getCoursewareID()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object bean) throws Exception {

                            getDatas(mItemBean);
                        }
                    }.setToastMsg(false));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view does not accept the key, the activity returns false without default
        // processing; only keys the player view accepts reach super.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView.getPlayMode() != 3)
            playerView.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Posts schedule and time for the current item only when the list loaded with at least one
        // entry, then broadcasts "LONG" in every case.
        if (adapter.getList() != null && adapter.getList().size() != 0) {
            updateSchedule(adapter.getList().get(itemIndex));
            saveTime(adapter.getList().get(itemIndex));
        }
        sendBroadcast(new Intent("LONG"));
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onStartFullScreenPlay() {
        // The title bar is hidden while the player is full screen and restored when full screen
        // ends.
        titleLl.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        titleLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released on every destroy, and also reset unless it is in play mode 3.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnplayer;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
