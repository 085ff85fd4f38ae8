/*
 * Static helpers that send login and share requests to WeChat through a single IWXAPI kept in a
 * static field. Each sender first calls judgeCanGo, which creates and registers that API on first
 * use. It then fills an SDK request and passes it to sendReq. The URL shares run on a new thread
 * because they download or decode a thumbnail before sending. Login only starts the authorization;
 * the resulting code comes back through WXEntryActivity's onResp.
 */
package cn.net.welnotro.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.util.ImageUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 *   分享 微信朋友圈 WxShareAndLoginUtils.WECHAT_MOMENT ;
 *       微信好友 WxShareAndLoginUtils.WECHAT_FRIEND ;
 */
public class WxShareAndLoginUtils {
    //微信朋友圈
    public static int WECHAT_MOMENT = 1;
    //微信好友
    public static int WECHAT_FRIEND = 0;
    /**
     * Null until getWXAPI first runs, and every sendReq below relies on judgeCanGo having set it.
     * The API is created with the first context passed; later contexts are ignored.
     */
    private static IWXAPI iwxapi;
    //需要获取WxShareAndLoginUtils里的微信api，可以调用getWXAPI这个方法
    public static IWXAPI getWXAPI(Context context){
        if(iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            // Registration happens only once, together with creation.
            iwxapi.registerApp("YOUR_WX_APP_ID");  //将应用注册到微信
        }
        return iwxapi;
    }
    //纯登录，其实主要是获取code，方便拿到用户信息
    public static void WxLogin(Context context) {
        if(!judgeCanGo(context)){
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the scope that the user-info request in WXEntryActivity needs.
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        iwxapi.sendReq(req);
    }

    //纯文字分享
    public static void WxTextShare(Context context,String text,int scene) {
        if(!judgeCanGo(context)){
            return;
        }
        // 初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req  req = new SendMessageToWX.Req();
        // The current time in milliseconds as a string gives each request its own transaction id,
        // unless two requests are built in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        iwxapi.sendReq(req);
    }
    //纯图片分享
    public static void WxBitmapShare(Context context, Bitmap bmp,int scene) {
        if(!judgeCanGo(context)){
            return;
        }
        try {
            //初始化 WXImageObject 和 WXMediaMessage 对象
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            // The thumbnail is scaled to exactly 200 by 200 whatever the source shape. An 800 by
            // 400 image therefore has its width cut fourfold and its height twofold.
            msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp,true);
            // 构造一个Req
            SendMessageToWX.Req  req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            iwxapi.sendReq(req);

        }catch (Exception e){
        }
        finally {
            // Any exception ends the share with nothing sent and nothing reported. This recycle
            // runs either way, so the caller must not use the bitmap after this call.
            bmp.recycle();
        }
    }

    //网址分享
    public static void WxUrlShare(final Context context, final String url, final String title, final String description, final String imgUrl, final int judge) {
        // Runs on a new thread because getBitMBitmap opens a network connection, which Android
        // does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if(!judgeCanGo(context)){
                    return;
                }
                Bitmap bmp;
                //下载网络图片
                bmp = getBitMBitmap(imgUrl);
                //初始化WXWebpageObject和WXMediaMessage
                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageObj);
                msg.title = title;
                msg.description = description;
                //缩略图
                Bitmap thumbBmp = null;
                if(bmp!=null) {
                    // createScaledBitmap can return the same object when the size already matches,
                    // so the original is recycled only when a new bitmap came back. If the
                    // download failed, the bundled default_img1 is used unscaled as the thumbnail.
                    thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                    //bmp回收
                    if(thumbBmp != bmp) bmp.recycle();

                }else{
                    bmp = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                            R.mipmap.default_img1);
                    thumbBmp = bmp;
                }
                msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp,true);
                //构造Req
                SendMessageToWX.Req  req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // judge values 0, 1 and 2 map to chat, timeline and favorites. Any other value
                // leaves scene unset on the request.
                if(judge == 0){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else if(judge == 1){
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }else if(judge == 2){
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                }
                iwxapi.sendReq(req);
            }
        }).start();
    }

    //网址分享，缩略图使用本地资源
    public static void WxUrlShares(final Context context, final String url, final String title, final String description, final int imgUrl, final int judge) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if(!judgeCanGo(context)){
                    return;
                }
                Bitmap bmp;
                // Here imgUrl is a drawable resource id, not a URL. decodeResource returns null if
                // the resource cannot be decoded, which leads to the default image.
                bmp = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),imgUrl);
                //初始化WXWebpageObject和WXMediaMessage
                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageObj);
                msg.title = title;
                msg.description = description;
                //缩略图
                Bitmap thumbBmp = null;
                if(bmp!=null) {
                    thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                    //bmp回收
                    if(thumbBmp != bmp) bmp.recycle();
                }else{
                    bmp = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                            R.mipmap.default_img1);
                    thumbBmp = bmp;
                }
                msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp,true);
                //构造Req
                SendMessageToWX.Req  req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                if(judge == 0){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else if(judge == 1){
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }else if(judge == 2){
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                }
                iwxapi.sendReq(req);
            }
        }).start();
    }

    //初始化微信api，目前总是返回true
    private static boolean judgeCanGo(Context context){
        // This call ensures iwxapi is non-null before any sendReq.
        getWXAPI(context);
        return true;
    }

    /**
     * Opens the URL, decodes the whole stream into a bitmap, and returns null on failure. That
     * covers a failed connection, a malformed URL (a subclass of IOException) and data that is not
     * a decodable image. The stream is closed whenever it was opened.
     */
    public static Bitmap getBitMBitmap(String urlString) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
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
        }
        return bitmap;
    }
}
