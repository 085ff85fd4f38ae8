/*
 * Handles WeChat SDK callbacks for login and share. onCreate passes the launching intent to the
 * API, which then calls onResp. A successful login response carries an authorization code:
 * getAccessToken trades it for an access token and openid, and getUserInfo then fetches the
 * profile and posts it as a sticky EventBus event. Both requests are asynchronous OkHttp calls,
 * and the activity finishes from their callbacks, so it stays open until that chain ends or fails.
 * Share results, cancellations, denials and other error codes finish at once.
 */
package cn.net.welnotro.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.net.welnotro.util.HostSettings;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private Context context;
    private static final String TAG = "WXEntryActivity";
    /**
     * Matched against baseResp.getType() in onResp. A successful response of any other type
     * matches neither case and leaves the activity open.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent reads the SDK extras from the intent and dispatches to onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG, "onReq" + baseReq.getType());
    }

    /**
     * 登录成功后用微信返回的code获取access_token和openid等信息
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onResp:------>");
        Log.e(TAG, "error_code:---->" + baseResp.errCode);

        int type = baseResp.getType();

        // Only ERR_OK goes on to look at the response type; every error code ends in finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (type) {
                    // The cast to SendAuth.Resp relies on type 1 being an auth response here. Its
                    // code is consumed by the token request that follows.
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,立马再去请求access_token
                        String code = ((SendAuth.Resp) baseResp).code;
                        getAccessToken(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        finish();
                        break;
                }
                break;
            //发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            //发送被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                finish();
                break;

            }


    }

    //access_token接口调用请求
    private void getAccessToken(String code) {
        OkHttpClient client = new OkHttpClient();
        // The same four parameters are sent both in this form body and in the query string built
        // below.
        FormBody requestBody = new FormBody.Builder()
                .add("appid","YOUR_WX_APP_ID")
                .add("secret","YOUR_WX_APP_SECRET")
                .add("code",code) //这里的code其实就是微信返回的code
                .add("grant_type","authorization_code")
                .build();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID"
                +"&secret="+ "YOUR_WX_APP_SECRET"
                +"&code="+code+"&grant_type=authorization_code";
        Request request = new Request.Builder()
                .url(HostSettings.url(url))
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread. The callbacks run on an OkHttp worker thread,
        // and finish is called from there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String info = response.body().string();
                //用fastjson把返回的字符串转换为实体类
                AccessToken weiXinToken = JSONObject.parseObject(info, new TypeReference<AccessToken>() {});
                // A reply without access_token, such as an error body, ends the flow without
                // posting any event.
                if(weiXinToken != null && weiXinToken.getAccess_token()!=null) {
                    getUserInfo(weiXinToken.getAccess_token(), weiXinToken.getOpenid());
                } else {
                    finish();
                }
            }
        });
    }

    //拉取用户信息(需scope为 snsapi_userinfo)
    private void getUserInfo(String access_token, String openid) {

        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("access_token",access_token)
                .add("openid", openid)
                .build();
        Request request = new Request.Builder()
                .url(HostSettings.url("https://api.weixin.qq.com/sns/userinfo"))
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                WXUserInfo  wxUserInfo = JSONObject.parseObject(info, new TypeReference<WXUserInfo>() {});
                // Posted as sticky so that a subscriber registering after this activity has
                // finished still receives the latest user info.
                EventBus.getDefault().postSticky(wxUserInfo); //这里发送用EventBus来传递
                finish();
            }
        });
    }

}
