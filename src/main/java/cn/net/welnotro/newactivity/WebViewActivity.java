/*
 * Shows the membership purchase screen. It fetches the membership list, shows the first entry's
 * price, and passes that entry's id and price to VipOrderActivity when either open control is
 * tapped. The share button opens a SharePickerView. Type 0 sends a WeChat mini program card from a
 * background thread, with a thumbnail downloaded by getBitMBitmap and shrunk by getThumb and
 * bmpToByteArray. Any other type goes to WxShareAndLoginUtils.WxUrlShare as a link share.
 */
package cn.net.welnotro.newactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.util.HostSettings;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOrderActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.onefrag.vip.VipBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.tcview.SharePickerView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class WebViewActivity extends BaseActivity {

    private TextView moneyTv;
    private TextView moneysTv;
    private ImageView openIv;
    private TextView openTv;
    private TextView yuanjiaTv;
    /**
     * id and money stay -1 until the membership request succeeds, so a tap before then sends -1 to
     * VipOrderActivity.
     */
    private int id = -1;
    private double money = -1;
    private ImageView vipIv;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("开通会员");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        moneyTv = (TextView) findViewById(R.id.tv_web_money);
        moneysTv = (TextView) findViewById(R.id.tv_web_moneys);
        openIv = (ImageView) findViewById(R.id.iv_web_open);
        openTv = (TextView) findViewById(R.id.tv_web_open);
        yuanjiaTv = (TextView) findViewById(R.id.tv_web_yj);
        vipIv = (ImageView) findViewById(R.id.iv_homevip);
    }

    @Override
    protected void initData() {
        super.initData();
        // Allows network I/O on the main thread. getBitMBitmap downloads the share thumbnail
        // on a worker thread.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        // rightIv and rightRl come from BaseActivity; here they act as the share button.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        // setFlags replaces every paint flag, so ANTI_ALIAS is set again alongside the
        // strike-through.
        yuanjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The request passes an empty name and uses only the first VipBean. An empty list makes
        // get(0) throw inside onSuccess.
        RetrofitFactory.getInstence()
                .API()
                .getMemberShipName("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipBean>>() {
                    @Override
                    protected void onSuccess(List<VipBean> list) throws Exception {
                        moneyTv.setText(list.get(0).getMembershipPrice() + "");
                        moneysTv.setText(list.get(0).getMembershipPrice() + "");
                        id = (int) list.get(0).getMembershipID();
                        money = (double) list.get(0).getMembershipPrice();
                    }
                });
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewActivity.this, VipOrderActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("money", money);
                startActivity(intent);
            }
        });
        openIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewActivity.this, VipOrderActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("money", money);
                startActivity(intent);
            }
        });

        vipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                // The extra fromType2 with the value "course_detail2" marks this particular launch
                // of MainActivity.
                intent.putExtra("fromType2", "course_detail2");
                startActivity(intent);
            }
        });

        rightRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        SharePickerView sharePickerView = new SharePickerView(this, R.style.Dialog);
        sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {if (type == 0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String APP_ID = "WX_APP_ID_PLACEHOLDER";
                                String WXCHAT_MINI_AppID = "WX_MINI_PROGRAM_ID_PLACEHOLDER";
                                String Mini_Url = "pages/courseList/toBuyVipPage/toBuyVipPage";
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(WebViewActivity.this, APP_ID, false);
                                //将该app注册到微信
                                msgApi.registerApp(APP_ID);
                                WXMediaMessage msg = null;
                                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                miniProgramObj.webpageUrl = "http://www.vendor.example/mobile/new_zhong/forAppVip";
                                miniProgramObj.miniprogramType = 0;
                                miniProgramObj.userName = WXCHAT_MINI_AppID;     // 小程序原始id
                                miniProgramObj.path = Mini_Url;            //小程序页面路径
                                msg = new WXMediaMessage(miniProgramObj);
                                msg.title = "业内权威金牌讲师带你一起学习环保知识";                    // 小程序消息title
                                msg.description = "小程序消息Desc";               // 小程序消息desc
                                // If the download or the decode fails, getThumb receives null and
                                // thumbData stays null.
                                msg.thumbData = getThumb(getBitMBitmap(HostSettings.url("http://data.vendor.example/images/vip/vip.png")));

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // transaction becomes "webpage" followed by the current
                                // milliseconds, for example "webpage12345" at 12345 ms, which
                                // gives each request its own tag.
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                // WXSceneSession sends the card to a single chat.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                msgApi.sendReq(req);
                            }
                        }).start();
                    } else {
                        WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                        WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "http://www.vendor.example/mobile/new_zhong/forAppVip",
                                "业内权威金牌讲师带你一起学习环保知识", "汲取100+专业讲师的经验沉淀，做数字化时代通理论，精技术的环保人才！", "http://data.vendor.example/images/vip/vip.png", type);
                    }

            }

            @Override
            public void getCopyBack() {
            }
        });
        sharePickerView.show();
    }


    /**
     * 根据url获取网络bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap getBitMBitmap(String path) {
        // Returns null when connecting or reading throws IOException, and also when BitmapFactory
        // cannot decode the stream. try-with-resources closes the input stream either way.
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取小程序缩略图的缩略图
     *
     * @param bmp
     * @return
     */
    private byte[] getThumb(Bitmap bmp) {
        byte[] bytes = null;
        if (bmp == null) {
            return bytes;
        }
        // Scales to a fixed 400 by 400, ignoring the source aspect ratio, with filtering on.
        // bmpToByteArray recycles the scaled thumb, and the downloaded source is recycled on the
        // next line.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 400, 400, true);
        bytes = bmpToByteArray(thumb, true);
        bmp.recycle();

        return bytes;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory. When needRecycle is true the bitmap
     * cannot be drawn afterwards, so callers must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // The bytes are already copied out before this point, and closing a
            // ByteArrayOutputStream has no effect.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // A null type yields the millisecond count alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
