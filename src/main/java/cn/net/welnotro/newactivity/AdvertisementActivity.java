/*
 * Advertisement screen shown before the main screen. initData asks the server which advertisement
 * to show. Type 0 opens MainActivity at once; any other type stores the link or product details,
 * loads the image, and starts a once-a-second countdown Runnable that opens MainActivity when it
 * reaches zero. Tapping the countdown text skips to MainActivity, and tapping the image opens a
 * target chosen by type and productType. The time field is shared by the countdown and the click
 * handlers; onStop and onRestart pause and resume the countdown, and onDestroy clears the handler.
 */
package cn.net.welnotro.newactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.AdvertisementBean;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告页
 */
public class AdvertisementActivity extends BaseActivity {

    /**
     * Seconds left. A value at or below zero makes a pending tick stop, which the click handlers
     * use by setting it to -10.
     */
    private int time = 5; // 倒计时 , 显示
    private int type = -1; // 广告类型 0-无广告，1-跳转链接，2-跳转商品
    private String url = "";  // type类型为1的时候跳转链接
    private int productType = -1; // type为2时，商品类型
    private long productId = -1; // type为2时，商品id

    private ImageView photoIv; // 图片
    private TextView timeTv; // 时间

    /**
     * Created while the activity is constructed on the main thread, so the tick runs there and may
     * update timeTv directly.
     */
    final Handler handler = new Handler();
    /**
     * Holds the countdown Runnable once it has started, so onStop and onRestart remove and repost
     * the same instance. It stays null for type 0 and until the response arrives.
     */
    private Runnable tick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        timeTv = (TextView) findViewById(R.id.tv_adver);
        photoIv = (ImageView) findViewById(R.id.iv_adver);

    }

    @Override
    protected void initData() {
        super.initData();
        // The date is taken once, when initData runs, and put into the image request's query
        // string. Launches in different seconds therefore request different URLs and do not reuse
        // an image Glide cached under an earlier one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        final Date date = new Date(System.currentTimeMillis());
        RetrofitFactory.getInstence().API()
                .getAdvertisement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdvertisementBean.DataBean>() {
                    @Override
                    protected void onSuccess(final AdvertisementBean.DataBean dataBean) throws Exception {
                        // A tap on skip (or back) before the answer has already left the screen.
                        if (isFinishing()) return;
                        // With type 0 the screen closes before any image loads and no tick is
                        // created, so onStop and onRestart have nothing to pause.
                        if (dataBean.getType() == 0) {
                            Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                            // Every exit to MainActivity carries the same intent_which_fragment
                            // extra and FLAG_ACTIVITY_NEW_TASK.
                            intent.putExtra("intent_which_fragment", 10000001);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AdvertisementActivity.this.startActivity(intent);
                            finish();
                        } else {
                            // Stored for the image click handler to read later. Until this
                            // response arrives, type stays -1 and a tap on the image matches no
                            // branch.
                            type = dataBean.getType();
                            url = dataBean.getPath();
                            productId = dataBean.getProductID();
                            productType = dataBean.getProductType();
                        // Glide.with on this activity ties the load to the activity's lifecycle,
                        // so the load is dropped if the screen is destroyed first.
                        Glide.with(AdvertisementActivity.this).load("http://media.example/images/appAdvertisement/appAdvertisement.jpg?time="+simpleDateFormat.format(date)).into(photoIv);
                            // The first tick runs 1 s after posting. Starting from 5, the runs
                            // show 4, 3, 2 and 1 seconds, and the fifth run reaches 0 and opens
                            // MainActivity, about 5 s after the response.
                            handler.postDelayed(tick = new Runnable() {
                                @Override
                                public void run() {
                                    // The tick posts itself again before checking time, so every
                                    // branch that ends the countdown must remove this callback or
                                    // it would keep firing.
                                    handler.postDelayed(this, 1000);
                                    time--;
                                    // Negative only when a click has already left the screen (time
                                    // set to -10, then lowered to -11 here), so the tick simply
                                    // stops itself.
                                    if (time < 0) {
                                        handler.removeCallbacks(this);
                                    } else if (time == 0) {
                                        handler.removeCallbacks(this);
                                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent.putExtra("intent_which_fragment", 10000001);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AdvertisementActivity.this.startActivity(intent);
                                        finish();
                                    } else {
                                        String skip = time + "S后跳过";
                                        timeTv.setText(skip);
                                    }
                                }
                            }, 1000);
                        }
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // tick is null for type 0 and while the advertisement request is still pending. Otherwise
        // this pauses the countdown while the screen is hidden and keeps the remaining time.
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checking time > 0 keeps a finished or skipped countdown from starting again. The resumed
        // tick waits a full second before its next decrement.
        if (tick != null && time > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting time below zero makes any tick still queued stop itself instead of
                // opening MainActivity a second time.
                time = -10;
                Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                intent.putExtra("intent_which_fragment", 10000001);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdvertisementActivity.this.startActivity(intent);
                finish();
            }
        });
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = -10;
                // For productType 1, 3 and 5 the product is first fetched by id and passed on as a
                // CourseBean; for 2 and 4 the id is passed directly. Any other productType does
                // nothing beyond changing time.
                if (type == 2) { // 跳转商品
                    if (productType == 1) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean data) throws Exception {
                                        // Takes row 0 and casts it, so the response must hold at
                                        // least one row, and that row must be a CourseBean.
                                        CourseBean courseBean = (CourseBean) data.getRows().get(0);
                                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent.putExtra("intent_which_fragment", 10000001);
                                        intent.putExtra("courseBean", courseBean);
                                        intent.putExtra("type", productType);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AdvertisementActivity.this.startActivity(intent);
                                        finish();
                                    }
                                });
                    } else if (productType == 2) {
                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                        intent.putExtra("intent_which_fragment", 10000001);
                        intent.putExtra("id", (int) productId);
                        intent.putExtra("type", productType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AdvertisementActivity.this.startActivity(intent);
                        finish();
                    } else if (productType == 3) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean data) throws Exception {
                                        CourseBean courseBean = (CourseBean) data.getRows().get(0);
                                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent.putExtra("intent_which_fragment", 10000001);
                                        intent.putExtra("courseBean", courseBean);
                                        intent.putExtra("type", productType);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AdvertisementActivity.this.startActivity(intent);
                                        finish();
                                    }
                                });
                    } else if (productType == 4) {
                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                        intent.putExtra("intent_which_fragment", 10000001);
                        intent.putExtra("id", (int) productId);
                        intent.putExtra("type", productType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AdvertisementActivity.this.startActivity(intent);
                        finish();
                    } else if (productType == 5) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean data) throws Exception {
                                        CourseBean courseBean = (CourseBean) data.getRows().get(0);
                                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent.putExtra("intent_which_fragment", 10000001);
                                        intent.putExtra("courseBean", courseBean);
                                        intent.putExtra("type", productType);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AdvertisementActivity.this.startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                } else if (type == 1) { // 跳转链接
                    // Opens MainActivity, then hands the stored url to whatever app handles a VIEW
                    // intent for it. Uri.parse does not check the string, so the path is passed on
                    // exactly as the server sent it.
                    Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                    intent.putExtra("intent_which_fragment", 10000001);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AdvertisementActivity.this.startActivity(intent);
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent2.setData(content_url);
                    AdvertisementActivity.this.startActivity(intent2);
                    finish();
                } else if (type == 3) {
                    Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                    intent.putExtra("intent_which_fragment", 10000001);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 6);
                    AdvertisementActivity.this.startActivity(intent);
                } else if (type == 4) {
                    Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                    intent.putExtra("intent_which_fragment", 10000001);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 7);
                    AdvertisementActivity.this.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback and message, including a queued tick, so none runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
