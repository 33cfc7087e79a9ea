package com.norvitor.abp.aneu.https;

import com.norvitor.abp.aneu.ad.listener.OFF;
import com.norvitor.abp.aneu.ui.entity.News;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Endpoints of the news and ad-switch server.
 */
public interface BookApi {

    /** News of one category; the map carries "type" and "key" as query parameters. */
    @GET("news/index")
    Observable<News> getNews(@QueryMap HashMap<String, String> map);

    /** Ad switch; the map carries rtype, token, uuid and appid as form fields. */
    @FormUrlEncoded
    @POST("api/off")
    Observable<OFF> requestOFF(@FieldMap HashMap<String, Object> map);
}
