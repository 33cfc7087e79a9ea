/*
 * Lazily creates one shared OkHttp client with fixed timeouts. It then hands out Retrofit
 * instances for any base URL, all of which send their calls through that client.
 */
package com.norvitor.abp.aneu.https;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances (Gson bodies, RxJava2 calls) that share one OkHttp client.
 */
public class RemoteHelper {

    private static RemoteHelper sInstance;
    private final OkHttpClient mOkHttpClient;

    private RemoteHelper() {
        // Connect gives up after 10 s; reads and writes each give up after 15 s without progress.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized RemoteHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteHelper();
        }
        return sInstance;
    }

    /**
     * Each call builds a new Retrofit, so callers keep the instance they need. Retrofit rejects a
     * base URL that does not end in "/".
     */
    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
