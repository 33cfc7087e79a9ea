/*
 * Shows the installed user apps in a list under an animated storage gauge. initData starts three
 * things. The progress handler counts from 0 up to PhoneUtil.spacePrecent() and recolors the
 * header. The data handler writes used and total space. MyRunnable loads packages on a worker
 * thread and hands the user apps to mHandler, which builds the RecyclerView on the main thread.
 * initRecyclerView inserts extra typed AppInfo rows before the adapter sees the list, and tapping
 * a row opens that package's system settings page. onRestart repeats the load once a count has
 * finished, and onDestroy drops every pending message.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ui.adapter.SoftManageAdapter;
import com.norvitor.abp.aneu.ui.dialog.MusicProgressBar;
import com.norvitor.abp.aneu.ui.entity.AppInfo;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneTool;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class SoftwareActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.progress)
    MusicProgressBar progress;

    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;

    /**
     * Full package list from the latest MyRunnable run, before it is split.
     */
    private List<AppInfo> infos;

    /**
     * Apps whose userApp flag is set. Each MyRunnable run replaces it with a new list, and
     * initRecyclerView then inserts extra rows into it, so once shown it holds more entries than
     * there are user apps.
     */
    private List<AppInfo> userAppInfos;

    /**
     * Entries whose userApp flag is false.
     */
    private List<AppInfo> systemAppInfos;

    private SoftManageAdapter mSoftManageAdapter;

    /**
     * Value the progress count stops at, reread from PhoneUtil.spacePrecent() on each reload.
     */
    private int mPercent;

    /**
     * Set by the progress handler when the count reaches mPercent, and checked by onRestart.
     */
    private boolean countFinished = false;

    /**
     * Insert positions are FIRST_AD_POSITION + ITEMS_PER_AD * i. With 1 and 5 they are indexes 1,
     * 6, 11, 16, 21 and 26 of the growing list.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;

    @SuppressLint("HandlerLeak")
    private Handler mProgressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj holds the percent to show as a boxed Integer: 0 in the first message, then one
            // more in each later message.
            int curPrecent = (int) msg.obj;
            int curColor = 0;//当前颜色值

            progress.setProgress(curPrecent);
            // Each of the three bands blends two colors, with the fraction restarting at 0 in each
            // band. For example, 50 gives (50-33)/33 ≈ 0.52 of the way from the second color to
            // the third. The last band divides by 34 so that 100 maps to exactly 1. A value
            // outside 0..100 leaves curColor at 0, a fully transparent color.
            if (curPrecent >= 0 && curPrecent <= 33) {
                curColor = ChangeColorUtil.evaluate(curPrecent / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < curPrecent && curPrecent <= 66) {
                curColor = ChangeColorUtil.evaluate((curPrecent - 33) / 33.0f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66 < curPrecent && curPrecent <= 100) {
                curColor = ChangeColorUtil.evaluate((curPrecent - 66) / 34.0f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            tvPercent.setText(curPrecent + "%");
            llChangeBg.setBackgroundColor(curColor);
            if (curPrecent == mPercent) { //达到百分比
                // onRestart only starts a new count when countFinished is true, so returning
                // mid-count never runs two chains at once.
                countFinished = true;
            } else {
                // Schedules the next step. At one percent per 50 ms, a target of 40 takes 40 more
                // messages, about 2 seconds.
                Message handlerMsg = mProgressHandler.obtainMessage();
                handlerMsg.obj = curPrecent + 1;
                mProgressHandler.sendMessageDelayed(handlerMsg, 50);//每50ms+1%
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String used = PhoneUtil.usedSpace();
                String total = PhoneUtil.totalSpace();
                // Label followed by the two PhoneUtil strings, as used/total.
                tvSpace.setText("已用/总共：" + used + "/" + total);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initRecyclerView();
            }
        }
    };
    /**
     * Type given to the next inserted row in the alternating cases. It is a field that is never
     * reset, so the alternation carries on across reloads instead of restarting at 1.
     */
    private int adFlg = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Non-null lists until MyRunnable assigns its own.
        userAppInfos = new ArrayList<>();
        systemAppInfos = new ArrayList<>();

        mPercent = PhoneUtil.spacePrecent();
        // Posting instead of calling directly defers the view updates until the main thread
        // finishes its current work, while the package scan starts at once on its own thread.
        mProgressHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
        new Thread(new MyRunnable()).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initRecyclerView() {
        // AD_SHOW_ORDER picks how many rows are inserted and their type. Cases 1, 2 and default
        // insert up to six rows of alternating adFlg types. Case 3 inserts up to three rows of
        // type 2, and case 4 up to three of type 1.
        switch (Constants.AD_SHOW_ORDER) {
            case 1:
                // The size is reread on every pass and grows with each insert, but only i below 6
                // inserts. With 10 apps: pos 1 < 10 inserts (size 11), pos 6 < 11 inserts (size
                // 12), pos 11 < 12 inserts (size 13), and pos 16 fails. Rows land at 1, 6 and 11,
                // with one app before the first and four between each. With 0 or 1 app nothing is
                // inserted.
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if (i < 6) {
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < userAppInfos.size()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            userAppInfos.add(pos, appInfo);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if (i < 6) {
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < userAppInfos.size()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            userAppInfos.add(pos, appInfo);
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < userAppInfos.size(); i++) {
                    // Same positions, capped at three rows: indexes 1, 6 and 11 at most.
                    if (i < 3) {
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < userAppInfos.size()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setType(2);
                            userAppInfos.add(pos, appInfo);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if (i < 3) {
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < userAppInfos.size()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setType(1);
                            userAppInfos.add(pos, appInfo);
                        }
                    }
                }
                break;
            default:
                // Same behavior as cases 1 and 2.
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if (i < 6) {
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < userAppInfos.size()) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            userAppInfos.add(pos, appInfo);
                        }
                    }
                }
                break;
        }
        // A reload in onRestart gives the field a new list; a tap reads the one shown here.
        final List<AppInfo> shownAppInfos = userAppInfos;
        // The adapter gets this same list object, so it shows the inserted rows as well.
        mSoftManageAdapter = new SoftManageAdapter(this, userAppInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSoftManageAdapter);
        mSoftManageAdapter.notifyDataSetChanged();

        // INVISIBLE rather than GONE keeps the hint's layout space.
        if (userAppInfos.size() == 0) mTvHint.setText("暂无应用数据");
        else mTvHint.setVisibility(View.INVISIBLE);

        mSoftManageAdapter.setListener(new SoftManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes the shown list, which includes the inserted ad rows.
                viewAppDetail(shownAppInfos.get(position));
            }
        });
    }

    private void viewAppDetail(AppInfo appInfo) {
        // Opens the system app-details screen, addressing the package by a "package:" URI.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + appInfo.getPackagename()));
        startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_unstall_soft;
    }

    @Override
    protected void onRestart() {
        // Clears the flag first, so a second restart before this count ends starts nothing. It
        // then repeats the initData sequence with a fresh percentage and package list.
        if (countFinished) {
            countFinished = false;
            mPercent = PhoneUtil.spacePrecent();
            mProgressHandler.obtainMessage(0, 0).sendToTarget();
            mDataHandler.obtainMessage(0).sendToTarget();
            new Thread(new MyRunnable()).start();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Only mHandler is checked because all three are nulled together. Removing their messages
        // stops the 50 ms chain and any queued list build.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
            mProgressHandler = null;
        }
        super.onDestroy();
    }

    class MyRunnable implements Runnable {
        public void run() {
            // Runs off the main thread. It builds new lists and assigns them to the fields instead
            // of clearing the old ones, so the list already given to the adapter is not modified
            // here.
            infos = PhoneTool.getPackages(SoftwareActivity.this);

            userAppInfos = new ArrayList<>();
            systemAppInfos = new ArrayList<>();

            for (AppInfo appInfo : infos) {
                if (appInfo.userApp) {
                    userAppInfos.add(appInfo);
                } else {
                    systemAppInfos.add(appInfo);
                }
            }
            // The field is read once into a local, so the null check and the send use the same
            // reference even if onDestroy nulls the field between them. After destroy the result
            // is simply dropped.
            Handler handler = mHandler;
            if (handler != null) handler.obtainMessage(0).sendToTarget();
        }
    }
}
