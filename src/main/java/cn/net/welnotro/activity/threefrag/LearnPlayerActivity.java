/*
 * Plays a course's episodes in an embedded video player above a tappable episode list, and reports
 * viewing progress to the server. initData reads the course row from the intent, and getData
 * fetches the episode list, starts the saved episode and fills the adapter. Tapping an episode
 * first reports the one being left (viewing span, resume position, history) through itemIndex,
 * then plays the new one; onStop sends the same reports. mStartTime and itemIndex are the shared
 * state those reports read. The lifecycle methods pause, resume or keep playing depending on
 * fullscreen, float and picture-in-picture mode, and reaching the last episode with a false rating
 * flag pauses and opens CourseRateActivity.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.threefrag.LearnPlayerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.threefrag.Rate1Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnPlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {
    private SuperPlayerView playerView;
    private ListView listView;
    private TextView numTv;
    private LearnPlayerAdapter adapter;
    private TextView titleTv;
    /**
     * Shared formatter for both stamps sent by updateSchedule: year-month-day and a 24-hour time
     * down to seconds, in local time.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Course row from the "payerBean" extra; its course id, user study id and product type feed
     * every request and the rating screen, and onResume reads it, so it must be set before the
     * first resume.
     */
    private StudyAllBean.RowsBean mItemBean;
    /**
     * Start stamp of the current viewing span; reset whenever an episode starts and on every
     * resume, so a report after the screen returns covers only the time since then.
     */
    private String mStartTime;
    private String mEndTime;
    private RelativeLayout titleRl;
    /**
     * 是否从进入了画中画模式，onStop 时候，如果进入画中画，则不停止视频
     */
    private boolean mIsEnteredPIPMode = false;
    /**
     * 是否手动点击暂停，如果是手动暂停，画中画不继续播放
     */
    private boolean mIsManualPause = false;
    private TextView pjTv;
    private ImageView backIv;
    /**
     * Course type from the "type" extra, 1 when absent; it picks which id getData and getDatas
     * request by, and is sent as courseType in saveNum.
     */
    private int mFromType;
    /**
     * List position of the episode now playing; the reports for an episode being left read it
     * before it is moved to the new position.
     */
    private int itemIndex;


    @Override
    protected void onStart() {
        // isInPictureInPictureMode exists only from API 24 (N), hence the version check before
        // asking it.
        super.onStart();
        //画中画模式，恢复播放
        if (PictureInPictureHelper.hasPipPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInPictureInPictureMode()) {
            playerView.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the rate button on every return to the screen: a true flag hides it, a false
        // flag shows it. Like every request here, it runs on an IO thread and its result is
        // handled on the main thread.
        RetrofitFactory.getInstence().API().getCourseRate((int) mItemBean.getCourseID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Rate1Bean>() {
                    @Override
                    protected void onSuccess(Rate1Bean bean) throws Exception {
                        if (bean.isFlag()) {
                            pjTv.setVisibility(View.GONE);
                        } else {
                            pjTv.setVisibility(View.VISIBLE);
                        }

                    }
                });
        if(playerView!=null){
            Date dateNow = new Date();
            mStartTime = mFormat.format(dateNow);
        }
        // Clears the picture-in-picture marker set by onPause, so onStop only treats a stop as
        // picture-in-picture when no resume came in between.
        mIsEnteredPIPMode = false;
        // Only a player that has loaded something (playing or paused) is resumed, and a pause
        // recorded as manual by onPause keeps it paused.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING ||
                playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            //未显示VIP界面且不是手动暂停时，恢复播放
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }

            //如果是PIP模式，则切换为window模式
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }

        // 全屏时隐藏系统UI
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            // SDK 12 to 18 pass fullscreen and hide-navigation; 19 and up use immersive sticky mode.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        // Undoes the setNeedToPause(true) applied in onPause.
        playerView.setNeedToPause(false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_learnplayer;
    }

    @Override
    protected void initView() {

        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        listView = (ListView) findViewById(R.id.lv_player);
        numTv = (TextView) findViewById(R.id.tv_num);
        titleTv = (TextView) findViewById(R.id.tv_title);
        pjTv = (TextView) findViewById(R.id.tv_pj);
        backIv = (ImageView) findViewById(R.id.iv_back);
        playerView = (SuperPlayerView) findViewById(R.id.tx_video);
    }

    @Override
    protected void initData() {
        titleTv.setText(getIntent().getStringExtra("title"));
        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        // Keeps the screen on for the whole activity, alongside the player's own keep-screen-on
        // flag below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFromType = getIntent().getIntExtra("type", 1);
        playerView.setPlayerViewCallback(this);

        playerView.setKeepScreenOn(true);
        playerView.setSetVis(2);

        // getData is asynchronous, so the adapter created on the next lines already exists by the
        // time its callback fills the list.
        getData(mItemBean);
        adapter = new LearnPlayerAdapter(this);
        listView.setAdapter(adapter);


    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        pjTv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // itemIndex still points at the episode being left, so its span and position are
                // reported before switching; saveTime must run before initPlayList loads the new
                // url so the progress it reads belongs to the old episode.
                updateSchedule(adapter.getList().get(itemIndex));
                saveTime(adapter.getList().get(itemIndex));
                adapter.setI(position);
                // The new position is sent as the episode number and only afterwards does
                // itemIndex move to it.
                saveNum(adapter.getList().get(position), position);
                initPlayList(adapter.getList().get(position));
                itemIndex = position;
                // Selecting the last entry, e.g. position 4 in a list of 5, checks the rating
                // flag; a false flag pauses playback and opens the rating screen with the original
                // payerBean extra and type "1" for product type 1, "2" for any other.
                if (position == adapter.getList().size() - 1) {
                    RetrofitFactory.getInstence().API().getCourseRate((int) mItemBean.getCourseID())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Rate1Bean>() {
                                @Override
                                protected void onSuccess(Rate1Bean bean) throws Exception {

                                    if (bean.isFlag()) {

                                    } else {
                                        playerView.onPause();
                                        Intent intent = new Intent(LearnPlayerActivity.this, CourseRateActivity.class);
                                        intent.putExtra("data", getIntent().getSerializableExtra("payerBean"));
                                        if (mItemBean.getProductType() == 1) {
                                            intent.putExtra("type", "1");
                                        } else {
                                            intent.putExtra("type", "2");
                                        }

                                        startActivity(intent);
                                    }

                                }
                            });
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Sends the same "LONG" broadcast that saveNum and onStop send, then closes
                // without reporting here; the report follows from onStop.
                sendBroadcast(new Intent("LONG"));
                finish();

                break;

            case R.id.tv_pj:
                // The manual rate button builds the same rating intent as the automatic prompt,
                // after pausing playback.
                playerView.onPause();
                Intent intent = new Intent(LearnPlayerActivity.this, CourseRateActivity.class);
                intent.putExtra("data", getIntent().getSerializableExtra("payerBean"));
                if (mItemBean.getProductType() == 1) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "2");
                }

                startActivity(intent);
                break;
        }
    }

    private void saveNum(final CourseBean bean, int position) {
        // Posts a watch-history entry: courseType from mFromType, the episode's course id as
        // objectID, and the list position as episode; a successful post sends the "LONG"
        // broadcast.
        Map<String, String> map = new HashMap<>();
        map.put("courseType", mFromType + "");
        map.put("objectID", (mFromType == 1 ? bean.getCourseID() + "" : bean.getCourseID() + "") + "");
        map.put("episode", position + "");

        RetrofitFactory.getInstence()
                .API()
                .postSeeHistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        sendBroadcast(new Intent("LONG"));
                    }
                }.setToastMsg(false));
    }

    //记录断点隐藏数据
    private void saveTime(final CourseBean bean) {
        try {

            // Sends the player's progress cast to int as the resume point for this courseware,
            // with status "1".
            Map<String, String> map = new HashMap<>();
            map.put("seconds", (int) playerView.getProgress() + "");
            map.put("coursewareID", bean.getCoursewareID() + "");
            map.put("status", "1");
            RetrofitFactory.getInstence()
                    .API()
                    .postPlayerTime(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {

                        }
                    }.setToastMsg(false));
        } catch (Exception e) {
            // If building or sending the request throws, the same request is sent again with 0
            // seconds, so a resume point is still recorded.
            Map<String, String> map = new HashMap<>();
            map.put("seconds", 0 + "");
            map.put("coursewareID", bean.getCoursewareID() + "");
            map.put("status", "1");
            RetrofitFactory.getInstence()
                    .API()
                    .postPlayerTime(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {

                        }
                    }.setToastMsg(false));
        }

    }

    /**
     * Loads the episode list and plays the item's episode, then loads the rating state to decide
     * whether to prompt for a rating; a failed rating request leaves the list and playback as they
     * are.
     */
    private void getData(final StudyAllBean.RowsBean item) {
        // Type 1 asks by the row's object id, any other type by its course id, together with the
        // user study id.
        RetrofitFactory.getInstence().API().getLearnCourse(mFromType == 1 ? item.getObjectID() : (int) item.
                        getCourseID(),
                mFromType, (int) item.getUserStudyID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(final List<CourseBean> itemBeans) throws Exception {
                        // The row's saved episode is used as an index into the returned list, so
                        // playback starts where the user left off; e.g. episode 2 plays the third
                        // entry.
                        initPlayList(itemBeans.get((int) item.getEpisode()));
                        adapter.setList(itemBeans);
                        numTv.setText("(共 " + itemBeans.size() + " 个)");
                        // itemIndex and the adapter's selection are set to the same saved episode
                        // that is playing.
                        itemIndex = (int) item.getEpisode();
                        adapter.setI(itemIndex);

                        //获取评价课程
                        RetrofitFactory.getInstence().API().getCourseRate((int) mItemBean.getCourseID())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Rate1Bean>() {
                                    @Override
                                    protected void onSuccess(Rate1Bean bean) throws Exception {
                                        // The rating prompt appears on entry only when the
                                        // starting episode is the last one, index size - 1.
                                        if (itemIndex == itemBeans.size() - 1) {
                                            if (bean.isFlag()) {

                                            } else {
                                                playerView.onPause();
                                                Intent intent = new Intent(LearnPlayerActivity.this, CourseRateActivity.class);
                                                intent.putExtra("data", getIntent().getSerializableExtra("payerBean"));
                                                if (mItemBean.getProductType() == 1) {
                                                    intent.putExtra("type", "1");
                                                } else {
                                                    intent.putExtra("type", "2");
                                                }

                                                startActivity(intent);
                                            }
                                        }
                                    }


                                    @Override
                                    protected void onCodeError(int code, String message) throws Exception {
                                        super.onCodeError(code, message);

                                    }
                                });


                    }
                });
    }


    /**
     * Refetches the same list as getData and only replaces the adapter's data, leaving playback
     * and itemIndex untouched; called after a schedule report succeeds.
     */
    private void getDatas(final StudyAllBean.RowsBean item) {
        RetrofitFactory.getInstence().API().getLearnCourse(mFromType == 1 ? item.getObjectID() : (int) item.
                        getCourseID(),
                mFromType, (int) item.getUserStudyID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(final List<CourseBean> itemBeans) throws Exception {
                        adapter.setList(itemBeans);
                    }
                });
    }

    private void initPlayList(CourseBean mPlayerBean) {
        //记录播放视频开始时间（updateSchedule进入页面为第一条播放）
        Date dateNow = new Date();
        // Starting an episode opens a new viewing span, which the next updateSchedule closes.
        mStartTime = mFormat.format(dateNow);
        // A null or empty url shows a "still recording" toast and hides the player instead of
        // playing; the previous span stamp is reset either way.
        if (mPlayerBean.getStandardVideUrl() != null && !mPlayerBean.getStandardVideUrl().matches("")) {
            playerView.setVisibility(View.VISIBLE);
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = mPlayerBean.getStandardVideUrl();
            // The episode's seconds value serves as the model's duration and, below, as the seek
            // target.
            model.duration = (int) mPlayerBean.getSeconds();
            playerView.playWithModelNeedLicence(model);

            // 500 ms after starting, the player seeks to the episode's seconds value.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerView.setSeek((int) mPlayerBean.getSeconds());
                }
            }, 500);
        } else {
            Toast.makeText(this, "课程正在录制中，请耐心等待！！！", Toast.LENGTH_SHORT).show();
            playerView.setVisibility(View.GONE);
        }

    }

    /**
     * Reports one viewing span for the given episode, from mStartTime to now; a null bean only
     * sets mEndTime. Success refreshes the episode list through getDatas.
     */
    private void updateSchedule(final CourseBean bean) {
        //记录视频播放完课程时间
        Date dateNow = new Date();
        mEndTime = mFormat.format(dateNow);
        if (bean != null) {
            Map<String, String> map = new HashMap<>();
            // The user study id comes from the course row, while course and courseware ids come
            // from the episode.
            map.put("userStudyID", (int) mItemBean.getUserStudyID() + "");
            map.put("courseID", bean.getCourseID() + "");
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
            map.put("coursewareID", bean.getCoursewareID() + "");
            RetrofitFactory.getInstence()
                    .API()
                    .postStudySchedule(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            getDatas(mItemBean);
                        }
                    }.setToastMsg(false));
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player reports the key as not handled, the activity returns false too, without
        // default handling.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartFullScreenPlay() {
        // Hides the title bar in fullscreen and shows it again when fullscreen ends.
        titleRl.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        titleRl.setVisibility(View.VISIBLE);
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
    protected void onPause() {
        super.onPause();

        // 画中画模式下直接 return，不做暂停
        if (PictureInPictureHelper.hasPipPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInPictureInPictureMode()) {
            // Marks that the pause came while entering picture-in-picture, which onStop reads;
            // playback keeps running.
            mIsEnteredPIPMode = true;
            return;
        }

        // In float mode playback continues; otherwise an already paused state counts as a manual
        // pause, which later stops onResume from resuming.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            // 已处于暂停状态，记为手动暂停
            if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                mIsManualPause = true;
            } else {
                mIsManualPause = false;
            }
            playerView.onPause();
            // Paired with setNeedToPause(false) in onResume.
            playerView.setNeedToPause(true);
        }
    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onShowCacheListClick() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // With no episodes loaded nothing is reported; otherwise the current episode's span and
        // position are sent, so leaving the screen counts like switching episodes.
        if (adapter.getList() == null || adapter.getList().size() == 0) {

        } else {
            updateSchedule(adapter.getList().get(itemIndex));
            saveTime(adapter.getList().get(itemIndex));
        }
        sendBroadcast(new Intent("LONG"));
        // In picture-in-picture the video keeps playing after stop unless the screen is off;
        // isInteractive is only checked on API 24 and up.
        if (PictureInPictureHelper.hasPipPermission(this) && mIsEnteredPIPMode) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !pm.isInteractive()) {
                //屏幕关闭时暂停播放
                playerView.onPause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; a player left in float mode is not reset.
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
    }
}
