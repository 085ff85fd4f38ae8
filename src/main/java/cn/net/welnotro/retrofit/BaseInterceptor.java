/*
 * Builds two OkHttp interceptors: a logging interceptor at BODY level whose logger ignores every
 * message, and a header interceptor that attaches the saved login token to outgoing requests.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.util.SPManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BaseInterceptor {

    public static String TAG = "---XIER---";

    /**
     * 获取日志拦截器
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);//BODY
    }

    /**
     * 获取请求头拦截器
     */
    public static Interceptor HeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String token = SPManager.getInstance(BaseApplication.getContext()).getValue("token", String.class);
                // The token is read from shared preferences on each request, so a new login or a
                // logout takes effect on the next call. With no stored token, the request is sent
                // unchanged without a "token" header.
                if (token != null) {
                    return chain.proceed(request.newBuilder().addHeader("token", token).build());
                } else {
                    return chain.proceed(request);
                }
            }
        };
    }
}
