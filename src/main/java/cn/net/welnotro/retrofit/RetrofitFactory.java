/*
 * Builds the app's API client once and shares it. The OkHttp client has 15-second connect, read
 * and write timeouts and two interceptors. Retrofit parses JSON with Gson, returns RxJava 2 types
 * and takes its base URL through HostSettings.url, so a "welnotro.http" system property can
 * redirect it. getInstence lazily creates the single instance, and API returns the interface proxy
 * it built.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.util.HostSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Static, but assigned only inside the private constructor, so it stays null until getInstence
     * has run once.
     */
    private static APIFile mAPIFunction;
    private static RetrofitFactory mRetrofitFactory;

    private RetrofitFactory() {

        // OkHttp runs application interceptors in the order they are added, so the log interceptor
        // sees the request after the header interceptor has handled it.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(BaseInterceptor.HeaderInterceptor())
                .addInterceptor(BaseInterceptor.LogInterceptor())
                .build();

        // HostSettings.url returns the address unchanged unless the system property is set; if it
        // is set, the host is swapped and the "/" path kept.
        mAPIFunction = new Retrofit.Builder()
                .baseUrl(HostSettings.url("http://www.app.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(APIFile.class);
    }

    //单例模式
    public static RetrofitFactory getInstence() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from building two clients.
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory();
                }
            }
        }
        return mRetrofitFactory;
    }

    /**
     * Call getInstence first, because this only returns the proxy built in the constructor.
     */
    public APIFile API() {
        return mAPIFunction;
    }
}
