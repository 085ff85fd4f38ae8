/*
 * Builds one Retrofit client for the APIXiEr interface and shares it through a lazily created
 * singleton. The first getInstence call runs the private constructor, which stores the generated
 * API in a static field. API() returns that field afterwards.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.util.HostSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadRetrofitFactory {


    private static APIXiEr mAPIFunction;
    private static DownloadRetrofitFactory mRetrofitFactory;

    private DownloadRetrofitFactory() {

        // Connect timeout is 15 seconds, and read and write are 5 seconds each; every request
        // passes through the logging interceptor.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(BaseInterceptor.LogInterceptor())
                .build();

        mAPIFunction = new Retrofit.Builder()
                .baseUrl(HostSettings.url("http://video.app.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(APIXiEr.class);
    }

    //单例模式
    public static DownloadRetrofitFactory getInstence() {
        // The check is repeated inside the lock so that two threads racing here create only one
        // instance.
        if (mRetrofitFactory == null) {
            synchronized (DownloadRetrofitFactory.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new DownloadRetrofitFactory();
                }
            }
        }
        return mRetrofitFactory;
    }

    public APIXiEr API() {
        return mAPIFunction;
    }

}
