/*
 * Runs the advert step between the splash screen and MainActivity. It asks getAdvertisement what
 * to show: type 0 goes straight on, and any other type loads an image and starts a five-second
 * countdown that opens MainActivity when it reaches zero. The counter field time is shared by the
 * countdown runnable, the lifecycle hooks and the click handler. Clicks set it to -10 so a queued
 * tick stops itself; onStop removes the tick, and onRestart reposts it only while time is still
 * positive. Tapping the image routes by the stored type and productType: straight to MainActivity
 * with extras, through a getPageProductLists request for the first CourseBean, or to an external
 * VIEW intent for the stored path.
 */
package cn.net.welnotro.activity.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.HostSettings;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeTv;
    private ImageView photoIv;
    /**
     * time is the number of seconds left. type stays -1 until the advert response arrives, so an
     * image tap before then falls through to the final else branch and sends type extra 8.
     */
    private int time = 5, type = -1;
    private String url = "";

    /**
     * productType and productId are copied from the response and are only read when type is 2.
     */
    private int productType=-1;//产品类型
    private long productId=-1;//产品id

    /**
     * Created when the activity is constructed, so it posts to the main thread, where the tick may
     * update the label and start activities.
     */
    final Handler handler = new Handler();
    /**
     * Holds the countdown runnable so onStop and onRestart remove and repost the same instance; it
     * stays null while type is 0 or before the response.
     */
    private Runnable tick;

    @Override
    protected void initView() {
        timeTv = findViewById(R.id.tv_time);
        photoIv = findViewById(R.id.iv_adver);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initData() {
        // The date is captured once here; its formatted text is appended to the image URL as a
        // query value, so the URL differs from earlier launches and Glide's URL-keyed cache does
        // not serve an older image.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());

        RetrofitFactory.getInstence().API()
                .getAdvertisement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdvertisementBean>() {
                    @Override
                    protected void onSuccess(AdvertisementBean advertisementBean) throws Exception {
                        // A tap on skip (or back) before the answer has already left the screen.
                        if (isFinishing()) return;
                        // Type 0 means there is no advert to show, so the countdown is never
                        // created.
                        if (advertisementBean.getType() == 0) {
                            Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Stored for onClick, which routes the image tap by these values after
                            // the response has arrived.
                            type = advertisementBean.getType();
                            url = advertisementBean.getPath();
                            productId = advertisementBean.getProductID();
                            productType = advertisementBean.getProductType();
                            Glide.with(AdvertisementActivity.this)
                                    .load(HostSettings.url("http://data.app.example/images/appAdvertisement/appAdvertisement.jpg?time=" + df.format(date)))
                                    .into(photoIv);

                            // 每秒倒计时一次，到0时进入主页
                            handler.postDelayed(tick = new Runnable() {
                                @Override
                                public void run() {
                                    // The tick reposts itself before deciding, and each stopping
                                    // branch removes that fresh copy. Trace from time=5: the ticks
                                    // show 4, 3, 2, 1 and the fifth tick reaches 0 and opens
                                    // MainActivity, about five seconds after the image loads.
                                    handler.postDelayed(this, 1000);
                                    time -= 1;
                                    // A negative value means a click already set time to -10 and
                                    // navigated, so the tick only stops.
                                    if (time < 0)
                                        handler.removeCallbacks(this);
                                    else if (time == 0) {
                                        handler.removeCallbacks(this);
                                        Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // For example, time=3 shows "3S后跳过".
                                        String str = time + "S后跳过";
                                        timeTv.setText(str + "");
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
        // Stops the countdown while the screen is hidden, so it cannot navigate from the
        // background.
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reposts only if the countdown was neither finished nor cancelled by a click (-10).
        // Remaining seconds survive the pause, but the next tick waits a full second.
        if (tick != null && time > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void initOnclick() {
        timeTv.setOnClickListener(this);
        photoIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // -10 makes any tick still queued stop on its next run instead of opening
                // MainActivity a second time.
                time = -10;
                startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.iv_adver:
                time = -10;
                // For type 2, productType 1, 3 and 5 fetch the product list for productId and pass
                // its first CourseBean, while 2 and 4 pass the id directly. Any other productType
                // starts nothing.
                if (type == 2) {

                    if(productType==1){
                        // productId is a long narrowed to int for the request and the extras.
                        RetrofitFactory.getInstence().API().getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        // Only the first row is passed on, together with
                                        // productType under the "type" extra.
                                        CourseBean courseJson1 = pageProductBean.getRows().get(0);
                                        Intent  intent=new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent.putExtra("courseBean",courseJson1);
                                        intent.putExtra("type",productType);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                    }else if(productType==2){
                        Intent intent1 = new Intent(AdvertisementActivity.this, MainActivity.class);
                        intent1.putExtra("id",(int)productId);
                        intent1.putExtra("type",productType);
                        startActivity(intent1);
                        finish();

                    }else if(productType==3){
                        RetrofitFactory.getInstence().API().getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean courseJson1 = pageProductBean.getRows().get(0);
                                        Intent  intent2=new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent2.putExtra("courseBean",courseJson1);
                                        intent2.putExtra("type",productType);
                                        startActivity(intent2);
                                        finish();
                                    }
                                });

                    }else if(productType==4){
                        Intent  intent2=new Intent(AdvertisementActivity.this, MainActivity.class);
                        intent2.putExtra("id",(int)productId);
                        intent2.putExtra("type",productType);
                        startActivity(intent2);
                        finish();

                    }else if(productType==5){
                        RetrofitFactory.getInstence().API().getPageProductLists((int) productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean courseJson1 = pageProductBean.getRows().get(0);
                                        Intent  intent2=new Intent(AdvertisementActivity.this, MainActivity.class);
                                        intent2.putExtra("courseBean",courseJson1);
                                        intent2.putExtra("type",productType);
                                        startActivity(intent2);
                                        finish();
                                    }
                                });

                    }

                } else if (type == 1) {
                    // MainActivity is started before the external viewer for the stored path.
                    startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent1.setData(content_url);
                    startActivity(intent1);
                    finish();
                } else {

                   // Types 3 and 4 become type extras 6 and 7; anything else, including -1 before
                   // any response, becomes 8. This branch starts MainActivity without calling
                   // finish.
                   if (type == 3) {
                        Intent i = new Intent(AdvertisementActivity.this, MainActivity.class);
                        i.putExtra("type", 6);
                        startActivity(i);
                    } else if (type == 4) {
                        Intent i = new Intent(AdvertisementActivity.this, MainActivity.class);
                        i.putExtra("type", 7);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(AdvertisementActivity.this, MainActivity.class);
                        i.putExtra("type", 8);
                        startActivity(i);
                    }
                }
                break;
        }
    }
}
