/*
 * Shows a storage percentage counting up beside a rotating circle, then offers a button leading to
 * SpeedAnimationActivity. onCreate reads PhoneUtil.spacePrecent() as the target, posts the first
 * step with 0 and starts the rotation. mHandler steps one percent every 70 ms, recoloring the
 * background and the button text. At the target it discards itself, stops the rotation and reveals
 * btnSpeed.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.util.AnimationUtil;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;

public class SpeedActivity extends AppCompatActivity {

    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.changeBg)
    RelativeLayout changeBg;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.btn_speed)
    Button btnSpeed;

    private Animation mCircleAnimation;//圆圈转的动画
    private int mPercent;

    /**
     * Uses the same three-band gradient as SoftwareActivity's progress handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With a target of 60, the 60 steps at 70 ms each take about 4.2 seconds before the
            // button appears.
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

            tvParent.setText("" + curPrecent);
            changeBg.setBackgroundColor(curColor);
            btnSpeed.setTextColor(curColor);
            if (curPrecent == mPercent) { //达到百分比
                // Clears queued messages and nulls the field, so onDestroy's null check skips it
                // later.
                releaseHandler();
                ivCircle.clearAnimation();
                btnSpeed.setVisibility(View.VISIBLE);
            } else {
                Message handlerMsg = mHandler.obtainMessage();
                handlerMsg.obj = curPrecent + 1;
                mHandler.sendMessageDelayed(handlerMsg, 70);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);
        mPercent = PhoneUtil.spacePrecent();
        mHandler.obtainMessage(0, 0).sendToTarget();
        // Rotation built from 0f to 359f with 900 as its last argument. It keeps running until
        // clearAnimation at the target.
        mCircleAnimation = AnimationUtil.createRotateAnimation(0f, 359f, 900);
        ivCircle.startAnimation(mCircleAnimation);
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_speed, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_speed:
                // Finishes after starting the next screen, so Back does not return here.
                startActivity(new Intent(SpeedActivity.this, SpeedAnimationActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
