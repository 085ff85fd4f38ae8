/*
 * Shows a paged list of training items with one embedded video. Each page comes from the server
 * and also supplies the video address. Paging state lives in i (current page) and totalI (page
 * count from the last response). The left and right buttons and the page-number field change i,
 * and then getListData reloads that page into the adapter. The activity copies the system
 * brightness into its window, keeps the screen on for the player, and shares the resume, pause,
 * destroy and full-screen jump handling used by SpecialOneActivity.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.home.zt.SpecialTrainingAdapter;
import cn.net.welnotro.basebean.home.Plat2Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SpecialTrainingActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backIv, playIv;
    private LinearLayout leftLl, rightLl;
    private TextView num1Tv, num2Tv, startTv;
    private EditText numEt;
    private ListView listView;
    /**
     * Holds the current page, numbered from 1. It starts at 1 to match the first request in
     * initData and is changed only in onClick, just before a request.
     */
    private int i = 1;
    /**
     * Holds the page count from the last successful response. It is 0 until then, so the right
     * button and the page jump refuse every move until a page has arrived.
     */
    private int totalI = 0;
    private SpecialTrainingAdapter adapter;

    private SuperPlayerView playerView;
    /**
     * Holds the video address, replaced by each successful page response and read by both the play
     * button and the jump callback.
     */
    private String url = "";

    @Override
    protected void initView()
    {
        super.initView();
        backIv = findViewById(R.id.iv_back);
        playIv = findViewById(R.id.iv_play);
        leftLl = findViewById(R.id.ll_left);
        rightLl = findViewById(R.id.ll_right);
        num1Tv = findViewById(R.id.tv_num1);
        num2Tv = findViewById(R.id.tv_num2);
        startTv = findViewById(R.id.tv_start);
        numEt = findViewById(R.id.et_num);
        listView = findViewById(R.id.lv_zt);
        playerView = findViewById(R.id.tx_video);

        //获取当前的屏幕亮度
        try
        {
            // Reads the system brightness setting, an integer from 0 to 255, and applies it as
            // this window's own brightness.
            int screen = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(screen);
        } catch (android.provider.Settings.SettingNotFoundException e)
        {
            // If the setting cannot be found, SetSystemLight is not called and the window keeps
            // its default brightness.
            e.printStackTrace();
        }
    }

    private void SetSystemLight(int screen)
    {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the 0–255 system value to the 0.0–1.0 fraction that screenBrightness expects.
        // For example, 128 becomes 128 / 255.0 ≈ 0.50.
        float f = screen / 255.0F;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Keeps the display awake while the player view is visible.
        playerView.setKeepScreenOn(true);
        adapter = new SpecialTrainingAdapter(this);
        listView.setAdapter(adapter);
        // Page 1 matches the initial value of i, so the counter and the shown list agree from the
        // start.
        getListData(1);
    }

    private void getListData(int page)
    {
        // Each successful page sets totalI from the server's page count, replaces the adapter list
        // and overwrites url with the server's video address. The play button appears only after a
        // response arrives.
        RetrofitFactory.getInstence().API()
                .getPlat2(2, page, 10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Plat2Bean>()
                {

                    // This runs on the main thread because of observeOn, so the adapter and views
                    // can be updated directly.
                    @Override
                    protected void onSuccess(Plat2Bean plat2Bean) throws Exception
                    {
                        totalI = plat2Bean.getTotalNumber();
                        adapter.setList(plat2Bean.getRows());
                        playIv.setVisibility(View.VISIBLE);
                        url = plat2Bean.getAppVedio();
                        playerView.setType();
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick()
    {
        super.initOnclick();
        // The jump callback opens FullVideoActivity at the player's current time. If reading the
        // time throws, it opens at time 0 instead; both paths pass the current url.
        playerView.setSetT(new SuperPlayerView.setT()
        {
            @Override
            public void jump()
            {
                try
                {
                    Intent intent = new Intent(SpecialTrainingActivity.this, FullVideoActivity.class);
                    intent.putExtra("time", playerView.getTimes());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e)
                {
                    Intent intent = new Intent(SpecialTrainingActivity.this, FullVideoActivity.class);
                    intent.putExtra("time", 0);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        backIv.setOnClickListener(this);
        leftLl.setOnClickListener(this);
        rightLl.setOnClickListener(this);
        startTv.setOnClickListener(this);
        playIv.setOnClickListener(this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        if (playerView.getPlayState() == 1 && playerView.getPlayMode() == 3)
        {
            playerView.requestPlayMode(1);
        }

        // As in SpecialOneActivity, mode 2 re-applies the full-screen flags. API 12–18 hide the
        // status and navigation bars, 19 and later add sticky immersive, and 11 and below set
        // nothing.
        if (playerView.getPlayMode() == 2)
        {
            View decorView = getWindow().getDecorView();
            if (decorView == null)
            {
                return;
            }

            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
            {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19)
            {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_left:
                // Page 1 is the lower bound. Pressing left there only shows a toast and sends no
                // request.
                if (i == 1)
                {
                    Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
                } else
                {
                    // i changes before the request is sent, and the request's outcome does not
                    // change it back.
                    i--;
                    getListData(i);
                }
                break;
            case R.id.ll_right:
                // The >= test also blocks while totalI is still 0. For example, i = 3 with totalI
                // = 3 shows the last-page toast and sends no request.
                if (i >= totalI)
                {
                    Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
                } else
                {
                    i++;
                    getListData(i);
                }
                break;
            case R.id.tv_start:
                // Empty input is rejected before parsing, so parseInt is never called on an empty
                // string.
                if (TextUtils.isEmpty(numEt.getText().toString()))
                {
                    Toast.makeText(this, "请输入正确页码", Toast.LENGTH_SHORT).show();
                } else
                {
                    int no = Integer.parseInt(numEt.getText().toString());
                    // Only pages 1 through totalI are accepted. With totalI = 5, entering 0 or 6
                    // shows the toast and leaves i unchanged.
                    if (1 <= no && no <= totalI)
                    {
                        i = no;
                        getListData(i);
                    } else
                    {
                        Toast.makeText(this, "请输入正确页码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_play:
                // Plays whatever address the most recent page response stored in url.
                playIv.setVisibility(View.GONE);
                SuperPlayerModel playerModel = new SuperPlayerModel();
                playerModel.url = url;
                playerView.playWithModel(playerModel);
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_specialtraining;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // As in SpecialOneActivity, pausing and setP are skipped only in mode 3.
        if (playerView.getPlayMode() != 3)
        {
            playerView.onPause();
            playerView.setP();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // release always runs first; resetPlayer follows only when the mode is not 3.
        playerView.release();
        if (playerView.getPlayMode() != 3)
        {
            playerView.resetPlayer();
        }
    }

    @Override
    public boolean isShowTitle()
    {
        // No base title bar is shown, because this layout has its own back button, iv_back.
        return false;
    }
}
