/*
 * Shows a battery-cooling screen: a rotating image plays while a handler counts from 0 to 80, one
 * step every 300 ms. At 80 it posts a batteryN(1) event, opens ClearFinishActivity with a title
 * extra and finishes itself. ButterKnife.bind must run before the animation starts, because it
 * fills ivFunTop. onDestroy clears the handler and the isStart flag so the count stops.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.event.batteryN;
import com.norvitor.abp.aneu.ui.util.AnimationUtil;

import org.greenrobot.eventbus.EventBus;

public class VcoolingActivity extends AppCompatActivity {

    ImageView ivBack;
    ImageView ivFunTop;
    /**
     * Cleared in onDestroy. The handler acts on a message only while this is true, so a message
     * delivered after destruction does nothing.
     */
    private boolean isStart =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        ButterKnife.bind(this);
        // The counter travels in msg.obj as a Long because the handler reads it back with a (long)
        // cast; an Integer here would throw ClassCastException. A delay of 0 still queues it
        // rather than handling it inline.
        Message msg = mHandler.obtainMessage();
        msg.obj = 0L;
        mHandler.sendMessageDelayed(msg, 0);
        ivFunTop.startAnimation(AnimationUtil.createRotateAnimation(359f, 0f, 500));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 每隔300毫秒更新进度
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isStart){
                long curProcess = (long) msg.obj;
                // Values 0 through 79 each schedule the next value, so 80 steps of 300 ms, about
                // 24 seconds, pass before the finish branch runs.
                if (curProcess < 80) {
                    Message currentMsg = mHandler.obtainMessage();
                    currentMsg.obj = curProcess + 1;
                    mHandler.sendMessageDelayed(currentMsg, 300);
                }else{
                    EventBus.getDefault().post(new batteryN(1));
                    Intent intent =new Intent(VcoolingActivity.this,ClearFinishActivity.class);
                    intent.putExtra("title", "电池降温完成");
                    startActivity(intent);
                    finish();
                }
            }


        }
    };

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Dropping queued messages ends the 300 ms chain, so no event is posted and no
            // navigation happens once the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isStart =false;
        ivFunTop.clearAnimation();
        super.onDestroy();
    }
}
