/*
 * Scans external storage on a background thread for files ending in ".apk", lists them with
 * placeholder entries mixed in, and lets the user check entries and delete the checked files. The
 * scan thread fills packageList and then posts message 1 to mHandler, so the RecyclerView is built
 * on the UI thread only after the scan ends. Deletion runs on its own thread and posts message 2
 * to update the list and the counter. A second handler animates a storage gauge one percent every
 * 50 ms, from 0 up to the current used percentage, and recolors the background as it goes.
 * onDestroy sets stopThread and nulls both handlers, and the worker threads check both before
 * posting.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ui.adapter.PackageManageAdapter;
import com.norvitor.abp.aneu.ui.dialog.DeleteDialog;
import com.norvitor.abp.aneu.ui.dialog.MusicProgressBar;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends BaseActivity
{
    /**
     * UI-thread messages: 0 shows used/total space, 1 builds the list once the scan ends, 2
     * takes the deleted entries (its obj) off the list, refreshes it and restarts the gauge.
     */
    private Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String used = PhoneUtil.usedSpace();
                    String total = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + used + "/" + total);
                    break;
                case 1:
                    initListView();
                    break;
                case 2:
                    packageList.removeAll((List<com.norvitor.abp.aneu.ui.entity.Package>) msg.obj);
                    mPackageManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                    Toast.makeText(PackageActivity.this,"清理完成",Toast.LENGTH_SHORT).show();
                    // Replays the gauge from 0 so it climbs to the usage left after the deletion.
                    sendMProgressHandler();
                    break;
            }
        }
    };


    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size)
    TextView tvSize;


    /**
     * Target of the gauge animation, read from PhoneUtil.spacePrecent(); the ticks stop when the
     * displayed value equals it.
     */
    private int mPercent;
    @BindView(R.id.progress)
    MusicProgressBar progress;


    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.tv_quan)
    TextView mTvQuan;
    @BindView(R.id.checkbox_all_choose)
    CheckBox mCheckboxAllChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private PackageManageAdapter mPackageManageAdapter;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_cleanAll)
    Button mBtnCleanAll;


    /**
     * Written on the UI thread in onDestroy and read by the scan thread, hence volatile; once true
     * the recursive scan skips the remaining entries and posts no result.
     */
    private volatile boolean stopThread =false;
    public static int ITEMS_PER_AD = 5; //每种广告的显示间隔
    public static int FIRST_AD_POSITION = 1; //第一次显示的位置
    /**
     * Type given to the next inserted placeholder in the alternating branches; it flips between 1
     * and 2 after each insertion and keeps its value across calls.
     */
    private int adFlg = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_package;
    }

    @Override
    protected void initStatusBar()
    {

    }


    @Override    protected void initData(Bundle savedInstance)
    {
        super.initData(savedInstance);

        // Starts the gauge at 0 and shows the space text before the scan thread starts, so the
        // header fills in while the scan runs.
        sendMProgressHandler();
        //可安装的安装包
        new Thread(new MyRunnable()).start();
    }

    /**
     * Each message carries the percent to draw in obj. After drawing, the handler re-posts itself
     * with obj+1 after 50 ms until the value reaches mPercent, so a gauge at 40% takes 40 steps,
     * about 2 seconds.
     */
    private Handler mProgressHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = (int) msg.obj;
            PackageActivity.this.progress.setProgress(progress);
            int color=0;
            //- 0 - 33 颜色#33cc99 - #33cccc
            if (progress >= 0 && progress <= 33) {
                color = ChangeColorUtil.evaluate(progress / 33f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            //- 33 - 66 颜色#33cccc - #cccc33
            if (33 < progress && progress <= 66) {
                color = ChangeColorUtil.evaluate((progress - 33) / 33f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));

            }
            //- 66 - 100 颜色#cccc33 - #ff3333
            if (66 < progress && progress <= 100) {
                color = ChangeColorUtil.evaluate((progress - 66) / 34f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            PackageActivity.this.tvPercent.setText(progress+"%");

            PackageActivity.this.llChangeBg.setBackgroundColor(color);
            if (progress!=mPercent){
                Message message = mProgressHandler.obtainMessage();
                message.obj = progress + 1;
                mProgressHandler.sendMessageDelayed(message,50);
            }
        }
    };

    /**
     * Reads the target percent before posting the first tick, because the tick handler compares
     * against mPercent; obj 0 starts the gauge from zero. It also posts message 0 to refresh the
     * used/total text.
     */
    public void sendMProgressHandler(){
        mPercent= PhoneUtil.spacePrecent();
        mProgressHandler.obtainMessage(0,0).sendToTarget();
        mHandler.obtainMessage(0,0).sendToTarget();
    }


    @Override
    protected void initWidget(){
        super.initWidget();
        // These stay disabled until initListView runs, because the select-all and clean handlers
        // use mPackageManageAdapter, which is created there.
        mTvQuan.setEnabled(false);
        mCheckboxAllChoose.setEnabled(false);
        mBtnCleanAll.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressHandler.removeMessages(0,0);
        mHandler.removeMessages(0);
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler=null;
            mHandler=null;
        }
        // Tells the scan thread to stop recursing; the scan thread and deleteFile both read
        // mHandler into a local and skip posting when it is null.
        stopThread=true;
    }

    /**
     * Inserts placeholder entries (an empty File, type 1 or 2) among the scanned entries, then
     * shows the count, attaches the adapter and enables the selection controls. Only message 1
     * runs it, after the scan.
     */
    private void initListView() {
        //判断是否显示原生广告
        switch (Constants.AD_SHOW_ORDER){
            // Any value other than 2, 3 or 4 takes the same path as 1, with types alternating from
            // the current adFlg.
            default:
            case 1:
                // Each insertion makes the list longer, so the bound check uses the current size.
                // With 8 scanned entries and the defaults (first 1, step 5): i=0 inserts at 1
                // (size 9), i=1 inserts at 6 (size 10), and i=2 wants 11 and is skipped, which
                // leaves 10 entries.
                for (int i = 0; i < packageList.size(); i++) {
                    if (i<6){
                        int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (adPosition < packageList.size()) {
                            com.norvitor.abp.aneu.ui.entity.Package aPackage = new com.norvitor.abp.aneu.ui.entity.Package();
                            aPackage.setType(adFlg);
                            aPackage.setFile(new File(""));
                            if (adFlg==1){
                                adFlg=2;
                            }else {
                                adFlg=1;
                            }
                            packageList.add(adPosition, aPackage);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < packageList.size(); i++) {
                    if (i<6){
                        int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (adPosition < packageList.size()) {
                            com.norvitor.abp.aneu.ui.entity.Package aPackage = new com.norvitor.abp.aneu.ui.entity.Package();
                            aPackage.setType(adFlg);
                            aPackage.setFile(new File(""));
                            if (adFlg==1){
                                adFlg=2;
                            }else {
                                adFlg=1;
                            }
                            packageList.add(adPosition, aPackage);

                        }
                    }
                }
                break;
            // Cases 3 and 4 insert at most three placeholders, all of type 2 or all of type 1.
            case 3:
                for (int i = 0; i < packageList.size(); i++) {
                    if (i<3){
                        int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (adPosition < packageList.size()) {
                            com.norvitor.abp.aneu.ui.entity.Package aPackage = new com.norvitor.abp.aneu.ui.entity.Package();
                            aPackage.setType(2);
                            aPackage.setFile(new File(""));
                            packageList.add(adPosition, aPackage);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < packageList.size(); i++) {
                    if (i<3){
                        int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (adPosition < packageList.size()) {
                            com.norvitor.abp.aneu.ui.entity.Package aPackage = new com.norvitor.abp.aneu.ui.entity.Package();
                            aPackage.setType(1);
                            aPackage.setFile(new File(""));
                            packageList.add(adPosition, aPackage);
                        }
                    }
                }
                break;
        }

        // The count shown includes the inserted placeholder entries.
        String size = String.valueOf(packageList.size());
        tvSize.setText("扫描发现"+size+"个安装包");
        //集成Adapter到RecyclerView中
        mPackageManageAdapter = new PackageManageAdapter(PackageActivity.this,packageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPackageManageAdapter);
        mPackageManageAdapter.notifyDataSetChanged();
        if (packageList.size()==0){
            mTvHint.setText("没有可以清理的安装包");
        }else{
            mTvHint.setVisibility(View.INVISIBLE);
        }
        mTvChooseHint.setText(chooseSize + "/" + packageList.size());

        mPackageManageAdapter.setListener(new PackageManageAdapter.IClickListener() {
            @Override
            public void checkBox(int position, boolean isCheck) {
                // Only the entry at position changes, and chooseSize moves by one for each toggle,
                // so the counter follows checks made one at a time.
                for (int i = 0; i < packageList.size(); i++) {
                    if (i==position){
                        if (isCheck){
                            chooseSize++;
                        }else{
                            chooseSize--;
                        }

                        packageList.get(i).setCheck(isCheck);
                        mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                    }
                }

            }
        });

        mTvQuan.setEnabled(true);
        mCheckboxAllChoose.setEnabled(true);
        mBtnCleanAll.setEnabled(true);
    }


    @OnClick({R.id.iv_back, R.id.checkbox_all_choose, R.id.tv_quan, R.id.btn_cleanAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_quan:
            case R.id.checkbox_all_choose:
                // The counter is rebuilt from zero: unchecking leaves it at 0, and checking sets
                // every entry, placeholders included, so it equals the list size.
                chooseSize=0;
                if (isAllChoose){
                    isAllChoose=false;
                    mCheckboxAllChoose.setChecked(isAllChoose);
                    for (int i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(false);
                    }

                }else {
                    isAllChoose=true;
                    mCheckboxAllChoose.setChecked(isAllChoose);
                    for (int i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(true);
                        chooseSize++;
                    }
                }
                mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                mPackageManageAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cleanAll:
                // The confirmation dialog appears only when something is checked; confirming runs
                // deleteFile off the UI thread.
                if (chooseSize>0){

                    new DeleteDialog(this,"删除"+chooseSize+"个文件？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            new Thread(() -> deleteFile()).start();
                        }
                    }).show();
                }else{
                    Toast.makeText(this,"请选择要清理的安装包",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isAllChoose =false;
    private int chooseSize = 0;

    /**
     * Deletes every checked file. Message 2, sent 3 seconds later, drops their entries from the
     * list on the main thread, where the adapter reads it.
     */
    private void deleteFile() {
        List<com.norvitor.abp.aneu.ui.entity.Package> deleteList = new ArrayList<>();
        for (int i = 0; i < packageList.size(); i++) {
            com.norvitor.abp.aneu.ui.entity.Package aPackage = packageList.get(i);
            if (aPackage.isCheck()){
                File file = aPackage.getFile();
                // The result of delete is not checked, so the entry is queued for removal from the
                // list either way.
                file.delete();
                deleteList.add(aPackage);
            }
        }
        // Copying the field into a local keeps the null check and the send on the same reference
        // if onDestroy clears the field in between.
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(2, deleteList), 3000);
        }
    }

    /**
     * Only the first suffix is compared, exactly and case-sensitively.
     */
    private String[] suffixes ={".apk"};
    private List<com.norvitor.abp.aneu.ui.entity.Package> packageList = new ArrayList<com.norvitor.abp.aneu.ui.entity.Package>();
    /**
     * Walks every entry under the external storage root depth-first and appends matches to
     * packageList from this thread; the UI reads the list only after message 1.
     */
    class MyRunnable implements Runnable{
        @Override
        public void run() {
            File f = new File(Environment.getExternalStorageDirectory().toString());
            File[] files = f.listFiles();
            // If the root can't be listed, no message is sent and the list is never built.
            if (files!=null){
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
                Handler handler = mHandler;
                if (!stopThread && handler != null){
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        /**
         * A non-null listFiles result marks a directory to recurse into. Otherwise a regular file
         * is matched by the text from its last dot: "game.apk" gives ".apk" and matches, while
         * "game.APK" does not.
         */
        private void checkFile(File f) {
            File[] files = f.listFiles();
            if (files!=null){
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            }else{
                if(f.isFile()){
                    int index = f.getName().lastIndexOf(".");
                    if (index > -1 && index < f.getName().length()) {
                        String suffix = f.getName().substring(index, f.getName().length());
                        if (!stopThread) {
                            if (suffix.equals(suffixes[0])){
                                com.norvitor.abp.aneu.ui.entity.Package aPackage = new com.norvitor.abp.aneu.ui.entity.Package();
                                aPackage.setCheck(false);
                                aPackage.setFile(f);
                                packageList.add(aPackage);
                            }
                        }
                    }
                }

            }
        }
    }
}
