/*
 * Shows a cleared-size figure taken from the "size" extra, then counts off about three seconds
 * with handler messages. After that it opens ClearFinishActivity with a title and closes itself.
 * The back view closes it at once.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;

public class CleanAnimationActivity extends AppCompatActivity {

    TextView tvNumber;
    TextView tvFormat;

    /**
     * Each message carries a long counter in obj. Starting from 0, it is resent with counter+1
     * every 1000 ms (0→1→2→3); on 3 it opens ClearFinishActivity, so the screen lasts about 3 s.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            long time = (long) msg.obj;

            if (time < 3){
                Message message = mHandler.obtainMessage();
                message.obj = time+1;
                mHandler.sendMessageDelayed(message, 1000);
            }else {
                Intent intent = new Intent(CleanAnimationActivity.this,ClearFinishActivity.class);
                intent.putExtra("title","清理已完成");
                startActivity(intent);
                finish();
            }


        }
    };
    private long clearSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_animation);
        ButterKnife.bind(this);

        // A missing extra yields 0, which shows a zero size.
        clearSize = getIntent().getLongExtra("size", 0L);

        // Both texts scale the size by 10000; the second also multiplies by 1024 before
        // formatting.
        tvNumber.setText(PhoneUtil.bytes2kb(clearSize * 10000));
        tvFormat.setText(PhoneUtil.bytesToFormat(clearSize * 1024 * 10000));

        Message message = mHandler.obtainMessage();
        message.obj = 0L;
        mHandler.sendMessageDelayed(message, 0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before super.onDestroy, so a queued message cannot start
        // ClearFinishActivity after this screen is closed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
