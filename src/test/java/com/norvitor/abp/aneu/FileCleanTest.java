/*
 * Exercises the file-cleaning screens opened from the main screen's tools tab under Robolectric.
 * Before each test, twelve 1500-byte files are written to external storage: six dated mid-March
 * 2023 and six mid-May 2023. A storage size is also registered, so month groups and the usage
 * gauge get known input. Each test opens its screen through open and drives the main looper with
 * step and until while scans finish. It reads rows through find, texts, row and box. Most tests
 * delete through confirmDelete and compare the files left on disk, gathered by files, with allBut.
 */
package com.norvitor.abp.aneu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ui.activity.ImageActivity;
import com.norvitor.abp.aneu.ui.activity.ImageVideoActivity;
import com.norvitor.abp.aneu.ui.activity.MainActivity;
import com.norvitor.abp.aneu.ui.activity.MusicActivity;
import com.norvitor.abp.aneu.ui.activity.PackageActivity;
import com.norvitor.abp.aneu.ui.activity.SoftwareActivity;
import com.norvitor.abp.aneu.ui.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** Jobs 7-12: the file cleaners reached from the tools tab, on files placed on external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FileCleanTest {

    /**
     * Files dated 15 March 2023 by placeFiles, since GregorianCalendar months count from 0 and
     * month 2 is March. Paths are relative to the external storage root; allBut starts from these
     * together with MAY.
     */
    private static final String[] MARCH = {"DCIM/old1.jpg", "DCIM/old2.png", "old.3gp",
            "tune.flac", "Download/c.apk", "Download/data.zip"};
    /**
     * Files dated 15 May 2023 (month 4). Across both arrays there are three images (.jpg/.png),
     * two videos (.3gp/.mp4), two audio files (.flac/.mp3), three .apk files, plus a .zip and a
     * .txt that none of the tested lists show.
     */
    private static final String[] MAY = {"Pictures/new1.jpg", "Movies/clip.mp4", "Music/song.mp3",
            "Download/a.apk", "b.apk", "notes.txt"};
    /**
     * External storage root, set in placeFiles before each test; place resolves every name against
     * it.
     */
    private File root;

    @Before
    public void placeFiles() throws Exception {
        // Ad order 0 is the setting under which the music test expects its single ad row at
        // position 1.
        Constants.AD_SHOW_ORDER = 0;
        root = Environment.getExternalStorageDirectory();
        // Noon on 15 March 2023 in the default time zone, which is what puts these files in the
        // 2023年03月 group.
        place(MARCH, new GregorianCalendar(2023, 2, 15, 12, 0).getTimeInMillis());
        place(MAY, new GregorianCalendar(2023, 4, 15, 12, 0).getTimeInMillis());
        // 100 blocks, 80 free: the gauge counts up to 20 %
        ShadowStatFs.registerStats(root, 100, 80, 80);
    }

    /**
     * Writes 1500 zero bytes to each name under root, creating parent folders first, then sets the
     * modification time. An existing file is overwritten. The assertTrue fails the test if the
     * time cannot be set, since month grouping depends on it.
     */
    private void place(String[] names, long time) throws Exception {
        for (String name : names) {
            File f = new File(root, name);
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1500]);
            }
            assertTrue(f.setLastModified(time));
        }
    }

    @Test
    public void imageScreenGroupsByMonthAndDeletesCheckedFiles() {
        ImageActivity a = open(R.id.ll_image, ImageActivity.class);
        TextView size = a.findViewById(R.id.tv_size);
        // Waiting until the count view is visible lets the background scan finish before counts
        // are read. The three images are old1.jpg, old2.png and new1.jpg.
        until(() -> size.getVisibility() == View.VISIBLE);
        assertEquals("扫描发现3个图片文件", size.getText().toString());
        // 20% follows from the 100-block, 80-free registration: 20 of 100 blocks used.
        assertEquals("20%", ((TextView) a.findViewById(R.id.tv_percent)).getText().toString());
        ExpandableListView lv = a.findViewById(R.id.exlist_video);
        // Expanding every group puts the child rows into the list so that rows can read them.
        expandAll(lv);
        List<String> rows = rows(lv);
        // The newer month comes first, and each title carries its file count in brackets. The
        // order of files inside March is not pinned, so those rows are compared as a set.
        assertEquals(asList("2023年05月（1）", "new1.jpg", "2023年03月（2）"), rows.subList(0, 3));
        assertEquals(sorted("old1.jpg", "old2.png"), new TreeSet<>(rows.subList(3, rows.size())));

        // nothing checked: the screen says so, no dialog, nothing deleted
        click(a.findViewById(R.id.btn_stop));
        assertEquals("请先选择要清理的文件", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // the group box is checked only when all its files are; unchecking one unchecks it
        click(box(row(lv, "old1.jpg"), R.id.cb_child));
        assertFalse(box(row(lv, "2023年03月"), R.id.cb_group).isChecked());
        click(box(row(lv, "old2.png"), R.id.cb_child));
        assertTrue(box(row(lv, "2023年03月"), R.id.cb_group).isChecked());
        click(box(row(lv, "old1.jpg"), R.id.cb_child));
        assertFalse(box(row(lv, "2023年03月"), R.id.cb_group).isChecked());
        // checking the group checks its files (each counted once), not May's
        click(box(row(lv, "2023年03月"), R.id.cb_group));
        assertTrue(box(row(lv, "old1.jpg"), R.id.cb_child).isChecked());
        assertTrue(box(row(lv, "old2.png"), R.id.cb_child).isChecked());
        assertFalse(box(row(lv, "new1.jpg"), R.id.cb_child).isChecked());
        // The dialog message carries the checked count. Confirming removes exactly the two checked
        // March files from disk.
        confirmDelete(a.findViewById(R.id.btn_stop), "删除2个文件？");
        assertEquals(allBut("DCIM/old1.jpg", "DCIM/old2.png"), files());
        // the count follows only after the delayed message
        assertEquals("扫描发现3个图片文件", size.getText().toString());
        // until moves the looper clock forward so the delayed refresh can arrive. Afterwards March
        // stays as an empty group with count 0 and an unchecked box, and the button shows 立即清理
        // again.
        until(() -> size.getText().toString().equals("扫描发现1个图片文件"));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("2023年05月（1）", "new1.jpg", "2023年03月（0）"), rows(lv));
        assertFalse(box(row(lv, "2023年03月"), R.id.cb_group).isChecked());
        assertEquals("立即清理", ((TextView) a.findViewById(R.id.btn_stop)).getText().toString());
    }

    @Test
    public void videoScreenListsVideosAndDeletesPickedOne() {
        // The video screen lists old.3gp and clip.mp4; whichever the list shows first is the one
        // deleted.
        pickAndDeleteOne(open(R.id.ll_video, VideoActivity.class), "old.3gp", "clip.mp4");
    }

    @Test
    public void imageVideoScreenListsBothKindsAndDeletesPickedOne() {
        // The combined screen lists both videos and all three images.
        pickAndDeleteOne(open(R.id.ll_image_video, ImageVideoActivity.class),
                "old.3gp", "clip.mp4", "new1.jpg", "old1.jpg", "old2.png");
    }

    /**
     * Shared flow for screens built on an ExpandableListView. It checks the found count and listed
     * names, checks the box in the first listed file's row and deletes it through the dialog. It
     * then checks that exactly that file left the disk and the list. Picking by list order keeps
     * the test independent of the screen's sort. names must be distinct, since picked is removed
     * from a set and mapped back to a path by name.
     */
    private void pickAndDeleteOne(Activity a, String... names) {
        TextView size = a.findViewById(R.id.tv_size);
        until(() -> size.getVisibility() == View.VISIBLE);
        // Only the count prefix is compared, leaving the screen-specific wording after 个
        // unchecked.
        assertTrue(size.getText().toString().startsWith("扫描发现" + names.length + "个"));
        ExpandableListView lv = a.findViewById(R.id.exlist_video);
        expandAll(lv);
        assertEquals(sorted(names), new TreeSet<>(texts(lv, R.id.tv_child_name)));
        // texts walks the whole list in view order, so this is the first shown file name; row
        // returns the view holding it.
        View row = row(lv, texts(lv, R.id.tv_child_name).get(0));
        String picked = texts(row, R.id.tv_child_name).get(0);
        // The name is resolved to its relative path while the file still exists, before the
        // delete.
        String gone = path(picked);
        click(box(row, R.id.cb_child));
        confirmDelete(a.findViewById(R.id.btn_stop), "删除1个文件？");
        assertEquals(allBut(gone), files());
        // The count drops by one only after the refresh, so it is awaited before the list is read
        // again.
        until(() -> size.getText().toString().startsWith("扫描发现" + (names.length - 1) + "个"));
        Set<String> left = sorted(names);
        left.remove(picked);
        assertEquals(left, new TreeSet<>(texts(lv, R.id.tv_child_name)));
    }

    @Test
    public void musicScreenListsAudioWithAdRowsAndDeletesPickedOne() {
        MusicActivity a = open(R.id.ll_music, MusicActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Three children: the two audio rows plus one ad row.
        until(() -> rv.getChildCount() == 3);
        assertEquals(sorted("song.mp3", "tune.flac"), new TreeSet<>(texts(rv, R.id.tv_file_name)));
        // AD_SHOW_ORDER 0: one ad row at position 1, without a check box
        assertEquals(1, find(rv.getChildAt(1), R.id.fl_ad).size());
        // Only the two audio rows carry check boxes, so the ad row cannot be picked.
        assertEquals(2, find(rv, R.id.cb_file).size());

        // Cleaning with nothing checked shows a toast and opens no dialog.
        click(a.findViewById(R.id.ll_clean));
        assertEquals("请选择要清理的音频", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String picked = texts(rv.getChildAt(0), R.id.tv_file_name).get(0);
        String gone = path(picked);
        click(box(rv.getChildAt(0), R.id.cb_file));
        // The hint shows the checked count in brackets.
        assertEquals("(1个)", ((TextView) a.findViewById(R.id.tv_choose_hint)).getText().toString());
        confirmDelete(a.findViewById(R.id.ll_clean), "删除1个音频文件？");
        // This screen's done toast is awaited before the disk is checked. Two children remain: the
        // other audio row and the ad row.
        until(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(allBut(gone), files());
        assertEquals(2, rv.getChildCount());
        assertEquals(asList(picked.equals("song.mp3") ? "tune.flac" : "song.mp3"),
                texts(rv, R.id.tv_file_name));
    }

    @Test
    public void packageScreenDeletesPickedThenAllApks() {
        PackageActivity a = open(R.id.ll_package, PackageActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        TextView hint = a.findViewById(R.id.tv_choose_hint);
        // The list holds one child more than there are .apk files, and the hint's second number
        // follows the child count.
        until(() -> rv.getChildCount() == 4);
        assertEquals(sorted("a.apk", "b.apk", "c.apk"), new TreeSet<>(texts(rv, R.id.tv_file_name)));

        String picked = texts(rv.getChildAt(0), R.id.tv_file_name).get(0);
        String gone = path(picked);
        click(box(rv.getChildAt(0), R.id.cb_file));
        assertEquals("1/4", hint.getText().toString());
        confirmDelete(a.findViewById(R.id.btn_cleanAll), "删除1个文件？");
        until(() -> hint.getText().toString().equals("0/3"));
        assertEquals(allBut(gone), files());
        assertEquals(2, texts(rv, R.id.tv_file_name).size());

        // The select-all box checks every file row's box.
        click(a.findViewById(R.id.checkbox_all_choose));
        assertEquals("3/3", hint.getText().toString());
        for (View b : find(rv, R.id.cb_file)) {
            assertTrue(((CheckBox) b).isChecked());
        }
        confirmDelete(a.findViewById(R.id.btn_cleanAll), "删除3个文件？");
        until(() -> hint.getText().toString().equals("0/0"));
        // Every .apk is gone from disk and the list is empty.
        assertEquals(allBut("Download/a.apk", "b.apk", "Download/c.apk"), files());
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void audioAndPackageListsHoldUntilTheDeleteRefreshesThem() throws Exception {
        // Lists longer than the screen: scrolling to their ends while a delete runs binds new rows.
        for (int i = 0; i < 30; i++) {
            // Time 0 dates these 60 extra files to the epoch, older than all the others.
            place(new String[]{"Many/s" + i + ".mp3", "Many/p" + i + ".apk"}, 0);
        }
        deleteFirstAndScroll(open(R.id.ll_music, MusicActivity.class), R.id.ll_clean, "删除1个音频文件？");
        deleteFirstAndScroll(open(R.id.ll_package, PackageActivity.class), R.id.btn_cleanAll, "删除1个文件？");
    }

    /**
     * Deletes the first row's file and waits until it is gone from disk. It then scrolls far past
     * the end so rows bind while the refresh may still be pending, and requires the adapter to end
     * exactly one item shorter. clean is the id of the screen's clean button and message the
     * expected dialog text.
     */
    private static void deleteFirstAndScroll(Activity a, int clean, String message) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler);
        until(() -> rv.getChildCount() > 0);
        // The item count is read before the delete, and only a drop of one is checked, not a file
        // total.
        int rows = rv.getAdapter().getItemCount();
        File first = new File(Environment.getExternalStorageDirectory(),
                path(texts(rv.getChildAt(0), R.id.tv_file_name).get(0)));
        click(box(rv.getChildAt(0), R.id.cb_file));
        confirmDelete(a.findViewById(clean), message);
        until(() -> !first.exists());
        // A short real sleep lets background work started by the delete keep running before the
        // scroll.
        Thread.sleep(100);
        // 100000 pixels is far beyond the list's height, so this reaches its end.
        rv.scrollBy(0, 100_000);
        until(() -> rv.getAdapter().getItemCount() == rows - 1);
    }

    @Test
    public void softwareScreenListsUserAppsAndOpensDetails() {
        // Flags 0 make a user app, which should be listed; FLAG_SYSTEM marks the other as a system
        // app, which should not.
        install("com.example.notes", "Notes Pro", 0);
        install("com.example.sys", "System Thing", ApplicationInfo.FLAG_SYSTEM);
        SoftwareActivity a = open(R.id.ll_software, SoftwareActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        until(() -> texts(rv, R.id.tv_soft_name).contains("Notes Pro"));
        assertFalse(texts(rv, R.id.tv_soft_name).contains("System Thing"));

        // Clicking the row starts the system app-details screen with a package: URI for that app.
        click(row(rv, "Notes Pro"));
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    /**
     * Registers a package with Robolectric's package manager. nonLocalizedLabel gives the label
     * shown in the list, and flags decide between system and user app.
     */
    private static void install(String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Main screen, tools tab entry, then the activity it starts with that very intent. */
    private static <T extends Activity> T open(int entry, Class<T> type) {
        // A fresh main activity on each call; setup takes it through create, start and resume so
        // its views can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(entry));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails unless the entry started exactly the expected activity class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks the clean button and reads the message of the latest dialog. It then presses the
     * dialog's confirm view and checks that the dialog closed. If no dialog opened, the call fails
     * on null rather than with an assertion message.
     */
    private static void confirmDelete(View button, String message) {
        click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, texts(dialog.getWindow().getDecorView(), R.id.tv_delete_message).get(0));
        click(dialog.findViewById(R.id.tv_delete_confirm));
        assertFalse(dialog.isShowing());
    }

    /**
     * Expands each group by index, then runs the looper so the list lays out the new child rows.
     */
    private static void expandAll(ExpandableListView lv) {
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
            lv.expandGroup(g);
        }
        step();
    }

    private static void click(View v) {
        // performClick followed by 100 ms of looper time, so work posted or shortly delayed by the
        // click runs before the caller reads the screen.
        v.performClick();
        step();
    }

    private static void step() {
        // Runs main-looper tasks due within the next 100 ms of Robolectric's clock and moves that
        // clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 10 s. */
    private static void until(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, while each pass moves the looper clock 100 ms.
        // Delayed messages therefore arrive much faster than in real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real sleep gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Group titles and file names of the list's rows, top to bottom. */
    private static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row with a group title is a group header. Any other row is taken as a file row,
            // and get(0) fails if it has no name view.
            List<String> t = texts(list.getChildAt(i), R.id.tv_group_title);
            out.add(t.isEmpty() ? texts(list.getChildAt(i), R.id.tv_child_name).get(0) : t.get(0));
        }
        return out;
    }

    /** The row of the list showing a text that starts with the given one. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Id 0 returns every view of the row. Check boxes are skipped because CheckBox is a
            // TextView. Matching is by prefix, so 2023年03月 finds the title 2023年03月（2）.
            for (View t : find(row, 0)) {
                if (t instanceof TextView && !(t instanceof CheckBox)
                        && ((TextView) t).getText().toString().startsWith(text)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static CheckBox box(View row, int id) {
        // The first view with the id in the row, cast to CheckBox; fails with
        // IndexOutOfBoundsException if the row has none.
        return (CheckBox) find(row, id).get(0);
    }

    /** Views with the id (every view for 0) in the tree, in order. */
    private static List<View> find(View v, int id) {
        List<View> out = new ArrayList<>();
        // Pre-order walk: each view comes before its children.
        if (id == 0 || v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Text of every view with the id, in tree order; each such view must be a TextView.
     */
    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        for (View t : find(v, id)) {
            out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    private static Set<String> sorted(String... s) {
        // A TreeSet gives order-free comparison and collapses duplicates.
        return new TreeSet<>(asList(s));
    }

    /**
     * Maps a file name back to its relative path on storage; the first match is returned. Fails if
     * the file is already gone.
     */
    private static String path(String name) {
        for (String p : files()) {
            if (new File(p).getName().equals(name)) {
                return p;
            }
        }
        throw new AssertionError(name);
    }

    /** Paths of the files now on external storage, relative to its root. */
    private static Set<String> files() {
        Set<String> out = new TreeSet<>();
        collect(Environment.getExternalStorageDirectory(), "", out);
        return out;
    }

    /**
     * Recursive walk building paths such as DCIM/old1.jpg. Empty folders add nothing, so folders
     * left behind after a delete do not show up.
     */
    private static void collect(File dir, String prefix, Set<String> out) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + "/", out);
            } else {
                out.add(prefix + f.getName());
            }
        }
    }

    /**
     * Expected disk contents: all twelve placed files minus the given paths, which must use the
     * same relative form as MARCH and MAY.
     */
    private static Set<String> allBut(String... gone) {
        Set<String> out = sorted(MARCH);
        out.addAll(asList(MAY));
        out.removeAll(asList(gone));
        return out;
    }
}
