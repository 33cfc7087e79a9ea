package com.norvitor.abp.aneu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.norvitor.abp.aneu.ad.activity.LauncherActivity;
import com.norvitor.abp.aneu.stubs.NewsServer;
import com.norvitor.abp.aneu.ui.activity.GuidePagerActivity;
import com.norvitor.abp.aneu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The README's start command (mvn -B test -Dtest=StartApp), not part of the test run: starts the
 * news server replacement, launches the app from LauncherActivity, answers the first-run dialogs
 * as a user would, goes through the guide and saves the main screen as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(18766);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
            tap(ShadowDialog.getLatestDialog(), R.id.btn_agree);
            tap(ShadowDialog.getLatestDialog(), R.id.btn_agree);
            String[] permissions = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
            shadowOf(launcher.getApplication()).grantPermissions(permissions);
            int[] grants = new int[permissions.length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(200, permissions, grants);
            idle();

            GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            ViewPager pager = guide.findViewById(R.id.vp_guide);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                idle();
            }
            ArrayList<View> start = new ArrayList<>();
            pager.findViewsWithText(start, guide.getString(R.string.shell_guide_start), View.FIND_VIEWS_WITH_TEXT);
            ((Button) start.get(0)).performClick();
            idle();

            Intent toMain = shadowOf(guide).getNextStartedActivity();
            assertTrue(toMain.getComponent().getClassName().equals(MainActivity.class.getName()));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(50);
            }
            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screens/main.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Main screen saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
