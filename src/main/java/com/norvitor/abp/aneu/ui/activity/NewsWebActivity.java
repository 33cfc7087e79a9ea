package com.norvitor.abp.aneu.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvitor.abp.aneu.R;

/**
 * Shows the news page given in the "url" extra; the back arrow closes it.
 */
public class NewsWebActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mWebView = findViewById(R.id.web_news);
        // Links open inside this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
