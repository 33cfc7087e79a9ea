/*
 * Finds image and video files on external storage, groups them by the month they were last
 * modified, and lets the user check whole groups or single files and delete them. Two main-thread
 * Handlers drive it. mHandler counts a storage-usage percentage up from 0 to mPercent in 50 ms
 * steps and recolours the header as it goes. When it reaches mPercent it starts a background scan
 * once. mDataHandler then takes message 1 when the scan ends, 3 after a group check, 2 after
 * deletion and 0 to show disk space. deleteList and indexSet carry the current selection from the
 * check listeners to deleteFile and message 2.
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

/**
 *
 * 视频清理
 */

public class ImageVideoActivity extends BaseActivity {


    /**
     * These view fields are assigned by ImageVideoActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and are set back to null on unbind.
     */
    ExpandableListView mListView;
    LinearLayout llChangeBg;
    TextView tvSpace;


    TextView tvHint;

    Button btnStop;
    TextView tvSize;
    TextView tvTitle;

    private MyBaseExpandableListAdapter mVideoManageAdapter;


    /**
     * videoList receives every matching file the scan finds. deleteList holds the items currently
     * checked and is shared by both listeners, deleteFile and message 2.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private ArrayList<Video> deleteList = new ArrayList<>();

    /**
     * mChildenList runs parallel to mGroupList: entry i holds the files whose month key equals
     * mGroupList.get(i), so the two must always be changed together.
     */
    private ArrayList<ArrayList<Video>> mChildenList = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();

    /**
     * checkFile compares these case-sensitively against the name's text from its last dot onward,
     * so "a.JPG" does not match ".jpg".
     */
    private String[] suffixes = {".jpg", ".png", ".gif", ".bmp", ".wmv", ".3gp", ".avi", ".flv", "gif", ".mkv", ".mov", ".mp4", ".mpg", ".rmvb", ".swf", ".vob", ".rtsp"};
    MusicProgressBar progress;
    TextView tvPercent;

    private int fileCount;//文件个数
    /**
     * Sum of matching file lengths in bytes, added to by checkFile during the scan.
     */
    private double totalSize = 0.0d;//视频总大小
    /**
     * Month keys found by the scan; the TreeSet removes duplicates and keeps the keys in ascending
     * string order, which is chronological because the months are zero-padded.
     */
    TreeSet groupSet = new TreeSet();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // End point of the percentage animation; message 2 fetches it again after a deletion.
        mPercent = PhoneUtil.spacePrecent();
        tvTitle.setText("图片、视频清理");


        // Starts the animation at 0 percent; message 0 fills in the used/total space text.
        mHandler.obtainMessage(0,0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();

    }


    /**
     * 递归查找文件
     */
    private void checkFile(File f) {
        // listFiles returns null for anything that is not a readable directory, so null marks a
        // leaf that is tested as a file.
        File[] filelist = f.listFiles(); //取出文件列表
        if (filelist == null) {
            if (f.isFile()) {
                int index = f.getName().lastIndexOf(".");
                // The suffix keeps the dot, e.g. "clip.mp4" gives ".mp4"; a name with no dot gives
                // -1 and is skipped.
                if (index > -1 && index < f.getName().length()) {
                    String suffix = f.getName().substring(index, f.getName().length());
                    // A file is kept only if its suffix matches and getFileTime returns non-null,
                    // that is, the file could be opened for reading.
                    if ((suffix.equals(suffixes[0]) ||
                            suffix.equals(suffixes[1]) ||
                            suffix.equals(suffixes[2]) ||
                            suffix.equals(suffixes[3]) ||
                            suffix.equals(suffixes[4]) ||
                            suffix.equals(suffixes[5]) ||
                            suffix.equals(suffixes[6]) ||
                            suffix.equals(suffixes[7]) ||
                            suffix.equals(suffixes[8]) ||
                            suffix.equals(suffixes[9]) ||
                            suffix.equals(suffixes[10]) ||
                            suffix.equals(suffixes[11]) ||
                            suffix.equals(suffixes[12]) ||
                            suffix.equals(suffixes[13]) ||
                            suffix.equals(suffixes[14]) ||
                            suffix.equals(suffixes[15]) ||
                            suffix.equals(suffixes[16])) && getFileTime(f) != null) {

                        Video item = new Video();
                        item.setCheck(false);
                        item.setFile(f);
                        videoList.add(item);
                        totalSize += f.length();
                        // The date text is "yyyy年MM月dd", 10 characters; substring(0,8) keeps
                        // "yyyy年MM月", so files are grouped by month, not by day.
                        groupSet.add(getFileTime(f).substring(0,8));


                    }
                }
            }
            return;
        }

        // Depth-first recursion into each entry. It runs on the scan thread and adds to videoList,
        // totalSize and groupSet there.
        for (int i = 0; i < filelist.length; i++) {
            this.checkFile(filelist[i]); //递归调用
        }
    }

    /**
     * Opens the file and formats its last-modified time as "yyyy年MM月dd". It returns null when
     * opening throws, which makes checkFile skip the file. The stream is closed in finally.
     */
    public String getFileTime(File f) {
        FileInputStream fis = null;
        String modifiedTime = null;
        try {
            fis = new FileInputStream(f);
            modifiedTime = new SimpleDateFormat("yyyy年MM月dd").format(new Date(f.lastModified()));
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

    /**
     * Must run after the scan has finished filling videoList and groupSet; message 1 calls it. It
     * builds the parallel group lists, installs the adapter and attaches both check listeners.
     */
    private void initListView() {
        mGroupList = new ArrayList<>(groupSet);
        for (int i = 0; i < mGroupList.size(); i++) {
            mChildenList.add(new ArrayList<Video>());
        }

        // Each file's month key is computed again and the file is put in the group with that key.
        for (Video itemVideo : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (getFileTime(itemVideo.getFile()).substring(0,8).equals(mGroupList.get(i))) {
                    mChildenList.get(i).add(itemVideo);
                }
            }
        }
        // Reversing both lists together keeps them parallel and puts the newest month first.
        Collections.reverse(mGroupList);
        Collections.reverse(mChildenList);
        fileCount = videoList.size();
        if(mGroupList.size()==0){
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildenList,this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);
        //分组 单选框
        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
            @Override
            public void onClick(int groupPosition, boolean isChecked) {

                if (isChecked) {
                    for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {//勾选当前组所有子项
                        mChildenList.get(groupPosition).get(i).setCheck(true);
                        if (!deleteList.contains(mChildenList.get(groupPosition).get(i))) deleteList.add(mChildenList.get(groupPosition).get(i));
                    }
                } else {

                    for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {//取消当前组所有子项
                        mChildenList.get(groupPosition).get(i).setCheck(false);
                        deleteList.remove(mChildenList.get(groupPosition).get(i));
                    }


                }
                indexSet.add(groupPosition);
                mDataHandler.obtainMessage(3).sendToTarget();

            }
        });
        //子项 单选框
        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isChecked) {
                // Checking appends the item to deleteList. Unchecking removes entries that are the
                // same object, compared by reference, and clears the item's check.
                Video itemChildvideo = mChildenList.get(groupPosition).get(childPosition);

                if (isChecked) {
                    deleteList.add(itemChildvideo);
                    itemChildvideo.setCheck(true);
                } else {

                    for (int i = 0; i < deleteList.size(); i++) {//取消当前项
                        if (deleteList.get(i) == itemChildvideo) {
                            deleteList.remove(i);
                            itemChildvideo.setCheck(false);
                        }
                    }

                }

                // Recording the group lets deleteFile prune only the groups that were touched.
                indexSet.add(groupPosition);
                mVideoManageAdapter.update_check(groupPosition);

            }
        });

        if (videoList.size() == 0){
            tvHint.setText("没有可以清理的视频");
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }
    }




    /**
     * Group positions touched since the last deletion, stored as boxed Integers; message 2 resets
     * it.
     */
    private HashSet indexSet = new HashSet();
    private int mPercent;


    /**
     * Formats totalSize with Tool.getFormatSize and only logs which unit it contains, testing KB,
     * MB, GB, TB and then falling back to B.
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
        } else {
            Log.e("debug", "contains(\"B\") ");
        }
    }

    /**
     * Deletes every checked file from disk, then removes those items from each group in indexSet.
     * Message 2 is posted 3000 ms later to refresh the list and counts; with nothing checked it
     * only shows a toast.
     */
    private void deleteFile() {
        if(deleteList.size()>0){
            for(int i  = 0; i <deleteList.size();i++){
                deleteList.get(i).getFile().delete();
            }
            Iterator it = indexSet.iterator();
            while (it.hasNext()) {
                int index = (int) it.next();
                mChildenList.get(index).removeAll(deleteList);
            }

            mDataHandler.sendEmptyMessageDelayed(2,3000);
        }else{

            Toast.makeText(ImageVideoActivity.this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }


    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the current percent as an Integer, starting at 0 from initData or
            // message 2.
            Integer percent =(Integer) msg.obj;
            progress.setProgress(percent);
            int color=0;
             // The value is split into three bands, each blended between two colours by
             // ChangeColorUtil.evaluate. For example, 50 falls in the middle band with fraction
             // (50-33)/33 ≈ 0.52. A percent outside 0..100 leaves color at 0.
             if ( percent >=0&&percent<=33){
                color = ChangeColorUtil.evaluate(((float) percent/33), Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if ( 33< percent&&percent<=66){
                color = ChangeColorUtil.evaluate((((float) percent-33)/33), Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66< percent&&percent<=100){
                color = ChangeColorUtil.evaluate((((float) percent-66)/34), Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            tvPercent.setText(percent+"%");
            llChangeBg.setBackgroundColor(color);
            // Once the count equals mPercent, the scan starts. Otherwise percent+1 is posted after
            // 50 ms, so reaching 40 takes 40 steps, about 2 seconds.
            if (percent==mPercent){
                if(isLoad){
                    // The scan walks each top-level entry of external storage and posts message 1
                    // after the last one. If storage lists as null or empty, message 1 is not sent
                    // and the list is not built.
                    new Thread(() -> {

                        File f = new File(Environment.getExternalStorageDirectory().toString());
                        File[] files = f.listFiles();// 列出所有文件
                        // 将所有文件存入list中
                        if(files!=null){
                            int count = files.length;// 文件个数
                            for (int i = 0; i < count; i++) {
                                File file = files[i];
                                checkFile(file);
                                if(i==count-1){
                                    // The handler is copied to a local and null-checked because
                                    // onDestroy may set mDataHandler to null while this thread is
                                    // still running.
                                    Handler handler = mDataHandler;
                                    if (handler != null){
                                        handler.obtainMessage(1).sendToTarget();

                                    }
                                }
                            }
                        }
                    }).start();
                    // isLoad is cleared so the animation replayed after a deletion does not scan
                    // again.
                    isLoad = false;
                }

            } else {
                int nextPercent = percent+1;

                Message next = mHandler.obtainMessage();
                next.obj = nextPercent;

                mHandler.sendMessageDelayed(next, 50);
            }

        }
    };
    private boolean isLoad = true;

    /**
     * Removes pending messages from both handlers and drops them, the same steps onDestroy
     * performs.
     */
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
        super.onDestroy();
        // Removing the queued and delayed messages stops the animation, the 3000 ms refresh and
        // message 1 from reaching a destroyed activity.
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
        // Runs ImageVideoActivity_ViewBinding, which fills the view fields and attaches the click
        // listeners for btn_stop and iv_back.
        ButterKnife.bind(this);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_stop:
                // The button's label works as a busy flag. It is set to "正在清理中" when deletion is
                // confirmed and set back to "立即清理" by message 2, so taps in between only show a
                // toast.
                if(btnStop.getText().equals("立即清理")){
                    if(deleteList.size()>0){
                        new DeleteDialog(ImageVideoActivity.this,"删除" +deleteList.size() + "个文件？", () -> {
                            btnStop.setText("正在清理中");
                            deleteFile();

                        }).show();
                    }else{

                        Toast.makeText(ImageVideoActivity.this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }


                }else{

                    Toast.makeText(ImageVideoActivity.this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish(); //关闭页面
                break;
        }
    }

    /**
     * Message codes: 0 shows disk space, 1 builds the list after the scan, 2 finishes a deletion
     * and 3 refreshes groups after a group check.
     */
    private Handler mDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String used = PhoneUtil.usedSpace();
                    String total = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + used +"/"+ total);
                    break;
                case 2:
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(ImageVideoActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // The count drops by the number of deleteList entries, and only then is
                    // deleteList replaced, so the order of these lines matters.
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个" +"图片、视频文件");
                    deleteList = new ArrayList<>();
                    indexSet = new HashSet();
                    mPercent = PhoneUtil.spacePrecent();
                    // Replays the animation from 0 up to the new mPercent; isLoad is already
                    // false, so no new scan starts.
                    mHandler.obtainMessage(0,0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    btnStop.setText("立即清理");
                    break;
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileCount + "个" +"图片、视频文件");
                    break;
                case 3:
                    // Each touched group's child list is handed to adapter.update before the whole
                    // list is redrawn.
                    Iterator it = indexSet.iterator();
                    while (it.hasNext()) {
                        int index = (int) it.next();
                        mVideoManageAdapter.update(mChildenList.get(index));

                    }
                    mVideoManageAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * The binding calls this right after onViewClicked(View) when the back icon is tapped.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initStatusBar() {

    }
}
