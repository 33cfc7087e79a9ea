/*
 * Hands out one shared instance that builds a fresh Retrofit service for the base URL of each
 * request, through RemoteHelper. The two request methods pass their parameter map to that service
 * and return its Observable unchanged.
 */
package com.norvitor.abp.aneu.https;

import com.norvitor.abp.aneu.ad.listener.OFF;
import com.norvitor.abp.aneu.ui.entity.News;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Retrofit;

public class RemoteRepository {

    private BookApi mBookApi;
    private static RemoteRepository sInstance;
    private Retrofit mRetrofit;
    /**
     * Double-checked lazy creation, so every caller gets the same RemoteRepository instance.
     */
    public static RemoteRepository getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call overwrites mRetrofit and mBookApi with a service for this baseUrl, so the two
     * fields hold only the last base URL used.
     */
    public BookApi getBookApi(String baseUrl) {
        mRetrofit = RemoteHelper.getInstance().getRetrofit(baseUrl);
        mBookApi = mRetrofit.create(BookApi.class);
        return mBookApi;
    }

    public Observable<OFF> requestOFF(HashMap<String, Object> map,String baseUrl) {
        return getBookApi(baseUrl).requestOFF(map);
    }
    public Observable<News> getNews(HashMap<String,String> map,String baseUrl) {
       return getBookApi(baseUrl).getNews(map);
    }
}
