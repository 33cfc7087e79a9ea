/*
 * Shows the "tiyu" news category as a vertical list. onCreateView takes the view from BaseFragment
 * and finds its RecyclerView. It then starts a background thread that asks RequestManager for
 * "tiyu", with this fragment receiving the result. onNewsSuccess builds the layout manager and a
 * NewsAdapter over the returned list. onNewsFail ignores errors.
 */
package com.norvitor.abp.aneu.ui.fragment.newsfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseFragment;
import com.norvitor.abp.aneu.https.RequestManager;
import com.norvitor.abp.aneu.https.listener.OnNewsListener;
import com.norvitor.abp.aneu.ui.entity.News;
import com.norvitor.abp.aneu.ui.fragment.adapter.NewsAdapter;

import java.util.List;

public class TiyuFragment extends BaseFragment implements OnNewsListener {


    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    public TiyuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater,container,savedInstanceState);
        mRecyclerView = contentView.findViewById(R.id.recyclerView);

        // The request is started on its own thread, so onCreateView does not wait for it. The list
        // is filled only once onNewsSuccess is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("tiyu",TiyuFragment.this);
            }
        }).start();
        return contentView;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> newsList) {
        // With a null list nothing is attached, and the screen stays empty.
        if (newsList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            newsAdapter = new NewsAdapter(getContext(),newsList);
            // The off-screen cache is sized to the list. For 25 items, every row's view is kept
            // after it scrolls off, so scrolling back reuses it without binding it again or
            // reloading its images and ad.
            mRecyclerView.setItemViewCacheSize(newsList.size());
            mRecyclerView.setAdapter(newsAdapter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }

    /**
     * Empty: the code and reason are discarded, and the list stays blank.
     */
    @Override
    public void onNewsFail(int code, String reason) {

    }
}
