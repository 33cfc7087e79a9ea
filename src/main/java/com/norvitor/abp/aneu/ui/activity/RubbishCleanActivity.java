/*
 * Shows the junk total handed over by the scan screen and lets the user untick or retick
 * categories to change that total. A button then counts the figure down to zero, hiding the
 * category rows and deleting the files in PhoneUtil.APKFileList. After that it opens
 * CleanAnimationActivity. The figure is moved by mHandler, which reposts itself one step at a
 * time, where a step is 10000 KB. The click handlers and mHandler share count, stopIndex and
 * countDown. A click sets these fields first and then posts the starting step.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ui.util.AnimationUtil;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;

import java.io.File;
import java.util.List;

/**
 * 清理中
 */
public class RubbishCleanActivity extends BaseActivity {
    /**
     * One hide animation per row. Each row has its own instance, so each row's listener is
     * separate and the chain in mHandler can start the next row when the previous one ends.
     */
    private Animation mHidePackageAnimation;
    private Animation mHideAdAnimation;
    private Animation mHideUninstallAnimation;
    private Animation mHideCacheAnimation;
    /**
     * Number of categories the scan finished, from 1 to 4. initWidget shows and checks that many
     * rows, in the order cache, uninstall, ad, package.
     */
    private int scan_porgress;
    /**
     * The sizes here and in the next three fields are in bytes, read from the intent. They are
     * divided by 1024 wherever they meet count.
     */
    private long totalCacheSize;
    private long totalUninstallSize;
    private long totalADSize;
    private long PackageSize;
    /**
     * Total of the four sizes in KB, truncated by integer division.
     */
    private long count;
    /**
     * The step value when cleaning starts, passed on as the "size" extra. Like stopIndex, it
     * counts in 10000 KB steps, not bytes.
     */
    private long IntentSize;
    /**
     * Step at which mHandler stops. Ticking or unticking a row moves it up or down, and starting
     * the clean resets it to 0.
     */
    private long stopIndex;
    /**
     * Direction of the handler: true counts step down, false counts it up.
     */
    private boolean countDown;

    /**
     * These view fields are filled by RubbishCleanActivity_ViewBinding, so they stay
     * package-private and must keep the names used there.
     */
    CheckBox cbCache;
    RelativeLayout rlCacheLayout;
    CheckBox cbUninstall;
    RelativeLayout rlUninstallLayout;
    CheckBox cbAd;
    RelativeLayout rlAdLayout;
    CheckBox cbPackage;
    RelativeLayout rlPackageLayout;
    TextView tvNumber;
    LinearLayout mLChangeBg;
    TextView tvFormat;
    LinearLayout llClean;
    TextView tvClear;
    Button btnStop;

    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_clean;
    }

    @Override
    protected void initStatusBar() {
        //不需要沉浸式状态栏
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Intent intent = getIntent();
        // A missing extra defaults to 0. If every size is absent, count and stopIndex are 0 and
        // the clean counts nothing.
        scan_porgress = intent.getIntExtra("scan_porgress", 0);
        totalCacheSize = intent.getLongExtra("totalCacheSize", 0);
        totalADSize = intent.getLongExtra("totalADSize", 0);
        totalUninstallSize = intent.getLongExtra("totalUninstallSize", 0);
        PackageSize = intent.getLongExtra("PackageSize", 0);
        // Example: sizes that add up to 204800000 bytes give count 200000 KB, and stopIndex
        // becomes 200000 / 10000 = 20.
        count = (totalCacheSize + totalADSize + totalUninstallSize + PackageSize) / 1024;
        stopIndex = count / 10000;

        initBg(count / 10000);
        mHidePackageAnimation = AnimationUtil.createHideAnimation();
        mHideAdAnimation = AnimationUtil.createHideAnimation();
        mHideUninstallAnimation = AnimationUtil.createHideAnimation();
        mHideCacheAnimation = AnimationUtil.createHideAnimation();

        // The handler later writes these same two fields from step * 10000, so the first display
        // and the animated one use one scale.
        tvNumber.setText(PhoneUtil.bytes2kb(count));
        tvFormat.setText(PhoneUtil.bytesToFormat(count * 1024));
    }

    /**
     * Picks the background colour for a step from three bands: 0 to 33, 34 to 66 and above 66.
     * Each band blends its own pair of colours. Example: total 50 is in the middle band, so the
     * fraction is (50 - 33) / 20 = 0.85. A negative total leaves colour 0. handleMessage repeats
     * these bands, so change both together.
     */
    public void initBg(long total) {
        int color = 0;
        if (0 <= total && total <= 33) {
            color = ChangeColorUtil.evaluate(total / 33f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
        }
        if (33 < total && total <= 66) {
            color = ChangeColorUtil.evaluate((total - 33) / 20f, Color.parseColor("#cccc33"), Color.parseColor("#cc7333"));
        }
        if (66 < total) {
            color = ChangeColorUtil.evaluate((total - 66) / 21f, Color.parseColor("#ff3333"), Color.parseColor("#cc3733"));
        }
        //赋初值
        mLChangeBg.setBackgroundColor(color);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //控制条目显示
        switch (scan_porgress) {
            case 1:
                rlCacheLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                break;
            case 2:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                break;
            case 3:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                break;
            case 4:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                rlPackageLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                cbPackage.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Drives the countdown. Each message carries the current step, recolors the background, and
     * reposts step one step toward stopIndex until they are equal.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int color = 0;
            // Every sender (sendStopIndex, the stop button and the repost below) puts a long here,
            // so this cast unboxes a Long.
            long step = (long) msg.obj;
            if (0 <= step && step <= 33) {
                float fraction = step / 33f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < step && step <= 66) {
                float fraction = (step - 33) / 20f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#cccc33"), Color.parseColor("#cc7333"));
            }
            if (66 < step) {
                float fraction = (step - 66) / 21f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#ff3333"), Color.parseColor("#cc3733"));
            }
            mLChangeBg.setBackgroundColor(color);
            // The loop ends only when step equals stopIndex exactly. A message whose step already
            // equals it only recolors.
            if (step == stopIndex) {
                return;
            }

            // While cleaning ("正在清理中"), counting down hides rows as step reaches their
            // boundaries: package first, then ad. The ad animation's end chains uninstall, then
            // cache, then the move to CleanAnimationActivity. Unchecking a row counts down too but
            // only moves the figure.
            if (countDown) {
                step--;
                // Example: with count 200000 and a package size of 51200000 bytes (50000 KB), this
                // boundary is (200000 - 50000) / 10000 = 15. The row is hidden when the
                // decremented step reaches 15.
                if (btnStop.getText().equals("正在清理中") && cbPackage.isChecked() && step == (count - PackageSize / 1024) / 10000) {
                    rlPackageLayout.startAnimation(mHidePackageAnimation);
                    mHidePackageAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                // This boundary does not check cbAd. Reaching it always starts the chain that ends
                // the clean. Example: adding 20480000 bytes of ads to the figures above gives
                // (200000 - 50000 - 20000) / 10000 = 13.
                if (btnStop.getText().equals("正在清理中") && step == (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {
                    rlAdLayout.startAnimation(mHideAdAnimation);
                    mHideAdAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlUninstallLayout.startAnimation(mHideUninstallAnimation);
                            mHideUninstallAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    rlCacheLayout.startAnimation(mHideCacheAnimation);
                                    mHideCacheAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // This is the end of the chain, so the button text
                                            // leaves "正在清理中". From then on, further steps hide no
                                            // rows and ignore clicks.
                                            btnStop.setText("清理完成");
                                            tvClear.setText("清理完成");
                                            Intent intent = new Intent(RubbishCleanActivity.this, CleanAnimationActivity.class);
                                            intent.putExtra("size", IntentSize);
                                            // finish leads to onDestroy, which drops any steps
                                            // still queued.
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            } else {
                step++;
            }
            // step is in 10000 KB units. For example, step = 5 shows 50000 KB and formats
            // 51,200,000 bytes.
            tvNumber.setText(PhoneUtil.bytes2kb(step * 10000));
            tvFormat.setText(PhoneUtil.bytesToFormat(step * 10000 * 1024));
            // A Message is recycled after it is dispatched, so the next step needs a fresh one and
            // msg cannot be reused.
            Message next = mHandler.obtainMessage();
            next.obj = step;
            // Steps above the ad boundary are reposted at once, and steps at or below it wait 50
            // ms each. With boundary 13 and a start of 20, the figure jumps through 19 to 14
            // quickly, then ticks down from 13 at 50 ms per step.
            if (step <= (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {
                mHandler.sendMessageDelayed(next, 50);
            } else {
                mHandler.sendMessageDelayed(next, 0);
            }
        }
    };


    /**
     * Receives every click bound by the ViewBinding class. A CheckBox toggles itself before its
     * click listener runs, so onCheked sees the new checked state.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_cache:
                onCheked(cbCache, totalCacheSize);
                break;
            case R.id.cb_uninstall:
                onCheked(cbUninstall, totalUninstallSize);
                break;
            case R.id.cb_ad:
                onCheked(cbAd, totalADSize);
                break;
            case R.id.cb_package:
                onCheked(cbPackage, PackageSize);
                break;
            case R.id.iv_shenduClear:
                startActivity(new Intent(RubbishCleanActivity.this, DeepCleanActivity.class));
                finish();
                break;
            case R.id.btn_stop:
                // The button text doubles as the state: "立即清理" means idle, "正在清理中" means running,
                // "清理完成" means done. Only the idle state starts a clean.
                if (btnStop.getText().equals("立即清理")) {
                    tvClear.setVisibility(View.VISIBLE);
                    btnStop.setText("正在清理中");
                    tvClear.setText("正在清理中");
                    // IntentSize is saved before stopIndex is zeroed, so the next screen gets the
                    // total of the rows that were still selected.
                    IntentSize = stopIndex;
                    stopIndex = 0;
                    countDown = true;
                    Message msg = mHandler.obtainMessage();
                    if (cbPackage.isChecked()) {
                        // The files are deleted on a separate thread so the main thread keeps
                        // running the countdown. This happens only when the package row is
                        // checked.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile();
                            }
                        }).start();
                        // 10240000 bytes is 10000 KB, one step. A smaller package can have its
                        // boundary equal to the starting step, which the decremented step never
                        // meets, so the row is hidden here instead.
                        if (PackageSize < 10240000L) {
                            rlPackageLayout.startAnimation(mHidePackageAnimation);
                        }
                        // Starting from the full count makes the step pass through the package
                        // boundary. Without the package, the start is already below it.
                        msg.obj = count / 10000;
                    } else {
                        msg.obj = (count - PackageSize / 1024) / 10000;
                    }
                    // The ad boundary is met only by a decremented step, so start at least one step
                    // above it (after a stopped scan the ad size is 0).
                    msg.obj = Math.max((long) msg.obj, (count - PackageSize / 1024 - totalADSize / 1024) / 10000 + 1);
                    mHandler.sendMessageDelayed(msg, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The message carries the old stopIndex, and stopIndex changes before the
     * message is handled, so the handler walks from the old value to the new one. Unchecking
     * counts down and checking counts up; size is in bytes. Once the clean has started, a row no
     * longer moves the countdown, which runs to 0.
     */
    public void onCheked(CheckBox checkBox, long size) {
        // Once the clean has started or finished, ticking a row changes nothing.
        if (!btnStop.getText().equals("立即清理")) {
            return;
        }
        if (!checkBox.isChecked()) {
            countDown = true;
            sendStopIndex();
            // Example: unticking a 20480000-byte row moves stopIndex by 20480000 / 1024 / 10000 =
            // 2, from 20 to 18. The queued message carries 20, so the handler counts 19 and 18. A
            // row under 10240000 bytes moves it by 0, and that message only recolours the
            // background.
            stopIndex = stopIndex - size / 1024 / 10000;
        } else {
            countDown = false;
            sendStopIndex();
            stopIndex = stopIndex + size / 1024 / 10000;
        }
    }

    public void sendStopIndex() {
        // With zero delay the message is still handled only after the caller returns, so it sees
        // the stopIndex the caller set after this call.
        Message msg = mHandler.obtainMessage();
        msg.obj = stopIndex;
        mHandler.sendMessageDelayed(msg, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding builds RubbishCleanActivity_ViewBinding, which fills the view fields and wires
        // clicks to onViewClicked. It has to happen before any of those fields are read.
        ButterKnife.bind(this);
    }

    /**
     * Runs on the worker thread started by the stop button. It deletes each listed file and
     * ignores the result of each delete. An empty list does nothing.
     */
    private void deleteFile() {
        List<File> apkFileList = PhoneUtil.APKFileList;
        if (apkFileList.size() > 0) {
            for (int i = 0; i < apkFileList.size(); i++) {
                File file = apkFileList.get(i);
                file.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Dropping every queued message stops the self-reposting loop, so no step touches
            // views after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
