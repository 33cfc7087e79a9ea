/*
 * Shows one of two bundled text agreements under a toolbar whose title comes from the "title"
 * extra. The "flg" extra chooses which one appears. A value of 1 loads ysxy.txt into mTvYinsi,
 * while any other value or a missing extra (default 0) loads yhxy.txt into mTvYonghu, and the
 * unused view is hidden. getString turns the asset stream into text.
 */
package com.norvitor.abp.aneu.ad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class yinsiActivity extends AppCompatActivity {

    /**
     * 标题
     */
    private TextView toolBarTitle;

    private String mTitle;
    /**
     * 返回
     */
    private ImageView toolBarOnBack;
    TextView mTvYinsi;
    TextView mTvYonghu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // Binding must follow setContentView, since the two text views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        toolBarOnBack = findViewById(R.id.tool_back);
        toolBarTitle = findViewById(R.id.tool_title);
        mTitle = getIntent().getStringExtra("title");

        toolBarOnBack.setImageResource(R.drawable.icon_back_white);
        toolBarTitle.setText(mTitle);
        toolBarOnBack.setOnClickListener( v ->{
                finish();
        });
        int flg = getIntent().getIntExtra("flg", 0);
        if (flg == 1) {
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
            try {
                mTvYinsi.setText(getString(getAssets().open("ysxy.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            try {
                mTvYonghu.setText(getString(getAssets().open("yhxy.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads UTF-8 text line by line and appends "\n" after every line, so "a\r\nb" becomes
     * "a\nb\n". A read error is logged and whatever was read so far is returned. The stream is
     * closed only when reading completes.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
