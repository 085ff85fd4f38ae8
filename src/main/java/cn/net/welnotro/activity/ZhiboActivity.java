/*
 * Plays a video for a course item passed in the launching intent. onCreate reads a CourseBean from
 * the "payerBean" extra and asks the presenter for product details. The presenter then calls
 * setView with a ProductBean, which is stored and used to set up and start the player. Playback is
 * released on pause, the saved progress for the play URL is cleared on destroy, and back and key
 * presses go to the player before the activity.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.ZhiboActivityContract;
import cn.net.welnotro.presenterimpl.ZhiboActivityImpl;

import com.bumptech.glide.Glide;

public class ZhiboActivity extends BaseMvpActivity<ZhiboActivityContract.IZhiboActivityPresenter> implements ZhiboActivityContract.IZhiboActivityView {

    @BindView(R.id.video_player)
    JZVideoPlayerStandard mPlayerView;
    private ProductBean mProductBean;
    private CourseBean mItemBean;

    @Override
    protected ZhiboActivityContract.IZhiboActivityPresenter createPresenter() {
        return new ZhiboActivityImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhibo;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        setTitleName("直播");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a CourseBean or the cast throws.
        mItemBean = (CourseBean) getIntent().getSerializableExtra("payerBean");
        // The player is not set up here. Setup waits until the presenter answers through setView
        // with the product.
        mPresenter.reqProductDetail(mItemBean);
    }

    /**
     * Call only after mProductBean is set, as setView does. It loads the play URL and product name
     * into the player in normal window mode and shows the thumbnail through Glide. It then clicks
     * the start button so playback begins without a user tap.
     */
    private void initPlayList() {
        mPlayerView.setUp(mProductBean.getPlayUrl()
                , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, mProductBean.getProductName());
        Glide.with(getApplicationContext()).load(mProductBean.getThumbnailUrl()).into(mPlayerView.thumbImageView);
        mPlayerView.startButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video on pause stops playback once the screen leaves the foreground.
        // onResume does nothing to restart it.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the product may not have been loaded yet
        if (mProductBean != null) {
            JZVideoPlayer.clearSavedProgress(this, mProductBean.getPlayUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setView(ProductBean bean) {
        mProductBean = bean;
        initPlayList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the player handles is reported as handled; any other key goes to the default
        // handling.
        if (mPlayerView != null&&mPlayerView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
