/*
 * Shows how full storage is, then finds video files on external storage and lets the user delete
 * selected ones. initData starts a gauge on mHandler that steps from 0 up to the used-space
 * percent, tinting the background as it climbs. When the gauge reaches the percent for the first
 * time, a background thread walks storage and fills videoList, groupSet and totalSize. It then
 * posts message 1 so mDataHandler builds a month-grouped expandable list on the main thread. Check
 * clicks fill deleteList and indexSet; the stop button confirms, deletes, and message 2 later
 * resets the selection and restarts the gauge without rescanning.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ui.adapter.MyBaseExpandableListAdapter;
import com.norvitor.abp.aneu.ui.dialog.DeleteDialog;
import com.norvitor.abp.aneu.ui.dialog.MusicProgressBar;
import com.norvitor.abp.aneu.ui.entity.Video;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;
import com.norvitor.abp.aneu.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class VideoActivity extends BaseActivity {
    MusicProgressBar progress;
    ExpandableListView mListView;
    TextView tvPercent;
    LinearLayout llChangeBg;
    TextView tvSpace;
    TextView tvHint;
    TextView tvSize;
    Button btnStop;

    /**
     * Count of videos shown: set from videoList after the scan and lowered by deleteList's size
     * after each deletion, whatever each file.delete returned.
     */
    private int fileCount;
    private ArrayList<Video> videoList;//所有视频
    private ArrayList<Video> deleteList;//所有要删除的视频

    private MyBaseExpandableListAdapter mVideoManageAdapter;
    /**
     * Parallel to mGroupList: index i holds the videos of group i. Both lists are reversed
     * together, so the indices stay aligned.
     */
    private ArrayList<ArrayList<Video>> mChildenList;//二级列表的list
    private ArrayList<String> mGroupList;//一级列表list
    //视频文件后缀
    private String[] suffixes = {".wmv", ".3gp", ".avi", ".flv", "gif", ".mkv", ".mov"
            , ".mp4", ".mpg", ".rmvb", ".swf", ".vob", ".rtsp"};
    /**
     * Sum of file.length() in bytes over the matched videos, written by the scanning thread.
     */
    private double totalSize = 0;//总大小
    /**
     * Month keys, the first eight characters of the formatted date (four-digit year, 年, two-digit
     * month, 月); as a TreeSet it keeps them unique and in ascending order.
     */
    TreeSet groupSet;//一级分组的set
    /**
     * Set to false once the scan starts, so the gauge reaching mPercent again after a deletion
     * does not scan again.
     */
    private boolean isLoad = true;//是否还需要扫描文件
    /**
     * Target of the gauge; mHandler stops stepping only when the count equals it.
     */
    private int mPercent;//总占比
    /**
     * Group positions touched by a check change; used to pick which groups to refresh and which
     * child lists to strip after deletion.
     */
    private HashSet indexSet;//变化的set集合

    /**
     * The collections exist before initData posts the first messages that read them.
     */
    public VideoActivity() {
        videoList = new ArrayList<Video>();
        deleteList = new ArrayList<Video>();
        mChildenList = new ArrayList<ArrayList<Video>>();
        mGroupList = new ArrayList<String>();

        groupSet = new TreeSet();

        indexSet = new HashSet();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mPercent must be set before the first gauge message is handled, since every step
        // compares against it.
        mPercent = PhoneUtil.spacePrecent();
        // what is 0 and obj is Integer 0. The gauge handler ignores what and casts obj to int, so
        // obj must stay an Integer.
        mHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int curProcess = (int) msg.obj;
            progress.setProgress(curProcess);
            // Three bands blend between the hex colours. At 50, the blend is (50-33)/33 ≈ 0.52 of
            // the way from #33cccc to #cccc33; at 100, (100-66)/34 = 1.0 gives #ff3333. Outside
            // 0..100 the colour stays 0, which is transparent.
            int color = 0;
            if (curProcess >= 0 && curProcess <= 33) {
                color = ChangeColorUtil.evaluate((float) curProcess / 33, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (curProcess > 33 && curProcess <= 66) {
                color = ChangeColorUtil.evaluate((float) (curProcess - 33) / 33, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (curProcess > 66 && curProcess <= 100) {
                color = ChangeColorUtil.evaluate((float) (curProcess - 66) / 34, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            tvPercent.setText(curProcess + "%");
            llChangeBg.setBackgroundColor(color);
            // Stepping ends only on exact equality with mPercent. Otherwise the next value is
            // posted after 50 ms, so reaching 60 takes about 3 seconds.
            if (curProcess == mPercent) {
                if (isLoad) {
                    // The walk runs off the main thread. Message 1 is posted only after the last
                    // top-level entry has been walked, so initListView reads the collections once
                    // they are filled. If the root cannot be listed, or lists as empty, no message
                    // 1 is sent.
                    new Thread(() -> {
                        File root = new File(Environment.getExternalStorageDirectory().toString());
                        File[] files = root.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                checkFile(file);
                                if (i == files.length - 1) {
                                    // Read into a local and null-checked because onDestroy nulls
                                    // mDataHandler while this thread may still be running; the
                                    // finish message is then dropped.
                                    Handler handler = mDataHandler;
                                    if (handler != null) {
                                        handler.obtainMessage(1).sendToTarget();
                                    }
                                }
                            }
                        }
                    }).start();
                    isLoad = false;
                }
            } else {
                curProcess++;
                Message currentMsg = mHandler.obtainMessage();
                currentMsg.obj = curProcess;
                mHandler.sendMessageDelayed(currentMsg, 50);
            }

        }
    };

    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String usedSpace = PhoneUtil.usedSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + usedSpace + "/" + totalSpace);
                    break;
                // Runs on the main thread once the scan ends. initListView sets fileCount, which
                // the text below reads, so it must run first.
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileCount + "个视频文件");
                    break;
                // Posted 3 seconds after deleteFile. Resets the selection, re-reads the used-space
                // percent and restarts the gauge from 0; isLoad is already false, so no rescan
                // follows. Restoring the button text lets onViewClicked open the dialog again.
                case 2:
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个视频文件");
                    deleteList = new ArrayList<Video>();
                    indexSet = new HashSet();
                    mPercent = PhoneUtil.spacePrecent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    btnStop.setText("立即清理");
                    break;
                case 3:
                    // Pushes each touched group's child list to the adapter, then refreshes once.
                    Iterator iterator = indexSet.iterator();
                    while (iterator.hasNext()) {
                        int index = (int) iterator.next();
                        mVideoManageAdapter.update(mChildenList.get(index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void checkFile(File file) {
        // listFiles gives null for a plain file or an unreadable directory, so only listable
        // directories recurse. An empty array ends the branch with nothing added.
        File[] files = file.listFiles();
        if (files != null) {//判断是否为文件夹
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                checkFile(f);
            }
        } else {
            if (file.isFile()) {
                String fileName = file.getName();
                int index = fileName.lastIndexOf(".");
                if (index > -1 && index < (file.getName().length())) { //表示文件合法
                    // The suffix keeps its dot and is compared case-sensitively, so ".MP4" does
                    // not match ".mp4". A file that cannot be opened (getFileTime gives null) is
                    // skipped.
                    String suffix = file.getName().substring(index, file.getName().length());
                    //判断后缀是否在视频后缀数组中
                    if ((suffix.equals(suffixes[0]) || suffix.equals(suffixes[1]) || suffix.equals(suffixes[2]) || suffix.equals(suffixes[3]) || suffix.equals(suffixes[4]) || suffix.equals(suffixes[5])
                            || suffix.equals(suffixes[6]) || suffix.equals(suffixes[7]) || suffix.equals(suffixes[8]) || suffix.equals(suffixes[9])
                            || suffix.equals(suffixes[10]) || suffix.equals(suffixes[11]) || suffix.equals(suffixes[12]))
                            && getFileTime(file) != null) {
                        Video video = new Video();
                        video.setCheck(false);//设置为未选中状态
                        video.setFile(file);
                        videoList.add(video);
                        totalSize = totalSize + file.length();//总大小
                        // A second getFileTime call supplies the month key for the group set.
                        groupSet.add(getFileTime(file).substring(0, 8));
                    }
                }
            }
        }
    }

    /**
     * Opening a FileInputStream only tests that the file can be read. If opening throws, the
     * exception is printed and null is returned, which checkFile treats as no match. Otherwise it
     * returns lastModified formatted as yyyy年MM月dd in the default time zone, and the stream is
     * closed in finally.
     */
    public String getFileTime(File file) {
        FileInputStream fis = null;
        String modifiedTime = null;
        try {
            fis = new FileInputStream(file);
            modifiedTime = new SimpleDateFormat("yyyy年MM月dd").format(new Date(file.lastModified()));

            System.out.println("文件文件创建时间" + modifiedTime);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return modifiedTime;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    private void initListView() {
        setFromatSize();
        // Copies the TreeSet, so groups start in ascending month order.
        mGroupList = new ArrayList<String>(groupSet);
        // mChildenList is appended to, not cleared. It is built once, because the scan that leads
        // here runs once.
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList<Video> arrayList = new ArrayList<Video>();
            mChildenList.add(arrayList);
        }

        // Each video's month key is recomputed and compared with every group key. The keys are
        // unique, so a video lands in at most one group.
        for (Video video : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(i))) {
                    mChildenList.get(i).add(video);
                }
            }
        }
        // Reversing both lists puts the newest month first while group i still matches child list
        // i.
        Collections.reverse(mGroupList);
        Collections.reverse(mChildenList);
        fileCount = videoList.size();
        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildenList, this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);
        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
            @Override
            public void onClick(int groupPosition, boolean isChecked) {

                // Checking a group checks every child and adds each one to deleteList at most
                // once. Unchecking clears every child and removes each one from deleteList.
                if (isChecked) {
                    for (int j = 0; j < mChildenList.get(groupPosition).size(); j++) {
                        mChildenList.get(groupPosition).get(j).setCheck(true);
                        if (!deleteList.contains(mChildenList.get(groupPosition).get(j))) deleteList.add(mChildenList.get(groupPosition).get(j));
                    }
                } else {
                    for (int j = 0; j < mChildenList.get(groupPosition).size(); j++) {
                        mChildenList.get(groupPosition).get(j).setCheck(false);
                        deleteList.remove(mChildenList.get(groupPosition).get(j));
                    }
                }
                // The refresh of touched groups goes through message 3 rather than being done
                // inside the adapter callback.
                indexSet.add(groupPosition);
                mDataHandler.obtainMessage(3).sendToTarget();
            }
        });



        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isChecked) {
                Video video = mChildenList.get(groupPosition).get(childPosition);
                // Checking appends without a duplicate test. Unchecking removes entries that are
                // this same object, compared by reference.
                if (isChecked) {
                    deleteList.add(video);
                    video.setCheck(true);
                } else {
                    for (int j = 0; j < deleteList.size(); j++) {
                        if (deleteList.get(j) == video) {
                            deleteList.remove(j);
                            video.setCheck(false);
                        }
                    }
                }
                indexSet.add(groupPosition);
                // Only update_check runs here; no message 3 is posted. The group is still
                // recorded, so deleteFile strips it later.
                mVideoManageAdapter.update_check(groupPosition);
            }
        });
        if (videoList.size() == 0) {
            tvHint.setText("没有可以清理的视频");
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only logs the formatted total size and which unit label it contains; nothing on screen
     * changes.
     */
    private void setFromatSize() {

        String formatSize = Tool.getFormatSize(totalSize);
        Log.e("debug", "formatSize = " + formatSize);
        if (formatSize.contains("KB")) {
            Log.e("debug", "contains(\"KB\") ");
        } else if (formatSize.contains("MB")) {
            Log.e("debug", "contains(\"MB\") ");
        } else if (formatSize.contains("GB")) {
            Log.e("debug", "contains(\"GB\") ");
        } else if (formatSize.contains("TB")) {
            Log.e("debug", "contains(\"TB\") ");
        } else {//B
            Log.e("debug", "contains(\"B\") ");
        }
    }


    /**
     * Deletes each selected file and ignores the boolean result, then removes the selected videos
     * from the child lists of the groups in indexSet. For the next 3 seconds, until message 2, the
     * button reads 正在清理中 and further clicks only show a toast.
     */
    private void deleteFile() {

        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                File file = deleteList.get(i).getFile();
                file.delete();//从文件夹中删除
            }
            Iterator iterator = indexSet.iterator();
            while (iterator.hasNext()) {
                int index = (int) iterator.next();
                mChildenList.get(index).removeAll(deleteList);
            }
            mDataHandler.sendEmptyMessageDelayed(2, 3000);

        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages on both handlers stops the gauge chain and any pending message
        // 2. Nulling them makes the scanning thread drop its finish message. The null check on
        // mHandler limits this to one pass.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
            mChildenList.clear();
            deleteList.clear();
            mGroupList.clear();
            videoList.clear();
        }
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The button text doubles as the idle or busy state. Only 立即清理 opens the confirm dialog, whose
     * callback switches the text before deleting; message 2 switches it back.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                if (btnStop.getText().equals("立即清理")) {
                    if (deleteList.size() > 0) {
                        new DeleteDialog(VideoActivity.this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                btnStop.setText("正在清理中");
                                deleteFile();
                            }
                        }).show();
                    } else {
                        Toast.makeText(this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
            // The binding also calls the no-argument overload for this view, so finish runs twice.
            case R.id.iv_back:
                finish();
        }

    }

    /**
     * Called by the binding right after onViewClicked(View) for the back view.
     */
    public void onViewClicked() {
        finish();
    }
}
