/*
 * Runs a staged speed-test display. start spins a loading icon and runs Tool.delayTime on a
 * background thread. receiverBus takes the DelayEvent on the main thread, shows its delay, and
 * posts message 0 to mHandler. From there, each handler stage schedules the next: 0 upload sweep,
 * 1 upload result, 2 needle reset, 3 download sweep, 4 download result, 5 final reset. The needle
 * angles and the displayed speeds both come from Tool.getRandomBytes, scaled against
 * Constant.totalBytes. onDestroy removes pending messages, which stops the chain, and unregisters
 * from EventBus.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ui.event.DelayEvent;
import com.norvitor.abp.aneu.ui.util.Constant;
import com.norvitor.abp.aneu.ui.util.Tool;
import com.norvitor.abp.aneu.ui.view.PanelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CesuActivity extends BaseActivity {
    TextView tvUpload;
    TextView tvDownload;
    ImageView ivZhizhen;
    ImageView ivUpload;
    ImageView ivDownload;
    PanelView semicircleView;
    FrameLayout bannerContainer;
    Unbinder unbinder;
    TextView tvDelay;
    ImageView ivLoading;
    /**
     * Drives the staged sequence. It is created in initHandler and set to null in onDestroy.
     */
    private Handler mHandler;
    /**
     * One shared spinner animation. It is started on ivLoading, ivUpload and ivDownload in turn,
     * and stopped on each view with clearAnimation.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Five needle angles in degrees. They are replaced at stages 0 and 3. Stages 2 and 5 read
     * index 4 as the angle the needle returns from.
     */
    private float[] needleAngles;
    /**
     * The byte value behind the last needle angle. It is written in getNeedleAngles and read at
     * stages 1 and 4 to show the speed text.
     */
    private float randomBytes;

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initHandler runs before start, so mHandler exists when receiverBus posts message 0.
        // Registration comes first, so a DelayEvent posted after start is received.
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        initHandler();
        ADHelper.getInstance().showBannerAD(this,bannerContainer);
        initAnimation();
        start();

    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Upload stage: the spinner replaces the upload text, and the needle sweeps
                    // through the five angles in one sequence.
                    case 0:  //延时结束
                        tvUpload.setVisibility(View.INVISIBLE);
                        ivUpload.setVisibility(View.VISIBLE);
                        ivUpload.startAnimation(rotateAnimation);
                        needleAngles = getNeedleAngles();
                        // Each animator starts from the previous target angle, so the needle moves
                        // continuously. Four 3000 ms legs are followed by a final 500 ms leg.
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", 0f, needleAngles[0]);
                        objectAnimator1.setDuration(3000L);
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[0], needleAngles[1]);
                        objectAnimator2.setDuration(3000L);
                        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[1], needleAngles[2]);
                        objectAnimator3.setDuration(3000L);
                        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[2], needleAngles[3]);
                        objectAnimator4.setDuration(3000L);
                        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[3], needleAngles[4]);
                        objectAnimator5.setDuration(500L);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
                        animatorSet.start();
                        // The 13 s delay outlasts the 12.5 s sequence (4 × 3000 + 500 ms), so the
                        // needle rests on needleAngles[4] before the speed is shown.
                        mHandler.sendEmptyMessageDelayed(1, 13000L);
                        break;

                    case 1:  //上传完成
                        // randomBytes was set by the last getNeedleAngles call, so the text matches
                        // the needle's final angle.
                        String formatSize = Tool.getFormatSize(randomBytes);
                        tvUpload.setText(formatSize + "/s");
                        // clearAnimation stops the spinner's view Animation. The needle's rotation
                        // property, set by the ObjectAnimators, stays at needleAngles[4].
                        ivUpload.clearAnimation();
                        ivZhizhen.clearAnimation();

                        ivUpload.setVisibility(View.INVISIBLE);
                        tvUpload.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(2, 2000L);
                        break;
                    case 2: // 显示指针回到0点
                        // Stage 3 is scheduled 2 s out, while the needle swings from
                        // needleAngles[4] up to 180 and down to 0 in 1 s. The reset therefore
                        // finishes before the download sweep begins from 0.
                        mHandler.sendEmptyMessageDelayed(3, 2000L); // 开始启动指针
                        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[4], 180f, 0f);
                        objectAnimator0.setDuration(1000L);
                        objectAnimator0.start();
                        break;

                    case 3:  //启动指针
                        ivZhizhen.clearAnimation();
                        tvDownload.setVisibility(View.INVISIBLE);
                        ivDownload.setVisibility(View.VISIBLE);
                        ivDownload.startAnimation(rotateAnimation);
                        // A new set of angles replaces the upload set, and randomBytes is
                        // overwritten, so stage 4 shows the download value.
                        needleAngles = getNeedleAngles();
                        ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", 0f, needleAngles[0]);
                        objectAnimator11.setDuration(3000L);
                        ObjectAnimator objectAnimator22 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[0], needleAngles[1]);
                        objectAnimator22.setDuration(3000L);
                        ObjectAnimator objectAnimator33 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[1], needleAngles[2]);
                        objectAnimator33.setDuration(3000L);
                        ObjectAnimator objectAnimator44 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[2], needleAngles[3]);
                        objectAnimator44.setDuration(3000L);
                        ObjectAnimator objectAnimator55 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[3], needleAngles[4]);
                        objectAnimator55.setDuration(500L);
                        AnimatorSet animatorSet1 = new AnimatorSet();
                        animatorSet1.playSequentially(objectAnimator11, objectAnimator22, objectAnimator33, objectAnimator44, objectAnimator55);
                        animatorSet1.start();

                        // The 13 s delay outlasts the 12.5 s sweep, as at stage 0.
                        mHandler.sendEmptyMessageDelayed(4, 13000L);
                        break;
                    case 4:  //下载完成
                        tvDownload.setText(Tool.getFormatSize(randomBytes) + "/s");
                        ivDownload.clearAnimation();
                        ivZhizhen.clearAnimation();
                        ivDownload.setVisibility(View.INVISIBLE);
                        tvDownload.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(5, 2000L);
                        break;
                    case 5: //回到零点
                        // The last stage: it posts no further message, so the chain ends with the
                        // needle at 0.
                        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(ivZhizhen, "rotation", needleAngles[4], 0f);
                        objectAnimator6.setDuration(1000L);
                        objectAnimator6.start();
                        break;
                }
            }
        };
    }

    /**
     * One full turn every 800 ms about the view's centre, at a steady speed. The turn repeats
     * indefinitely until clearAnimation is called.
     */
    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void start() {
        tvDelay.setVisibility(View.INVISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(rotateAnimation);

        // Tool.delayTime runs off the main thread; the only result this class uses is the
        // DelayEvent received in receiverBus.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Tool.delayTime();
            }
        });
        thread.start();
    }

    /**
     * MAIN thread mode lets this touch views even when the event is posted from the background
     * thread. Message 0 follows 1 s after the delay is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(DelayEvent delayEvent) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        tvDelay.setText(delayEvent.getTiem() + "ms");
        tvDelay.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(0,1000L);  //延时间
    }

    /**
     * Maps five Tool.getRandomBytes values onto a 0–180 degree dial as value / Constant.totalBytes
     * * 180. For example, a randomBytes equal to half of Constant.totalBytes gives angles[4] = 90.
     */
    public float[] getNeedleAngles() {
        float[] angles = new float[5];
        angles[0] = Tool.getRandomBytes() / Constant.totalBytes * 180;
        angles[1] = Tool.getRandomBytes() / Constant.totalBytes * 180;
        angles[2] = Tool.getRandomBytes() / Constant.totalBytes * 180;
        angles[3] = Tool.getRandomBytes() / Constant.totalBytes * 180;
        // Only the last value is kept, so the speed text shown later matches the needle's resting
        // angle.
        randomBytes = Tool.getRandomBytes();
        angles[4] = randomBytes / Constant.totalBytes * 180;
        return angles;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping queued messages stops any pending stage from touching views after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through CesuActivity_ViewBinding; the Unbinder returned here is
        // not stored.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_cesu;
    }

    @Override
    protected void initStatusBar() {
    }

    /**
     * Wired to the iv_back view by the binding class.
     */
    public void onViewClicked() {
        finish();
    }
}
