/*
 * Sets up the VIP page, which has two tabs and a share button. Clicking a tab restyles both tabs
 * and swaps either CourseVipFragment or GHKVipFragment into the frag_vip container. The share
 * button opens a SharePickerView, and the picked type decides the path. Type 0 builds a WeChat
 * mini-program card on a worker thread; it downloads the thumbnail, scales it to 400x400 and
 * encodes it as JPEG bytes. Any other type is handed to WxShareAndLoginUtils as a link share.
 * initData and initOnclick use the views that initView looks up, so initView must run before them.
 */
package cn.net.welnotro.activity.onefrag.vip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.fragment.onefrag.vip.CourseVipFragment;
import cn.net.welnotro.fragment.onefrag.vip.GHKVipFragment;
import cn.net.welnotro.util.HostSettings;
import cn.net.welnotro.util.tcview.SharePickerView;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 功能：开通会员Activity
 */

public class VipOpenActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleTv,oneTv,twoTv;
    private ImageView backIv,rightIv;
    private LinearLayout oneLl,twoLl;
    /**
     * Holds the most recent transaction only; each use begins a new one rather than reusing this.
     */
    private FragmentTransaction transaction;

    @Override
    protected int setLayout() {
        return R.layout.activity_vipopen;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
    }

    @Override
    protected void initData() {
        titleTv.setText("开通会员");

        /**
         * 分享小程序
         */
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts all StrictMode checks on the UI thread; the share handler downloads the
        // thumbnail on a background thread.
        StrictMode.setThreadPolicy(policy);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        // Puts the course fragment into frag_vip as the first content; the tab clicks later
        // replace it.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frag_vip,new CourseVipFragment());
        transaction.commit();

        // Styles the first tab as selected so it matches the fragment just added. The icon's
        // bounds are set to its intrinsic size because setCompoundDrawables draws with the
        // drawable's own bounds, and empty bounds would show nothing.
        Drawable img1 = getDrawable(R.mipmap.vipopen1_1);
        img1.setBounds(0,0,img1.getIntrinsicWidth(),img1.getIntrinsicHeight());
        oneTv.setTextColor(0xffd19c69);
        oneLl.setBackgroundColor(0xff383439);
        oneTv.setCompoundDrawables(getResources().getDrawable(R.mipmap.vipopen1_1),null,null,null);
        oneTv.setCompoundDrawables(img1,null,null,null);
        // The second tab starts deselected: grey text, no icon and a white background.
        twoTv.setTextColor(0xff797979);
        twoTv.setCompoundDrawables(null,null,null,null);
        twoLl.setBackgroundColor(0xffffffff);

    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh transaction is begun on every click because a committed transaction cannot be
        // committed again. In the back and share branches it is never committed and has no effect.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right://右上角分享
                showShareDialog();
                break;
            case R.id.ll_one:
                // Applies the same selected styling as initData to tab one, then the course
                // fragment replaces whatever occupies frag_vip.
                Drawable img1 = getDrawable(R.mipmap.vipopen1_1);
                img1.setBounds(0,0,img1.getIntrinsicWidth(),img1.getIntrinsicHeight());
                oneLl.setBackgroundColor(0xff383439);
                oneTv.setTextColor(0xffd19c69);
                oneTv.setCompoundDrawables(img1,null,null,null);
                twoLl.setBackgroundColor(0xffffFFFF);
                twoTv.setTextColor(0xff797979);
                twoTv.setCompoundDrawables(null,null,null,null);

                transaction.replace(R.id.frag_vip,new CourseVipFragment());
                transaction.commit();
                break;
            case R.id.ll_two:
                // Mirrors the first tab: the styles swap and GHKVipFragment replaces the current
                // fragment.
                Drawable img2 = getDrawable(R.mipmap.vipopen1_2);
                img2.setBounds(0,0,img2.getIntrinsicWidth(),img2.getIntrinsicHeight());
                oneLl.setBackgroundColor(0xffffFFFF);
                oneTv.setTextColor(0xff797979);
                oneTv.setCompoundDrawables(null,null,null,null);
                twoLl.setBackgroundColor(0xff383439);
                twoTv.setTextColor(0xffd19c69);
                twoTv.setCompoundDrawables(img2,null,null,null);

                transaction.replace(R.id.frag_vip,new GHKVipFragment());
                transaction.commit();
                break;

            default:
                break;
        }
    }

    /**
     * 分享弹窗
     */
    private void showShareDialog() {
        // The picker reports the chosen type through the callback. Only type 0 sends a
        // mini-program card; any other value goes to the link share with that type passed on
        // unchanged.
        SharePickerView sharePickerView = new SharePickerView(this, R.style.Dialog);
        sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                if (type==0){
                    // Runs on a new thread because the thumbnail download below blocks; sendReq is
                    // also issued from this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        //小程序分享
                        IWXAPI api = WXAPIFactory.createWXAPI(VipOpenActivity.this, "YOUR_WX_APP_ID", false);
                        api.registerApp("YOUR_WX_APP_ID");

                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();     //小程序消息对象
                        miniProgramObj.webpageUrl = "http://www.host.example/mobile/new_zhong/forAppVip";  //跳转网页
                        miniProgramObj.miniprogramType = 0;                                 //小程序的类型
                        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";                    //小程序原始ID
                        miniProgramObj.path = "pages/courseList/toBuyVipPage/toBuyVipPage";

                        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObj);   //小程序消息
                        mediaMessage.title = "业内权威金牌讲师带你一起学习环保知识";
                        mediaMessage.description = "小程序消息Desc";           //小程序消息DESC

                        // The image download blocks this background thread until it finishes. If it fails,
                        // getBitMBitmap returns null.
                        mediaMessage.thumbData = getThumb(getBitMBitmap(HostSettings.url("http://data.host.example/images/vip/vip.png")));

                        // WXSceneSession sends the card to a chat session; transaction is
                        // "webpage" followed by the current millis.
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
                        req.message = mediaMessage;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);

                        }
                    }).start();
                }else{
                    //链接分享
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    // Uses the application context and the same page link and image URL as the
                    // mini-program card, with the link's own title and description.
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "http://www.host.example/mobile/new_zhong/forAppVip",
                            "业内权威金牌讲师带你一起学习环保知识",
                            "汲取100+专业讲师的经验沉淀，做数字化时代通理论，精技术的环保人才！",
                            "http://data.host.example/images/vip/vip.png",type);
                }
            }

            @Override
            public void getCopyBack() {

            }
        });
        sharePickerView.show();
    }
    /**
     * 获得url图片
     */
    public static Bitmap getBitMBitmap(String url) {
        // bitmap stays null if the URL is malformed, the connection or read throws IOException, or
        // decodeStream cannot decode the bytes. The finally block still closes the stream and
        // disconnects HTTP connections in each of these cases.
        Bitmap bitmap = null;
        URLConnection conn = null;
        InputStream is = null;
        try {
            URL fileUrl = new URL(url);
            conn = fileUrl.openConnection();
            conn.connect();
            is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only HTTP(S) connections expose disconnect(); for other schemes the closed stream is
            // all that is released.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 设置缩略图
     */
    private byte[] getThumb(Bitmap bitmap) {
        // A failed download gives null here, which leaves the message's thumbData null.
        if (bitmap == null) {
            return null;
        }
        // Scales to 400x400 whatever the aspect ratio, so an 800x400 image is squeezed to half its
        // width; the true flag enables filtering for a smoother result.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        // bmpToByteArray recycles the scaled copy and the next line recycles the downloaded
        // original, so neither bitmap may be used after this method.
        byte[] result = bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        return result;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes as JPEG at maximum quality; the bitmap is recycled only after compress has read
        // it.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before the stream is closed, and a failure to close is only
        // logged.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Builds a per-request id by appending System.currentTimeMillis() to the type: "webpage" at
     * millis 12345 gives "webpage12345", and a null type gives just "12345".
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
