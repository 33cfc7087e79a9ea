package com.norvitor.abp.aneu.https.listener;

import com.norvitor.abp.aneu.ui.entity.News;

import java.util.List;

public interface OnNewsListener {

    void onNewsSuccess(List<News.ResultBean.Data> newsList);

    /** code 0: the server answered without news; 1: the request failed. */
    void onNewsFail(int code, String reason);
}
