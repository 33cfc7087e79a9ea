/*
 * Scans external storage for image files, groups them by the year and month of their last-modified
 * time, and lets the user tick single files or whole groups and delete them. initData starts a
 * percentage animation on mHandler that counts from 0 up to the used-space percentage. The first
 * time it gets there, a background thread walks storage through checkFile and then posts message 1
 * to mDataHandler, which builds the grouped list on the main thread. Ticked files collect in
 * deleteList and the touched group indices in indexSet. deleteFile removes the files, and three
 * seconds later message 2 resets both collections and restarts the animation.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;

public class ImageActivity extends BaseActivity {

    MusicProgressBar progress;
    ExpandableListView mListView;
    TextView tvPercent;
    LinearLayout llChangeBg;
    TextView tvSpace;
    TextView tvHint;
    TextView tvTitle;
    Button btnStop;
    TextView tvSize;

    /**
     * Every image the scan finds, in the order checkFile visits it; it is filled on the scan
     * thread and read on the main thread only after message 1.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Files currently ticked for deletion; both click listeners, deleteFile and message 2 use it,
     * and message 2 replaces it with a new empty list.
     */
    private ArrayList<Video> deleteList = new ArrayList<>();
    /**
     * Parallel to mGroupList: child list i holds the files of month key i, so any reordering must
     * touch both lists.
     */
    private ArrayList<ArrayList<Video>> mChildenList = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    /**
     * Compared with String.equals against the text from the last dot onward, so each entry must
     * include the dot.
     */
    private String[] suffixes = {".jpg", ".png", ".gif", ".bmp"};
    private double totalSize = 0;
    /**
     * Distinct month keys from the scan; as a TreeSet it keeps them in ascending string order,
     * which initListView then reverses.
     */
    TreeSet groupSet = new TreeSet();
    private MyBaseExpandableListAdapter mVideoManageAdapter;
    /**
     * Target of the animation: the used-space percentage from PhoneUtil, read again after each
     * cleanup.
     */
    private int mPercent;
    /**
     * Limits the storage scan to the first time the animation reaches mPercent; later runs only
     * redraw.
     */
    private boolean isLoad = true;
    private int fileCount;

    /**
     * Holds the boxed Integer positions of groups whose children were changed by a click; message
     * 3 redraws them and deleteFile strips deleted items from them.
     */
    private HashSet indexSet = new HashSet();

    // Animates the percentage up to the used-space value, then starts the scan once
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries the current step as a boxed Integer; initData and message 2 both start
            // it at 0.
            int percent = (int) msg.obj;
            progress.setProgress(percent);
            int color = 0;
            // The colour is blended in three bands. For example, 50 falls in the middle band with
            // fraction (50 - 33) / 33, about 0.52 of the way from the second colour to the third.
            // The last band divides by 34 so that 100 gives exactly 1, and a value outside 0 to
            // 100 leaves color at 0.
            if (percent >= 0 && percent <= 33) {
                float fraction = percent / (float) 33;
                int fromColor = Color.parseColor("#33cc99");
                int toColor = Color.parseColor("#33cccc");
                color = ChangeColorUtil.evaluate(fraction, fromColor, toColor);
            }
            if (33 < percent && percent <= 66) {
                float fraction = (percent - 33) / (float) 33;
                int fromColor = Color.parseColor("#33cccc");
                int toColor = Color.parseColor("#cccc33");
                color = ChangeColorUtil.evaluate(fraction, fromColor, toColor);
            }
            if (66 < percent && percent <= 100) {
                float fraction = (percent - 66) / (float) 34;
                int fromColor = Color.parseColor("#cccc33");
                int toColor = Color.parseColor("#ff3333");
                color = ChangeColorUtil.evaluate(fraction, fromColor, toColor);
            }
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            // Stepping stops once percent equals mPercent; otherwise the message is sent again one
            // higher after 50 ms, so a target of 40 takes 40 steps, about two seconds.
            if (percent == mPercent) {
                if (isLoad) {
                    // The walk runs off the main thread because checkFile recurses through all of
                    // external storage.
                    new Thread(() -> {
                        File root = new File(Environment.getExternalStorageDirectory().toString());
                        File[] files = root.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                checkFile(file);
                                // Message 1 is sent after the last top-level entry is scanned.
                                // When the root has no entries or cannot be listed, the list is
                                // never built.
                                // mDataHandler is null once onDestroy has run.
                                Handler handler = mDataHandler;
                                if (i == files.length - 1 && handler != null) {
                                    handler.obtainMessage(1).sendToTarget();
                                }
                            }
                        }

                    }).start();
                    // Cleared right after the thread starts, so the animation restarted by message
                    // 2 does not scan again.
                    isLoad = false;
                }

            } else {
                percent++;
                Message next = mHandler.obtainMessage();
                next.obj = percent;
                mHandler.sendMessageDelayed(next, 50);
            }

        }
    };

    /**
     * Applies results on the main thread: 0 refreshes the space text, 1 builds the list after the
     * scan, 2 finishes a cleanup and 3 redraws the groups in indexSet.
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String usedSpace = PhoneUtil.usedSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + usedSpace + "/" + totalSpace);
                    break;
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileCount + "个图片文件");
                    break;
                case 2:
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(ImageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // Must run before deleteList is replaced, since its size is the number of
                    // files just deleted.
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个图片文件");
                    deleteList = new ArrayList<>();
                    indexSet = new HashSet();
                    // Deletion has changed the used space, so the target is read again and the
                    // animation restarts from 0 along with the space text.
                    mPercent = PhoneUtil.spacePrecent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    // Restoring this label is what lets onViewClicked accept another cleanup.
                    btnStop.setText("立即清理");
                    break;
                case 3:
                    // Each touched group is passed to the adapter so its rows show the check flags
                    // the group listener just set.
                    for (Object anIndexSet : indexSet) {
                        int index = (int) anIndexSet;
                        mVideoManageAdapter.update(mChildenList.get(index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The target must be set before the first animation message is sent, because handleMessage
        // compares every step against it.
        mPercent = PhoneUtil.spacePrecent();
        tvTitle.setText(R.string.clear_album);
        mHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }

    // Recursively collects image files and records the month each one belongs to
    private void checkFile(File file) {
        // listFiles returns null for anything that is not a listable directory, which sends plain
        // files on to the suffix check.
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                checkFile(childFiles[i]);
            }
        } else {
            if (file.isFile()) {
                int index = file.getName().lastIndexOf(".");
                // Only the text from the last dot is compared, so "photo.backup.png" counts as a
                // png and a name with no dot is skipped.
                if (index > -1 && index < file.getName().length()) {
                    String suffix = file.getName().substring(index, file.getName().length());
                    // The match is case-sensitive and includes the dot, so "a.JPG" is skipped, as is
                    // a file that cannot be opened (getFileTime gives null).
                    if ((suffix.equals(suffixes[0]) || suffix.equals(suffixes[1])
                            || suffix.equals(suffixes[2]) || suffix.equals(suffixes[3])) && getFileTime(file) != null) {
                        Video video = new Video();
                        video.setCheck(false);
                        video.setFile(file);
                        videoList.add(video);
                        totalSize += file.length();
                        // The first eight characters of the formatted time are the four-digit
                        // year, the year sign, the two-digit month and the month sign, so the day
                        // is dropped and files are grouped by month.
                        groupSet.add(getFileTime(file).substring(0, 8));
                    }
                }
            }
        }

    }

    /**
     * Formats the file's last-modified time as year, month and day, and returns null if the file
     * cannot be opened for reading or any other exception occurs. The stream is opened only as
     * that check; nothing is read from it, and the finally block closes it.
     */
    public String getFileTime(File f) {
        SimpleDateFormat sdf = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);

            sdf = new SimpleDateFormat("yyyy年MM月dd");
            return sdf.format(new Date(f.lastModified()));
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
        return null;
    }


    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    private void initListView() {
        // Copying the TreeSet gives the month keys in ascending order, and one empty child list is
        // added per key so that the indices line up.
        mGroupList = new ArrayList(groupSet);
        for (int i = 0; i < mGroupList.size(); i++) {
            mChildenList.add(new ArrayList<Video>());
        }
        // Each file's month key is computed again and matched against every key, which puts the
        // file in the child list at that key's index.
        for (Video video : videoList) {
            for (int j = 0; j < mGroupList.size(); j++) {
                if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(j))) {
                    mChildenList.get(j).add(video);
                }
            }
        }
        // Both lists are reversed together, so the newest month comes first and group i still
        // pairs with child list i.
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
                // Ticking a group adds each of its files only if it is not already listed, so a
                // file ticked on its own is not added twice; unticking removes every one.
                if (isChecked) {
                    for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {
                        mChildenList.get(groupPosition).get(i).setCheck(true);
                        if (!deleteList.contains(mChildenList.get(groupPosition).get(i))) deleteList.add(mChildenList.get(groupPosition).get(i));
                    }
                } else {
                    for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {
                        mChildenList.get(groupPosition).get(i).setCheck(false);
                        deleteList.remove(mChildenList.get(groupPosition).get(i));
                    }
                }
                // The group index is kept so message 3 redraws it and deleteFile later removes its
                // deleted items.
                indexSet.add(groupPosition);
                mDataHandler.obtainMessage(3).sendToTarget();
            }
        });
        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isChecked) {
                // The file is looked up in mChildenList by position, so the adapter's positions
                // must follow the same reversed order.
                Video video = mChildenList.get(groupPosition).get(childPosition);
                if (isChecked) {
                    deleteList.add(video);
                    video.setCheck(true);
                } else {
                    for (int i = 0; i < deleteList.size(); i++) {
                        // Removal compares by identity, matching the object that was added when it
                        // was ticked.
                        if (deleteList.get(i) == video) {
                            deleteList.remove(i);
                            video.setCheck(false);
                        }
                    }
                }
                indexSet.add(groupPosition);
                // Lets the adapter refresh the group's own checked state after a single file
                // changes.
                mVideoManageAdapter.update_check(groupPosition);

            }
        });
        if (videoList.size() == 0) {
            tvHint.setText("没有可以清理的图片");
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both handlers lose their pending messages and are set to null. This ends the animation
        // loop and lets the scan thread see a null mDataHandler instead of posting to a closed
        // screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the view fields and click listeners through ImageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_stop:
                // The button label doubles as the busy flag: any label other than the idle one
                // means a cleanup is still running.
                if (btnStop.getText().equals("立即清理")) {
                    if (deleteList.size() > 0) {
                        new DeleteDialog(ImageActivity.this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // The label changes before deletion starts, so further clicks
                                // reach the busy branch until message 2 restores it.
                                btnStop.setText("正在清理中");
                                deleteFile();
                            }
                        }).show();
                    } else {
                        Toast.makeText(ImageActivity.this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ImageActivity.this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * Deletes the files on the calling thread, then removes them from the child lists of the
     * groups in indexSet only. The adapter refresh and counter update wait for message 2, which is
     * sent after a fixed 3000 ms.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                // The boolean result of delete is ignored, so a file that is not deleted is still
                // removed from the list and counted.
                deleteList.get(i).getFile().delete();

            }
            for (Object anIndexSet : indexSet) {
                int index = (int) anIndexSet;
                mChildenList.get(index).removeAll(deleteList);
            }
            mDataHandler.sendEmptyMessageDelayed(2, 3000);
        } else {
            Toast.makeText(ImageActivity.this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }

    }
}
