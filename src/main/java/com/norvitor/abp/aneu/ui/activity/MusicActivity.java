/*
 * Scans external storage on a background thread for files whose extension is in a fixed list of
 * audio suffixes, then shows them in a selectable list with placeholder entries of type 1 or 2
 * inserted at fixed intervals. The scan thread and the main thread meet through mHandler: message
 * 1 builds the list after the scan, and message 2 updates it after checked files are deleted on
 * another thread. onDestroy sets stopThread and clears the handler, which stops a running scan
 * early and drops pending messages. The adapter's click callback keeps the selection count
 * chooseSize in step with each entry's check flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ui.adapter.MusicManageAdapter;
import com.norvitor.abp.aneu.ui.dialog.DeleteDialog;
import com.norvitor.abp.aneu.ui.entity.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {
    /**
     * Index of the first inserted placeholder and the gap between placeholders; together they give
     * positions 1, 6, 11, 16 and so on.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    ImageView mBarBack;
    TextView mBarTitle;
    TextView mTvTotalChoose;
    RecyclerView mRecyclerView;
    TextView mTvHint;
    TextView mTvChooseHint;
    LinearLayout mClearLayout;
    RelativeLayout rlToolLayout;
    private MusicManageAdapter mMusicManageAdapter;
    /**
     * Written by onDestroy on the main thread and read by the scan thread; volatile so the scan
     * sees the change and stops recursing.
     */
    private volatile boolean stopThread = false;
    private List<Music> musicList = new ArrayList<>();
    /**
     * Matched with case-sensitive equals against the text from the last dot to the end of a file
     * name, so "a.mp3" matches but "A.MP3" does not.
     */
    private String[] suffixes = { ".cd", ".wave", ".mpeg", ".mp3", ".mpeg-4", ".midi", ".wma", ".vqf"
            , ".amr", ".ape", ".flac", ".aac", ".m4a" };
    /**
     * Number of checked entries: raised and lowered by the adapter callback and reset to 0 after a
     * deletion.
     */
    private int chooseSize = 0;
    /**
     * Type for the next placeholder entry; flips between 1 and 2 on each insertion and keeps its
     * value across calls.
     */
    private int adFlg = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The scan walks all of external storage, so it runs off the main thread and reports back
        // as message 1.
        new Thread(new MyRunnable()).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBarBack.setImageResource(R.drawable.icon_back_white);
        mBarTitle.setText(R.string.clear_music);
        mBarTitle.setTextColor(Color.WHITE);
        rlToolLayout.setBackgroundColor(Color.parseColor("#2ccdba"));
        // Kept disabled until initListView has built the list, so the clean button is not handled
        // while the scan is still running.
        mClearLayout.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages discards a pending message 2 from a deletion. Nulling the field
        // makes the worker threads skip posting, because they copy it to a local and check for
        // null first.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Stops the scan's recursion at its next check and keeps it from sending message 1.
        stopThread = true;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initStatusBar() {
    }

    /**
     * Created in a field initializer, so it runs on the looper of the thread constructing the
     * activity. Message 1 builds the list after scanning. Message 2 takes the deleted entries
     * (its obj) off the list, refreshes it and resets the selection count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initListView();
                    break;
                case 2:
                    // removeAll uses equals to drop each list entry found in the deleted batch,
                    // and the selection count and hint are then reset to 0.
                    musicList.removeAll((List<Music>) msg.obj);
                    mMusicManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText("(" + chooseSize + "个)");
                    Toast.makeText(MusicActivity.this,"清理完成", Toast.LENGTH_SHORT).show();
                    default:
                        break;
            }
        }
    };

    /**
     * Lists the top level of external storage and walks each entry depth-first, adding a Music
     * entry for each matching file. If listFiles returns null at the root, no message is sent and
     * the list is never built.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            File root = new File(Environment.getExternalStorageDirectory().toString());
            File[] files = root.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
                // Copied to a local so that onDestroy nulling the field between the check and the
                // send cannot cause a NullPointerException.
                Handler handler = mHandler;
                if (!stopThread && handler != null) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        /**
         * listFiles returns null for anything that is not a readable directory: a non-null array
         * means recurse, and null means treat the entry as a possible file. An empty directory
         * yields an empty array and adds nothing.
         */
        private void checkFile(File file ){
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            } else {
                if (file.isFile()) {
                    int index = file.getName().lastIndexOf(".");
                    // Trace: for "track.final.flac", lastIndexOf gives 11, so the suffix is
                    // ".flac"; a name with no dot gives -1 and is skipped.
                    if (index > -1 && index < file.getName().length()) {
                        if (!stopThread) {
                            String suffix = file.getName().substring(index, file.getName().length());
                            if( (suffix.equals(suffixes[0])) || (suffix.equals(suffixes[1])) || (suffix.equals(suffixes[2])) ||
                                    (suffix.equals(suffixes[3])) || (suffix.equals(suffixes[4])) ||
                                    (suffix.equals(suffixes[5])) || (suffix.equals(suffixes[6])) ||
                                    (suffix.equals(suffixes[7])) || (suffix.equals(suffixes[8])) ||
                                    (suffix.equals(suffixes[9])) || (suffix.equals(suffixes[10])) ||
                                    (suffix.equals(suffixes[11])) || (suffix.equals(suffixes[12])) ) {
                                Music music = new Music();
                                music.setCheck(false);
                                music.setFile(file);
                                // Appended from the scan thread; the main thread reads the list
                                // only after message 1 arrives.
                                musicList.add(music);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // Inserts placeholder entries according to Constants.AD_SHOW_ORDER. Order 3 inserts up to
        // three entries of type 2, order 4 up to three of type 1, and every other order up to six
        // that alternate via adFlg. The method then attaches the adapter, shows the totals, sets
        // the selection callback and enables the clean button.
        switch (Constants.AD_SHOW_ORDER) {
            case 1:
                for ( int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        // Each insertion grows the list, so the bound check uses the new size.
                        // With 10 files, i=0 inserts at 1 (size 11), i=1 at 6 (size 12) and i=2 at
                        // 11 (size 13). i=3 gives 16, which is past the end, so nothing more is
                        // added.
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < musicList.size()) {
                            Music music = new Music();
                            music.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(position, music);
                        }
                    }
                }
                break;
            case 3:
                for ( int i = 0; i < musicList.size(); i++) {
                    if (i < 3) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < musicList.size()) {
                            Music music = new Music();
                            music.setType(2);
                            musicList.add(position, music);
                        }
                    }
                }
                break;
            case 4:
                for ( int i = 0; i < musicList.size(); i++) {
                    if (i < 3) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < musicList.size()) {
                            Music music = new Music();
                            music.setType(1);
                            musicList.add(position, music);
                        }
                    }
                }
                break;
            case 2:
                for ( int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < musicList.size()) {
                            Music music = new Music();
                            music.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(position, music);
                        }
                    }
                }
                break;
            default:
                for ( int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < musicList.size()) {
                            Music music = new Music();
                            music.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(position, music);
                        }
                    }
                }
                break;
        }

        mMusicManageAdapter = new MusicManageAdapter(this, musicList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMusicManageAdapter);
        mMusicManageAdapter.notifyDataSetChanged();
        // An empty scan adds no placeholders, because the loops never run, so size 0 means no
        // matching files were found.
        if (musicList.size() == 0) {
            mTvHint.setText("没有可以清理的音频");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        // Counts every list entry, including inserted placeholders.
        mTvTotalChoose.setText("共： " + musicList.size() + "个");

        mMusicManageAdapter.setListener(new MusicManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position, boolean isCheck) {
                // Acts only at the index equal to position: it sets that entry's check flag and
                // moves chooseSize by one. Each call must report a real change of state, or the
                // count drifts from the flags.
                for (int i=0; i<musicList.size(); i++) {
                    if (i == position) {
                        if (isCheck) {
                            chooseSize++;
                        } else {
                            chooseSize--;
                        }
                        musicList.get(i).setCheck(isCheck);
                        mTvChooseHint.setText("(" + chooseSize+"个)");
                    }
                }

            }
        });
        mClearLayout.setEnabled(true);
    }

    public void onViewClicked(View view) {
        // Called through the binding's debounced listeners for the back icon and the clean layout;
        // other ids are ignored.
        switch (view.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.ll_clean:
                // With nothing checked, only a toast is shown. Otherwise a confirmation dialog
                // starts the deletion on a new thread, so file removal stays off the main thread.
                if (chooseSize > 0) {
                    new DeleteDialog(this, "删除" + chooseSize + "个音频文件？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    deleteFile();
                                }
                            }).start();

                        }
                    }).show();

                } else {
                    Toast.makeText(this, "请选择要清理的音频", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the thread started from the dialog. It deletes the file behind every checked entry,
     * then hands the batch to message 2.
     */
    private void deleteFile() {
        List<Music> data = new ArrayList<>();
        // Checked entries are collected here; message 2 removes them from the list on the main
        // thread, where the adapter reads it.
        for (int i=0; i<musicList.size(); i++) {
            Music music = musicList.get(i);
            if (music.isCheck()) {
                music.getFile().delete();
                data.add(music);
            }
        }
        Handler handler = mHandler;
        if (handler != null) {
            // If the activity is destroyed within these 3000 ms, onDestroy removes this pending
            // message and the list is not updated.
            handler.sendMessageDelayed(handler.obtainMessage(2, data), 3000);
        }
    }
}
