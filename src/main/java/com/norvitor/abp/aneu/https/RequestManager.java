/*
 * Builds the parameter maps for two remote requests and sends them through RemoteRepository. Each
 * request runs on the RxJava io scheduler. The result is delivered on the Android main thread, so
 * listener callbacks can touch views. An anonymous Subject acts as the observer. It turns the
 * response, or the error, into a success or failure call on the caller's listener. Failure kind 1
 * marks a request that errored; kind 0 marks a response that arrived without usable data.
 */
package com.norvitor.abp.aneu.https;

import com.norvitor.abp.aneu.ad.listener.OFF;
import com.norvitor.abp.aneu.ad.listener.OnOFFListener;
import com.norvitor.abp.aneu.ad.util.AD;
import com.norvitor.abp.aneu.ad.util.Md5;
import com.norvitor.abp.aneu.https.listener.OnNewsListener;
import com.norvitor.abp.aneu.ui.entity.News;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class RequestManager {

    /**
     * Lazily created by getInstance; nothing in the manager holds per-request state, so one
     * instance serves all callers.
     */
    private static RequestManager instance;
    private static final String TAG = RequestManager.class.getName();
    private static final String OFF_APPID = "YOUR_APP_ID";


    /**
     * Double-checked lazy creation, so repeated calls return the same manager.
     */
    public static RequestManager getInstance() {
        if (null == instance) {
            synchronized ("") {
                if (null == instance) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void requestOFF(OnOFFListener l) {
        // A new UUID for each call, so both the uuid parameter and the token differ on every
        // request.
        String uuid = UUID.randomUUID().toString();
        // The token is an MD5 of the underscore-joined string
        // "<OS_TYPE>_<uuid>_<uuid>_<OFF_APPID>_<AD.getCurrentDate()>". The same uuid and app id
        // are also sent in plain form below.
        String token = Md5.md5Decode32(Urls.OS_TYPE + "_" + uuid + "_" + uuid + "_" + OFF_APPID + "_" + AD.getCurrentDate());
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtype", Urls.OS_TYPE);
        map.put("token", token);
        map.put("uuid", uuid);
        map.put("appid", OFF_APPID);

        // Subscribing starts the request. Only onNext and onError act: the other overrides are
        // empty or return fixed values, and the Disposable is not kept.
        RemoteRepository.getInstance().requestOFF(map, Urls.API_BASE_URL).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subject<OFF>() {
            @Override
            protected void subscribeActual(Observer<? super OFF> observer) {

            }

            @Override
            public boolean hasObservers() {
                return false;
            }

            @Override
            public boolean hasThrowable() {
                return false;
            }

            @Override
            public boolean hasComplete() {
                return false;
            }

            @Override
            public Throwable getThrowable() {
                return null;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OFF off) {
                // A response with code 1 passes its data to onOffSuccess. Any other code calls
                // onOffFail with kind 0 and the server's message. A null response calls onOffFail
                // with kind 0 and a fixed text.
                if (off != null ) {
                    if (off.getCode() == 1) {
                        l.onOffSuccess(off.getData());
                    } else {
                        l.onOffFail(0, off.getMessage());
                    }
                }else {
                    l.onOffFail(0,"数据请为空");
                }
            }

            @Override
            public void onError(Throwable e) {
                l.onOffFail(1, "数据请求失败，请检查当前网络");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * onNewsSuccess is called only when stat is 1 and the data list is non-null and non-empty;
     * any other answer calls onNewsFail with kind 0.
     */
    public void requestNews(String type,OnNewsListener l) {
        // The news request sends only the category type and the fixed Urls.NEWS_Key.
        HashMap<String,String > map = new HashMap<>();
        map.put("type",type);
        map.put("key",Urls.NEWS_Key);
        // The request runs on the io scheduler and its result is delivered on the main thread.
        RemoteRepository.getInstance().getNews(map,Urls.NEWS_API_BASE_URL).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subject<News>() {
            @Override
            protected void subscribeActual(Observer<? super News> observer) {

            }

            @Override
            public boolean hasObservers() {
                return false;
            }

            @Override
            public boolean hasThrowable() {
                return false;
            }

            @Override
            public boolean hasComplete() {
                return false;
            }

            @Override
            public Throwable getThrowable() {
                return null;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(News news) {
                // A null response reaches neither listener callback, so the caller gets no answer
                // in that case.
                if (news != null) {
                    if (news.getResult() !=null) {
                        //状态码 1正常
                        if ( news.getResult().getStat() == 1) {
                            List<News.ResultBean.Data> data = news.getResult().getData();
                            if (data != null && data.size() > 0) {
                                l.onNewsSuccess(data);
                            } else {
                                l.onNewsFail(0,"暂无数据");
                            }
                        } else {
                            l.onNewsFail(0,"暂无数据");
                        }
                    }else {
                        l.onNewsFail(0,"暂无数据");

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Kind 1 is used only here, for a failed request; kind 0 means a response arrived
                // without news.
                l.onNewsFail(1,"数据请求失败，请检查当前网络");
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
