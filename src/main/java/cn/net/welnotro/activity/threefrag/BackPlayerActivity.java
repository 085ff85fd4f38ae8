/*
 * Plays recorded replays of a course. initData asks the server for the replay list of the Intent's
 * "id", plays the item at the Intent's "index" and shows the list so another item can be picked.
 * Shared fields tie the callbacks together: id and times hold the playback course and position
 * that postPlayerTime sends, while currentIndex and mStartTime mark the item and start of the open
 * study window that updateSchedule closes at the current time. Picking an item, or stopping the
 * activity, reports the open window and the playback position. onResume opens a new window, and
 * onPause captures the position that onStop sends.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.threefrag.BackPlayerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.threefrag.BackPalyerBean;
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

/*
回放
 **/
public class BackPlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {
    private SuperPlayerView playerView;
    private ListView listView;
    private BackPlayerAdapter adapter;
    /**
     * Replaced by the server's list in getList and empty until then, which is why onStop checks
     * currentIndex against its size.
     */
    private List<BackPalyerBean.DataBean> courseBean = new ArrayList<>();
    private float times;//当前进度
    private int currentIndex;//记录当前索引
    private String mStartTime;//开始播放时间
    private String mEndTime;//结束播放时间
    /**
     * Stays -1 until the first list arrives, then holds the starting item's saved seconds; onPause
     * falls back to it when reading the player position fails.
     */
    private float initialSeconds = -1;//进度
    /**
     * Playback course ID of the item now playing. It is sent with every position report, so it
     * must change only after the old item's position has been posted.
     */
    private int id = 0;
    LinearLayout mLlTitle;
    /**
     * Formats both ends of a study window with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("视频播放");
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Started before playerView and adapter are assigned below. The response is delivered on
        // the main thread after initData has returned, so both are set by then.
        getList(getIntent().getIntExtra("id", 0));
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView = findViewById(R.id.tx_video);
        playerView.setKeepScreenOn(true);
        playerView.setPlayerViewCallback(this);
        listView = findViewById(R.id.lv_backplayer);
        adapter = new BackPlayerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Study time is reported for the item selected so far, because currentIndex
                // changes only after this call.
                //开始时间与结束时间
                updateSchedule(getIntent().getIntExtra("ids",-1),courseBean.get(currentIndex).getLiveCourseID(),mStartTime,courseBean.get(currentIndex).getPlaybackCourseID());
                Date curDate = new Date();
                // A fresh study window opens for the new item at the moment of the tap.
                mStartTime = mFormat.format(curDate);
                currentIndex = position;
                try{
                    // id still names the previous item here, so the player's current position is
                    // saved against the item being left; if reading the position throws, "0" is
                    // sent instead.
                    RetrofitFactory.getInstence().API()
                            .postPlayerTime(HttpPackageParams.PostPlayerTime(playerView.getTimes()+"", id+"","2"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {

                                }
                            }.setToastMsg(false));
                }catch (Exception ex){
                    RetrofitFactory.getInstence().API()
                            .postPlayerTime(HttpPackageParams.PostPlayerTime("0", id+"","2"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object result) throws Exception {

                                }
                            }.setToastMsg(false));
                }
                // Logs the newly chosen item as watched history with its live course ID and list
                // position; the "LONG" broadcast goes out only after the server accepts.
                RetrofitFactory.getInstence().API()
                        .postSeeHistory(HttpPackageParams.PostSeeHistory("3",courseBean.get(position).getLiveCourseID()+"",position+""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                sendBroadcast(new Intent("LONG"));
                            }
                        }.setToastMsg(false));
                // From here on, position reports go to the new item, which is highlighted and
                // played from its saved seconds.
                id = courseBean.get(position).getPlaybackCourseID();
                adapter.setI(position);
                getVideo(courseBean.get(position).getHighVideUrl(),courseBean.get(position).getHumbnailUrl(),courseBean.get(position).getSeconds());

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground opens a new study window, which the next list selection or
        // onStop closes.
        if (playerView != null){
            Date curDate = new Date();
            mStartTime = mFormat.format(curDate);

        }
        //继续播放
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                //从悬浮窗口返回
                playerView.requestPlayMode(1);
            }
        }
        // In play mode 2 the system bars are hidden again on every resume. On API 12 to 18 only
        // the navigation bar is hidden; on 19 and later the status bar is hidden too, with sticky
        // immersive mode so the bars reappear only briefly after a swipe.
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            //隐藏虚拟键
            if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
       //记录当前播放进度
            try {
                // If this read throws, times keeps its old value unless that value is -1;
                // otherwise it takes initialSeconds. For example, with times still 0 and
                // initialSeconds 90, times becomes 90, and if the list never loaded it becomes -1.
                times = playerView.getTimes();
            }catch (Exception e){
            if (times != -1){
                times = initialSeconds;
            }
        }
        // Mode 3, the mode onResume treats as the floating window, keeps playing while the
        // activity is paused.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped until the list has an entry at currentIndex. The window sent runs
        // from the last resume or selection until now.
        if (currentIndex < courseBean.size()) {
            updateSchedule(getIntent().getIntExtra("ids",-1),courseBean.get(currentIndex).getLiveCourseID(),mStartTime,courseBean.get(currentIndex).getPlaybackCourseID());
        }


        // times is -1 only when onPause fell back to an unloaded initialSeconds; in that case no
        // position is sent.
        if (times != -1){
            RetrofitFactory.getInstence().API()
                    .postPlayerTime(HttpPackageParams.PostPlayerTime(times + "", id+"","2"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object result) throws Exception {

                        }
                    }.setToastMsg(false));
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // When the player does not handle the key, the activity returns false without calling
            // super; a handled key also goes through the default handling.
            if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
                return false;
            }
        return super.onKeyDown(keyCode, event);
    }
    private void getList(int courseId){
        RetrofitFactory.getInstence().API()
                .getPlayBack(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BackPalyerBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<BackPalyerBean.DataBean> data) throws Exception {
                            // clear() empties the previous list object, and then the field is
                            // pointed at the response list itself, so later reads see the server's
                            // list.
                            courseBean.clear();
                            courseBean = data;
                            // An empty result hides the player and leaves id and initialSeconds
                            // unchanged; currentIndex is still set from the Intent below.
                            if (courseBean.size() == 0){
                              playerView.setVisibility(View.GONE);
                            }else {
                                //设置初始化播放时间
                                getVideo(courseBean.get(getIntent().getIntExtra("index",0)).getHighVideUrl(),courseBean.get(getIntent().getIntExtra("index",0)).getHumbnailUrl(),courseBean.get(getIntent().getIntExtra("index",0)).getSeconds());
                                id = courseBean.get(getIntent().getIntExtra("index",0)).getPlaybackCourseID();
                                initialSeconds = courseBean.get(getIntent().getIntExtra("index",0)).getSeconds();
                            }
                            adapter.setList(data);
                            adapter.setI(getIntent().getIntExtra("index",0));
                            currentIndex = getIntent().getIntExtra("index",0);
                    }
                });
    }
    private void getVideo(String url,String thumb,final float seconds){
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.url = url;

        playerView.playWithModel(superPlayerModel);
        // The seek is posted 500 ms after playWithModel rather than run at once; seconds is
        // truncated, so 125.7 seeks to 125.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.onSeek((int) seconds);

            }
        },500);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_backplayer;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    /**
     * mLlTitle is bound by BackPlayerActivity_ViewBinding; it is hidden while the player is full
     * screen and shown again when full screen ends.
     */
    @Override
    public void onStartFullScreenPlay() {
        //设置全屏
        mLlTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        //关闭全屏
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
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first; resetPlayer then runs only outside mode 3.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    //学习进度累计(更新学习进度)
    private void updateSchedule(int scheduleID,int courseID,String starTime, int playbackCourseID) {
        // Closes a study window: the end time is now, and both callers pass mStartTime as the
        // start. scheduleID comes from the Intent's "ids", or -1 when that extra is absent.
        Date curDate = new Date();
        mEndTime = mFormat.format(curDate);
        RetrofitFactory.getInstence().API()
                .postStudySchedule(HttpPackageParams.PostUpdateSchedule(scheduleID,courseID,starTime, mEndTime, playbackCourseID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        Log.i("postUpdateSchedule", "成功1111");
                    }
                }.setToastMsg(false));

    }

}
