/*
 * Binds a list of news items into RecyclerView rows, each showing a title, an author, three
 * thumbnails and an ad frame. onCreateViewHolder inflates item_news, and ViewHolder caches its
 * child views. onBindViewHolder fills the text, wires a click that opens NewsWebActivity with the
 * item's url, and calls setGlide for the images and the ad. onBindViewHolder also stores the
 * holder and position it bound last; the Handler reads these when it gets message 1 and reruns
 * setGlide on that row. The context passed in must be an AppCompatActivity, because setGlide casts
 * it before showing ads.
 */
package com.norvitor.abp.aneu.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.zhangying.adhelper.ADHelper;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.activity.NewsWebActivity;
import com.norvitor.abp.aneu.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * adapter. A message whose what is 1 reloads the images and the ad for lastViewHolder and
     * lastPosition; other codes go only to the superclass handler.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    setGlide(lastViewHolder,lastPosition);
                    break;
            }
            super.handleMessage(msg);
        }
    };
                private Context context;

                /**
                 * Kept by reference exactly as passed in, so getItemCount and every bind index
                 * into the caller's own list.
                 */
                private List<News.ResultBean.Data>   mNewsList;

    public NewsAdapter(Context context, List<News.ResultBean.Data>  newsList) {
        this.context = context;
        this.mNewsList = newsList;
    }

    /**
     * Overwritten on every bind, so these always name the row bound most recently, which after
     * scrolling may not be the one on screen.
     */
    private ViewHolder lastViewHolder;
    private int lastPosition;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recorded before setGlide so that a later reload through the Handler targets this same
        // row.
        lastViewHolder = holder;
        lastPosition = position;
        setGlide(holder,position);

        holder.mNews_title.setText(mNewsList.get(position).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(position).getAuthor_name());

        // The listener captures the position at bind time; rebinding a holder replaces its
        // listener, so a tap opens the url of the row the holder currently shows.
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsWebActivity.class);
                intent.putExtra("url", mNewsList.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only when all three thumbnail urls are non-null does it first set each ImageView to 350 by
     * 350 pixels, with margins of 1, 1, 2 and 1 on the left, top, right and bottom. Otherwise the
     * views keep their current layout params, which on a recycled holder can be the fixed size set
     * for an earlier row.
     */
    public void setGlide(ViewHolder holder,int position){
        if (mNewsList.get(position).getThumbnail_pic_s() != null && mNewsList.get(position).getThumbnail_pic_s02() != null && mNewsList.get(position).getThumbnail_pic_s03() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350, 350);
            params.setMargins(1,1,2,1);
            holder.mNews_iv1.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(350, 350);
            params1.setMargins(1,1,2,1);
            holder.mNews_iv2.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(350, 350);
            params2.setMargins(1,1,2,1);
            holder.mNews_iv3.setLayoutParams(params2);

            // Every load skips both Glide's disk cache and its memory cache, so each bind fetches
            // the image again.
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv1);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv2);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv3);
        } else {
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv1);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv2);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv3);
        }

        // Rows 0, 2, 4 and so on get an info ad in their frame; odd rows get none, so a recycled
        // holder's frame is emptied.
        if (position == 0){
            // The cast requires the adapter's context to be an AppCompatActivity; any other
            // context makes binding this row throw ClassCastException.
            ADHelper.getInstance().showInfoAD((AppCompatActivity) context, holder.mADLayout, 0);
        }else if(position%2 ==0){
            ADHelper.getInstance().showInfoAD((AppCompatActivity) context, holder.mADLayout, 0);
        }else {
            holder.mADLayout.removeAllViews();
        }

    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Finds its seven child views in item_news once, at creation, so later binds reuse them
     * without searching the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNews_title;
        private TextView mNews_author_name;

        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;

        private LinearLayout mLl_news;
        private     FrameLayout mADLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);

            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mNews_iv2 = itemView.findViewById(R.id.iv_news_2);
            mNews_iv3 = itemView.findViewById(R.id.iv_news_3);

            mLl_news = itemView.findViewById(R.id.ll_news);
            mADLayout = itemView.findViewById(R.id.frame_ad);
        }
    }
}
