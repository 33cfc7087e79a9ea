/*
 * Drives the junk scan and clean flow, the deep-clean entry, speed-up, cooling and the network
 * speed test under Robolectric, plus direct checks of the size, colour and storage helpers. Tests
 * start from a fresh MainActivity (home) and click an entry. They then build the next screen with
 * the very intent it started (next), so extras pass between screens as in the app. Background work
 * is waited out with waitFor, which moves the looper clock in 100 ms steps, while timed checks
 * jump the clock with idleFor. Storage figures come from ShadowStatFs registrations and from files
 * sized with RandomAccessFile.setLength.
 */
package com.norvitor.abp.aneu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvitor.abp.aneu.stubs.NewsServer;
import com.norvitor.abp.aneu.ui.activity.CesuActivity;
import com.norvitor.abp.aneu.ui.activity.CleanAnimationActivity;
import com.norvitor.abp.aneu.ui.activity.ClearFinishActivity;
import com.norvitor.abp.aneu.ui.activity.DeepCleanActivity;
import com.norvitor.abp.aneu.ui.activity.MainActivity;
import com.norvitor.abp.aneu.ui.activity.PackageActivity;
import com.norvitor.abp.aneu.ui.activity.RubbishCleanActivity;
import com.norvitor.abp.aneu.ui.activity.RubbishScanActivity;
import com.norvitor.abp.aneu.ui.activity.SpeedActivity;
import com.norvitor.abp.aneu.ui.activity.SpeedAnimationActivity;
import com.norvitor.abp.aneu.ui.activity.VcoolingActivity;
import com.norvitor.abp.aneu.ui.util.ChangeColorUtil;
import com.norvitor.abp.aneu.ui.util.PhoneUtil;
import com.norvitor.abp.aneu.ui.util.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 4-6 (junk scan, clean, deep clean) and 13-15 (speed-up, cooling, speed test). */
@RunWith(RobolectricTestRunner.class)
public class JunkSpeedTest {

    private static void idleFor(long ms) {
        // Runs main-looper tasks due within ms of Robolectric's clock and advances that clock by
        // as much; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Advances the main looper in small steps until the condition holds (bounded). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds, which is 150 s of looper time. The 5 ms real sleep lets background
        // threads post results. The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idleFor(100);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle runs only tasks already due and does not move the clock, so delayed work stays
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the given one started last, with that very intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call on the same activity sees
        // the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Creates a file of the given length without writing data, since setLength extends it. Size
     * totals only need the length.
     */
    private static File file(File dir, String name, long length) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(length);
        }
        return f;
    }

    private static void finishedWith(Activity from, String title) {
        // Opens the finish screen that from started and checks its title.
        assertEquals(title, text(next(from, ClearFinishActivity.class), R.id.tv_finish_title));
    }

    private static RubbishScanActivity scan(MainActivity main) {
        click(main, R.id.ll_rubbish);
        return next(main, RubbishScanActivity.class);
    }

    @Test
    public void junkScanAndCleanEndToEnd() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        // The cache is one 10000 KB step of the clean screen's figure, the .apk files about five.
        File a = file(ext, "a.apk", 20_000_000);
        File b = file(ext, "dir/sub/b.apk", 30_000_000);
        File keep1 = file(ext, "dir/notes.txt", 500);
        File keep2 = file(ext, "x.apk.bak", 700);
        MainActivity main = home();
        // A 12000000-byte file in the app's cache directory.
        file(main.getCacheDir(), "junk.bin", 12_000_000);

        RubbishScanActivity scan = scan(main);
        waitFor(() -> text(scan, R.id.tv_scan).equals("正在扫描 卸载残留"));
        // 12000000 / 1048576 is about 11.44, the figure shown in MB once the cache stage has run.
        assertEquals("11.44", text(scan, R.id.tv_total_size));
        assertEquals("MB", text(scan, R.id.tv_format));
        waitFor(() -> text(scan, R.id.tv_scan).equals("正在扫描 广告垃圾"));
        // Stage 3 starts the .apk walk, whose own hints replace its label at once.
        waitFor(() -> text(scan, R.id.tv_scan).equals("扫描完成"));
        assertEquals("去清理", text(scan, R.id.btn_stop));

        click(scan, R.id.btn_stop);
        // peek leaves the intent in place so next can still consume it.
        Intent toClean = shadowOf(scan).peekNextStartedActivity();
        RubbishCleanActivity clean = next(scan, RubbishCleanActivity.class);
        // PackageSize is the two .apk files, 20000000 + 30000000. notes.txt and x.apk.bak are not
        // counted.
        assertEquals(50_000_000L, toClean.getLongExtra("PackageSize", 0));
        for (int id : new int[]{R.id.cb_cache, R.id.cb_uninstall, R.id.cb_ad, R.id.cb_package}) {
            CheckBox box = clean.findViewById(id);
            assertTrue(box.isChecked());
            assertEquals(View.VISIBLE, ((View) box.getParent()).getVisibility());
        }
        // kb is the sum of all four sizes in bytes, divided by 1024. For example, with only the
        // 12000000-byte cache and 50000000 bytes of .apk, kb is 60546. Unchecking cache then shows
        // (6 - 1) * 10000 = 50000, and checking it again shows 60000, not 60546.
        long kb = (toClean.getLongExtra("totalCacheSize", 0) + toClean.getLongExtra("totalADSize", 0)
                + toClean.getLongExtra("totalUninstallSize", 0) + 50_000_000L) / 1024;
        assertEquals(PhoneUtil.bytes2kb(kb), text(clean, R.id.tv_number));
        click(clean, R.id.cb_cache);
        assertEquals(PhoneUtil.bytes2kb((kb / 10000 - 1) * 10000), text(clean, R.id.tv_number));
        click(clean, R.id.cb_cache);
        assertEquals(PhoneUtil.bytes2kb(kb / 10000 * 10000), text(clean, R.id.tv_number));

        click(clean, R.id.btn_stop);
        waitFor(() -> shadowOf(clean).peekNextStartedActivity() != null);
        // Only the two .apk files are deleted; the .bak and the .txt stay.
        waitFor(() -> !a.exists() && !b.exists());
        assertTrue(keep1.exists() && keep2.exists());
        CleanAnimationActivity anim = next(clean, CleanAnimationActivity.class);
        // The clean screen is finishing once it has started the animation.
        assertTrue(clean.isFinishing());
        waitFor(() -> shadowOf(anim).peekNextStartedActivity() != null);
        finishedWith(anim, "清理已完成");
    }

    @Test
    public void junkScanStopsPartWayAndDeepCleanOpens() throws Exception {
        RubbishScanActivity scan = scan(home());
        waitFor(() -> text(scan, R.id.tv_scan).equals("正在扫描 广告垃圾"));
        click(scan, R.id.btn_stop);
        // The stop text survives 20 s of looper time, so no later stage overwrites it.
        assertEquals("扫描已停止,快去清理吧", text(scan, R.id.tv_scan));
        idleFor(20_000);
        assertEquals("扫描已停止,快去清理吧", text(scan, R.id.tv_scan));
        assertEquals("去清理", text(scan, R.id.btn_stop));

        click(scan, R.id.btn_stop);
        // Stopping in the ad stage passes progress 2. The clean screen then shows the residue row
        // and hides the ad and package rows.
        assertEquals(2, shadowOf(scan).peekNextStartedActivity().getIntExtra("scan_porgress", 0));
        RubbishCleanActivity clean = next(scan, RubbishCleanActivity.class);
        assertTrue(((CheckBox) clean.findViewById(R.id.cb_uninstall)).isChecked());
        assertEquals(View.VISIBLE, clean.findViewById(R.id.rl_uninstall_layout).getVisibility());
        assertEquals(View.GONE, clean.findViewById(R.id.rl_ad_layout).getVisibility());
        assertEquals(View.GONE, clean.findViewById(R.id.rl_package_layout).getVisibility());

        // Job 6: the deep-clean entry opens the file cleaners.
        click(clean, R.id.iv_shenduClear);
        DeepCleanActivity deep = next(clean, DeepCleanActivity.class);
        // Each of these cleaner entries exists; only the package entry is clicked.
        for (int id : new int[]{R.id.ll_image, R.id.ll_video, R.id.ll_image_video, R.id.ll_music, R.id.ll_software}) {
            assertNotNull(deep.findViewById(id));
        }
        click(deep, R.id.ll_package);
        assertEquals(PackageActivity.class.getName(),
                shadowOf(deep).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanFinishesAfterAScanStoppedEarly() throws Exception {
        // Stopped in the second stage (no ad size yet), and at once (nothing found).
        for (String stage : new String[]{"正在扫描 卸载残留", "正在扫描 缓存垃圾"}) {
            RubbishScanActivity scan = scan(home());
            waitFor(() -> text(scan, R.id.tv_scan).equals(stage));
            click(scan, R.id.btn_stop);
            // The first click stops the scan and the second opens the clean screen.
            click(scan, R.id.btn_stop);
            RubbishCleanActivity clean = next(scan, RubbishCleanActivity.class);
            // Cleaning must still reach the finish screen with whatever sizes such a short scan
            // passed on.
            click(clean, R.id.btn_stop);
            waitFor(() -> shadowOf(clean).peekNextStartedActivity() != null);
            CleanAnimationActivity anim = next(clean, CleanAnimationActivity.class);
            waitFor(() -> shadowOf(anim).peekNextStartedActivity() != null);
            finishedWith(anim, "清理已完成");
        }
    }

    @Test
    public void rowsOnlyMoveTheFigureAndNotARunningClean() throws Exception {
        // 40 MB residue and 20 MB ad junk: 5 steps in all, the ad row's boundary at step 3.
        PhoneUtil.APKFileList.clear();
        Intent intent = new Intent(App.getContext(), RubbishCleanActivity.class)
                .putExtra("scan_porgress", 4).putExtra("totalUninstallSize", 40_000_000L)
                .putExtra("totalADSize", 20_000_000L);
        RubbishCleanActivity clean = Robolectric.buildActivity(RubbishCleanActivity.class, intent).setup().get();
        // With residue unchecked, only the 20000000-byte ad row counts. After 3 s the figure shows
        // 19.53, which is bytes2kb(20000): two 10000 KB steps.
        click(clean, R.id.cb_uninstall);
        idleFor(3000);
        assertEquals("19.53", text(clean, R.id.tv_number));
        // Changing rows only moves the figure: no screen is started and the button still shows
        // 立即清理.
        assertNull(shadowOf(clean).peekNextStartedActivity());
        assertEquals("立即清理", text(clean, R.id.btn_stop));

        click(clean, R.id.cb_cache);
        // A row checked while the clean counts down leaves the countdown alone. Tasks run one at
        // a time: the first re-enables clicks, and a countdown turned round reposts at once.
        clean.findViewById(R.id.btn_stop).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        clean.findViewById(R.id.cb_cache).performClick();
        // Runs queued tasks one by one, up to 10000, until the clean starts its next screen.
        for (int i = 0; i < 10_000 && shadowOf(clean).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2L, shadowOf(clean).getNextStartedActivity().getLongExtra("size", -1));
    }

    @Test
    public void sizeColourAndStorageRules() {
        // The number and unit of one size: n read as KB beside n * 1024 bytes.
        assertEquals("48.83", PhoneUtil.bytes2kb(50000));
        // 51200000 bytes is 50000 * 1024, the byte value beside the 48.83 above, and its unit is
        // MB.
        assertEquals("MB", PhoneUtil.bytesToFormat(51_200_000L));
        assertEquals("1023.00", PhoneUtil.bytes2kb(1023));
        // Unit boundaries: below 1024 bytes is B, from 1024 it is KB, and from 1048576 it is MB.
        // bytes2kb(1023) stays 1023.00, so the number is divided only once it reaches the next
        // unit.
        assertEquals("B", PhoneUtil.bytesToFormat(1023));
        assertEquals("KB", PhoneUtil.bytesToFormat(1023 * 1024));
        assertEquals("1.00", PhoneUtil.bytes2kb(1024));
        assertEquals("KB", PhoneUtil.bytesToFormat(1024));
        assertEquals("MB", PhoneUtil.bytesToFormat(1024 * 1024));
        assertEquals("1.50", PhoneUtil.bytes2kb(1536 * 1024));
        assertEquals("0.00", PhoneUtil.bytes2kb(0));

        // getFormatSize drops trailing zeros, so 1024 gives 1KB and 1536 gives 1.5KB, and it goes
        // up to TB.
        assertEquals("512B", Tool.getFormatSize(512));
        assertEquals("1023B", Tool.getFormatSize(1023));
        assertEquals("1KB", Tool.getFormatSize(1024));
        assertEquals("1.5KB", Tool.getFormatSize(1536));
        assertEquals("1.5MB", Tool.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("2GB", Tool.getFormatSize(2.0 * (1 << 30)));
        assertEquals("3TB", Tool.getFormatSize(3.0 * (1L << 40)));

        // Channels interpolate separately. At 0.5, alpha goes 0x00 to 0xFF giving 0x80, red 0x10
        // to 0x30 giving 0x20, green 0x20 to 0x40 giving 0x30, and blue 0x30 to 0xF0 giving 0x90.
        // Swapping the ends gives the same midpoint.
        int from = 0x00102030;
        int to = 0xFF3040F0;
        assertEquals(from, ChangeColorUtil.evaluate(0f, from, to));
        assertEquals(to, ChangeColorUtil.evaluate(1f, from, to));
        assertEquals(0x80203090, ChangeColorUtil.evaluate(0.5f, from, to));
        assertEquals(0x80203090, ChangeColorUtil.evaluate(0.5f, to, from));

        File ext = Environment.getExternalStorageDirectory();
        // With no stats registered for the directory, the share is 0.
        assertEquals(0, PhoneUtil.spacePrecent());
        ShadowStatFs.registerStats(ext, 100, 40, 40);
        // 100 blocks with 40 free is 60 % used. 400KB for 100 blocks means 4096 bytes a block, and
        // the 60 used blocks are 240KB.
        assertEquals(60, PhoneUtil.spacePrecent());
        assertEquals("400KB", PhoneUtil.totalSpace());
        assertEquals("240KB", PhoneUtil.usedSpace());
        ShadowStatFs.registerStats(ext, 3, 1, 1);
        // 3 blocks with 1 free is 2/3, about 66.7 %, shown as 67.
        assertEquals(67, PhoneUtil.spacePrecent());
    }

    @Test
    public void speedUpCountsToStorageShareAndFinishes() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 40);
        MainActivity main = home();
        click(main, R.id.ll_speed);
        SpeedActivity speed = next(main, SpeedActivity.class);
        // After 2 s of looper time the count is still below the used share and the button is
        // hidden. By 5 s it has reached 60 (100 blocks, 40 free) and the button shows.
        idleFor(2000);
        assertTrue(Integer.parseInt(text(speed, R.id.tv_parent)) < 60);
        assertEquals(View.INVISIBLE, speed.findViewById(R.id.btn_speed).getVisibility());
        idleFor(3000);
        assertEquals("60", text(speed, R.id.tv_parent));
        assertEquals(View.VISIBLE, speed.findViewById(R.id.btn_speed).getVisibility());

        click(speed, R.id.btn_speed);
        SpeedAnimationActivity anim = next(speed, SpeedAnimationActivity.class);
        assertEquals(View.INVISIBLE, anim.findViewById(R.id.iv_yun).getVisibility());
        // The cloud image becomes visible within 150 ms.
        idleFor(150);
        assertEquals(View.VISIBLE, anim.findViewById(R.id.iv_yun).getVisibility());
        assertNull(shadowOf(anim).peekNextStartedActivity());
        // The reward video stand-in closes at once; only its close opens the finish screen.
        idleFor(1000);
        // By then the animation screen is finishing and has started the finish screen.
        assertTrue(anim.isFinishing());
        finishedWith(anim, "加速已完成");
    }

    @Test
    public void coolingFinishesAndBackStopsIt() {
        MainActivity main = home();
        click(main, R.id.ll_cooling);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so this first cooling screen can be driven through a back press
        // and teardown.
        ActivityController<VcoolingActivity> early = Robolectric.buildActivity(VcoolingActivity.class, intent).setup();
        idleFor(5000);
        early.get().onBackPressed();
        early.pause().stop().destroy();
        // Well past the full countdown, the stopped screen has started nothing and the home
        // screen's cooling label is unchanged.
        idleFor(30_000);
        assertNull(shadowOf(early.get()).peekNextStartedActivity());
        assertFalse(text(main, R.id.tv_cooling_state).equals("已降温"));

        VcoolingActivity cooling = Robolectric.buildActivity(VcoolingActivity.class, intent).setup().get();
        // A run left alone has started nothing by 23 s but has by 25 s, and the home screen's
        // cooling label is updated by then.
        idleFor(23_000);
        assertNull(shadowOf(cooling).peekNextStartedActivity());
        idleFor(2000);
        assertEquals("已降温", text(main, R.id.tv_cooling_state));
        finishedWith(cooling, "电池降温完成");
    }

    @Test
    public void speedTestShowsDelayThenUploadAndDownload() throws Exception {
        NewsServer server = null;
        // Another run may hold the port for a while: retry, bounded.
        for (int i = 0; server == null; i++) {
            try {
                // Local server on port 18766. start throws IllegalStateException while the port is
                // taken, so it is retried every 200 ms for a little over 100 tries.
                server = NewsServer.start(18766);
            } catch (IllegalStateException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        try {
            MainActivity main = home();
            click(main, R.id.ll_cesu);
            CesuActivity cesu = next(main, CesuActivity.class);
            // The delay comes from real network I/O, so real sleeps are interleaved with looper
            // idling, up to 500 rounds.
            for (int i = 0; i < 500 && !text(cesu, R.id.tv_delay).endsWith("ms"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(text(cesu, R.id.tv_delay).matches("\\d+ms"));
            String speed = "\\d+(\\.\\d+)?(B|KB|MB|GB|TB)/s";
            // Upload shows a speed only after 14.5 s of looper time, and download after a further
            // 17.5 s; each is first checked not to show one.
            assertFalse(text(cesu, R.id.tv_upload).matches(speed));
            idleFor(14_500);
            assertTrue(text(cesu, R.id.tv_upload).matches(speed));
            assertFalse(text(cesu, R.id.tv_download).matches(speed));
            idleFor(17_500);
            assertTrue(text(cesu, R.id.tv_download).matches(speed));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
