/*
 * Runs a four-stage junk scan screen. The cache size is measured on a pool thread, the next two
 * stage sizes come from Tool.getRandomBytes(), and a background walk of external storage collects
 * .apk files. Stages advance through messages 1, 2, 3 and 4 sent to mHandler, so totals, text and
 * spinner icons change only on the main thread. scanProcess records the last finished stage and
 * goes with the four category sizes to RubbishCleanActivity. Setting stopScan and nulling mHandler
 * make the worker threads quit and stop posting once the user stops or leaves.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ui.util.AnimationUtil;
import com.norvitor.abp.aneu.ui.util.CacheDataManager;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;
import com.norvitor.abp.aneu.ui.util.Tool;

import java.io.File;
import java.util.concurrent.Executors;

public class RubbishScanActivity extends BaseActivity {

    ImageView ivCircleScan;
    ImageView ivCacheRubbish;
    ImageView ivUninstallResidual;
    ImageView ivAdRubbish;
    ImageView ivInstallPackage;
    TextView tvTotalSize;
    TextView tvFormat;
    TextView tvScan;
    Button btnStop;

    /**
     * Running sum shown on screen. Each stage adds its own category once, so after stage 4 it
     * equals the sum of the four category fields.
     */
    private long totalSize = 0;//总缓存数据  单位(字节)
    /**
     * Stays 0 until message 1 arrives, then follows the message number of the last completed
     * stage.
     */
    private int scanProcess = 0;//扫描进度，等于4说明扫描完了
    /**
     * Volatile because it is set on the main thread and polled by the file-walk thread.
     */
    private volatile boolean stopScan = false;//是否停止线程的标志

    private Animation mScanAnimation;//扫描圆圈
    private Animation mLoadingAnimation;//加载小动画

    private long totalCacheSize = 0;//缓存垃圾的大小
    private long totalADSize = 0;//广告垃圾的大小
    private long totalUninstallSize = 0;//残留垃圾的大小
    /**
     * Grown by the file-walk thread; it joins totalSize only in case 4, so the displayed total
     * leaves out APKs until the walk ends.
     */
    private long PackageSize = 0;//无用安装包的大小

    /**
     * Built without a Looper argument, so it binds to the thread creating the activity and
     * handleMessage runs there. Message -1 carries a path in obj; messages 1 to 4 mark stage
     * completion.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1://正在扫描文件
                    String fileName = (String) msg.obj;
                    loadHintText("正在扫描 " + fileName);//跟新扫描文本
                    // During the APK walk this redraws a total that does not yet include
                    // PackageSize.
                    formatTotalSize();//跟新缓存大小
                    break;
                case 1://缓存扫描完毕
                    scanProcess = 1;
                    formatTotalSize();
                    releaseAniamtion(ivCacheRubbish, true);
                    loadHintText("正在扫描 卸载残留");
                    ivUninstallResidual.startAnimation(mLoadingAnimation);//开启加载动画

                    //模拟卸载残留扫描
                    totalUninstallSize = Tool.getRandomBytes() * 10;
                    totalSize += totalUninstallSize;//加上卸载残留的总大小
                    // The null check stops the chain from being rescheduled once releaseHandler
                    // has run.
                    if (mHandler != null) {
                        // The random number is in seconds; for example 4 becomes a 4000 ms delay
                        // before stage 2 completes.
                        mHandler.sendEmptyMessageDelayed(2, Tool.createRandomNum(3, 5) * 1000);
                    }
                    break;

                case 2://卸载残留是否扫描结束
                    scanProcess = 2;
                    formatTotalSize();
                    releaseAniamtion(ivUninstallResidual, true);
                    loadHintText("正在扫描 广告垃圾");
                    ivAdRubbish.startAnimation(mLoadingAnimation);//开启加载动画

                    //模拟广告垃圾
                    totalADSize = Tool.getRandomBytes() * 10;
                    totalSize += totalADSize;//加上广告垃圾的总大小
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(3, Tool.createRandomNum(3, 6) * 1000);
                    }
                    break;

                case 3://广告垃圾是否扫描结束
                    scanProcess = 3;
                    formatTotalSize();
                    releaseAniamtion(ivAdRubbish, true);
                    loadHintText("正在扫描 无用安装包");
                    ivInstallPackage.startAnimation(mLoadingAnimation);//开启加载动画
                    // Stage 3 only starts the walk; message 4 is sent by the walking thread when
                    // it finishes.
                    ScanFileRunnable scanFileRunnable = new ScanFileRunnable();//扫描无用安装包
                    Thread scanFileThread = new Thread(scanFileRunnable);
                    scanFileThread.start();
                    break;

                case 4://无用安装包是否扫描结束
                    scanProcess = 4;
                    totalSize += PackageSize;//加上无用安装包的总大小
                    formatTotalSize();
                    releaseAniamtion(ivInstallPackage, true);
                    releaseScanAniamtion(ivCircleScan);
                    // The button text chosen here decides which branch onViewClicked takes.
                    btnStop.setText("去清理");
                    tvScan.setText("扫描完成");
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_scan;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // APKFileList is static and shared, so it is emptied to keep an earlier scan's files out
        // of this one.
        PhoneUtil.APKFileList.clear();//先把APK文件List置空
        // Runs from 359 to 0 over 1000 ms, so it turns the other way from the 500 ms loading
        // spinner.
        mScanAnimation = AnimationUtil.createRotateAnimation(359, 0, 1000);//创建扫描圆圈动画
        mLoadingAnimation = AnimationUtil.createRotateAnimation(0, 359, 500);//创建加载小动画
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivCircleScan.startAnimation(mScanAnimation);
        ivCacheRubbish.startAnimation(mLoadingAnimation);

        loadHintText("正在扫描 缓存垃圾");

        // If getTotalCacheSize throws, the exception is only printed, message 1 is never sent, and
        // the screen stays at stage 0.
        Executors.newCachedThreadPool().submit(() -> {
            try {
                //获取所有的缓存大小。通过io操作获取, 是一个耗时一个操作
                totalCacheSize = CacheDataManager.getTotalCacheSize(RubbishScanActivity.this);
                totalSize += totalCacheSize;//加上缓存的总大小
                // Copied to a local because the main thread may null mHandler between the check
                // and the send.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1,Tool.createRandomNum(3, 6) * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    public void onViewClicked(View view) {
        // Set before the branch, so both the back icon and the stop button halt the file walk.
        stopScan = true;//停止扫描线程
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_stop:
                String stopStr = btnStop.getText().toString();
                // "停止" is the button's text while scanning; "去清理" is set after a stop or after
                // stage 4.
                if (stopStr.equals("停止")) {
                    // Pending stage messages are dropped first, so no later stage can run after a
                    // stop.
                    releaseHandler();
                    releaseScanAniamtion(ivCircleScan);
                    releaseAniamtion(ivCacheRubbish, false);
                    releaseAniamtion(ivUninstallResidual, false);
                    releaseAniamtion(ivAdRubbish, false);
                    releaseAniamtion(ivInstallPackage, false);
                    btnStop.setText("去清理");
                    tvScan.setText("扫描已停止,快去清理吧");
                }
                if (stopStr.equals("去清理")) {
                    startRubbishCleanActivity();
                }
                break;
        }
    }

    private void startRubbishCleanActivity() {
        Intent intent = new Intent(this, RubbishCleanActivity.class);
        // The receiving activity must read the same key spelling.
        intent.putExtra("scan_porgress", scanProcess);//扫描的进度

        // Sizes are in bytes. A stage that never ran leaves 0 here, and PackageSize may be partial
        // if the walk was stopped.
        intent.putExtra("totalCacheSize", totalCacheSize);//缓存垃圾的总大小
        intent.putExtra("totalADSize", totalADSize);//广告垃圾的总大小
        intent.putExtra("totalUninstallSize", totalUninstallSize);//卸载残留的总大小
        intent.putExtra("PackageSize", PackageSize);//无用安装包的总大小
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("debug", "onDestroy");
        stopScan = true;//停止扫描线程
        // Stops delayed messages from reaching an activity whose views are being torn down.
        releaseHandler();
        releaseScanAniamtion(ivCircleScan);
        releaseAniamtion(ivCacheRubbish, false);
        releaseAniamtion(ivUninstallResidual, false);
        releaseAniamtion(ivAdRubbish, false);
        releaseAniamtion(ivInstallPackage, false);
    }

    //释放不必要的Handler
    private void releaseHandler() {
        if (mHandler != null) {
            // A null token removes every pending message and callback for this handler.
            mHandler .removeCallbacksAndMessages(null);//删除全部的消息
            // Worker threads check for null before posting, so after this they skip their sends.
            mHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes the activity; the flag is raised here so the walk stops before
        // onDestroy runs.
        stopScan = true;
    }

    //格式化文件大小
    private void formatTotalSize() {
        // Two PhoneUtil conversions of the same byte count fill two separate views.
        tvTotalSize.setText(PhoneUtil.bytes2kb(totalSize));
        tvFormat.setText(PhoneUtil.bytesToFormat(totalSize));
    }

    //释放动画资源
    private void releaseAniamtion(ImageView imageView, boolean isSuccess) {
        if (imageView != null) {
            if (imageView.getAnimation() != null) {
                imageView.clearAnimation();//清除动画
            }
            if (isSuccess) {
                // Only completed stages get the finished icon; with false the icon is left as it
                // was.
                imageView.setImageResource(R.drawable.icon_loading_finish);
            }
        }
    }

    //释放扫描圆的动画资源
    private void releaseScanAniamtion(ImageView imageView) {
        if (imageView != null) {
            if (imageView.getAnimation() != null) {
                imageView.clearAnimation();//清除动画
            }
        }
    }

    //扫描文件的线程
    private class ScanFileRunnable implements Runnable {
        /**
         * Lists only the top-level entries of external storage and sends a progress message for
         * each. If that listing is null or empty, message 4 is never sent and the screen stays at
         * stage 3.
         */
        @Override
        public void run() {
            //获取sd卡根目录
            String rootPath = Environment.getExternalStorageDirectory().toString();
            File rootFile = new File(rootPath);
            //获取所有文件
            File[] files = rootFile.listFiles();
            if (files != null && files.length > 0) {
                //遍历所有文件
                for (int i = 0; i < files.length; i++) {
                    if (stopScan) {
                        return;
                    }
                    File itemFile = files[i];
                    //发消息到主类，Handler可能已被释放
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.obtainMessage(-1, itemFile.getAbsolutePath()).sendToTarget();
                    }
                    //检查文件
                    checkFile(itemFile);
                }
                Handler handler = mHandler;
                if (handler != null) {
                    // Checked again so a stop during the last entries does not report completion.
                    if (stopScan) {
                        return;
                    }
                    // Sent with a fixed 1000 ms delay, unlike the random delays of earlier stages.
                    handler.sendEmptyMessageDelayed(4, 1000);
                }
            }
        }

        //检查文件
        private void checkFile(File itemFile) {
            // Recursion depth follows folder depth; each level polls stopScan.
            if (itemFile.isDirectory()) {//判断是文件夹，遍历
                //获取所有文件
                File[] files = itemFile.listFiles();
                if (files != null && files.length > 0) {
                    //遍历所有文件
                    for (int i = 0; i < files.length; i++) {
                        if (stopScan) {
                            return;
                        }
                        File childItemFile = files[i];
                        checkFile(childItemFile);
                    }
                }
            } else if (itemFile.isFile()) {//判断是文件
                if (stopScan) {
                    return;
                }
                // The suffix starts at the last dot, so "app.release.apk" gives ".apk". The match
                // with equals is case-sensitive, so "A.APK" is not counted.
                int splitIndex = itemFile.getName().lastIndexOf(".");
                if (splitIndex > -1 && splitIndex < itemFile.getName().length()) {
                    String fileSuffix = itemFile.getName().substring(splitIndex, itemFile.getName().length());
                    if (fileSuffix.equals(".apk")) {//判断后缀为APK

                        // Both the list and PackageSize are written only on this thread; the main
                        // thread reads PackageSize after message 4.
                        PhoneUtil.APKFileList.add(itemFile);
                        PackageSize += itemFile.length();
                        //发消息到主类，Handler可能已被释放
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.obtainMessage(-1, itemFile.getAbsolutePath()).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    private void loadHintText(String hintText) {
        tvScan.setText(hintText);
    }
}
