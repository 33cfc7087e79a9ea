/*
 * Counts down from 100 to 0 while the background runs back through the same three-band gradient,
 * then shows a rewarded video and moves on to ClearFinishActivity. onCreate posts 100 and loads
 * anim_yun. Each step posts the next lower value after 10 ms and reveals ivYun with anim_yun at
 * 90. At 0 it waits, calls ADHelper's showVideoAD, and starts ClearFinishActivity and finishes
 * only once the video closes.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;

public class SpeedAnimationActivity extends AppCompatActivity {

    @BindView(R.id.changeBg)
    RelativeLayout changeBg;
    @BindView(R.id.iv_yun)
    RelativeLayout ivYun;
    Animation anim_yun;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 steps at 10 ms each take about one second before the 0 branch runs.
            int curPrecent = (int) msg.obj;
            int curColor = 0;//当前颜色值

            if (curPrecent >= 0 && curPrecent <= 33) {
                curColor = ChangeColorUtil.evaluate(curPrecent / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < curPrecent && curPrecent <= 66) {
                curColor = ChangeColorUtil.evaluate((curPrecent - 33) / 33.0f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66 < curPrecent && curPrecent <= 100) {
                curColor = ChangeColorUtil.evaluate((curPrecent - 66) / 34.0f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }

            changeBg.setBackgroundColor(curColor);
            if (curPrecent == 0) { //降到0
                try {
                    // Blocks the main thread for 1000 ms before the video. No further message is
                    // posted, so the countdown ends here.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ADHelper.getInstance().showVideoAD(SpeedAnimationActivity.this, new RewardVideoHelper.OnRewardVideoListener() {
                    @Override
                    public void onVideoClose() {
                        Intent intent = new Intent(SpeedAnimationActivity.this, ClearFinishActivity.class);
                        // Passes the title string under the key "title".
                        intent.putExtra("title", "加速已完成");
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // 90 is reached with the 11th message, about 100 ms in. anim_yun is assigned after
                // the first post in onCreate, but messages run only after onCreate returns, so it
                // is already set.
                if (curPrecent == 90) {
                    ivYun.setVisibility(View.VISIBLE);
                    ivYun.startAnimation(anim_yun);
                }
                Message handlerMsg = mHandler.obtainMessage();
                handlerMsg.obj = curPrecent - 1;
                mHandler.sendMessageDelayed(handlerMsg, 10);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_animation);
        ButterKnife.bind(this);
        mHandler.obtainMessage(0, 100).sendToTarget();
        //加载移动的动画
        anim_yun = AnimationUtils.loadAnimation(this, R.anim.show_yun);
        // With fill enabled and fillAfter, ivYun stays at the animation's end state instead of
        // snapping back.
        anim_yun.setFillEnabled(true);
        anim_yun.setFillAfter(true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if the screen closes before reaching 0.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

}
