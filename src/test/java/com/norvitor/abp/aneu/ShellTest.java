/*
 * Robolectric tests of the app shell: the first-run path (policy dialog, permission dialog, three
 * guide pages) and the later-run main screen with its bottom navigation, back-to-exit, feedback
 * form and policy pages. Activities never start each other here; each test takes the next recorded
 * intent with next and builds that activity itself with open. Stored flags in SharedPreUtils
 * decide the launcher's path, so main() stores both flags first to skip the dialogs and the guide.
 * click idles the main looper after each tap so that the work a click posts has run before the
 * next assert.
 */
package com.norvitor.abp.aneu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.abp.aneu.ad.activity.IssueHelpActivity;
import com.norvitor.abp.aneu.ad.activity.LauncherActivity;
import com.norvitor.abp.aneu.ad.activity.yinsiActivity;
import com.norvitor.abp.aneu.ad.util.AD;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ad.util.SharedPreUtils;
import com.norvitor.abp.aneu.ui.activity.GuidePagerActivity;
import com.norvitor.abp.aneu.ui.activity.MainActivity;
import com.norvitor.abp.aneu.ui.dialog.ExitDialog;
import com.norvitor.abp.aneu.ui.dialog.RequestPesmissionDialog;
import com.norvitor.abp.aneu.ui.dialog.UserPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

/** Jobs 1-3 (start, guide, main screen) and 18-19 (feedback, policy pages). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Runs the tasks queued on the main looper, such as posted clicks and dialog shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Checks that the intent names class c before building it, so a wrong target fails with a
     * clear message.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes the next recorded intent off the queue and returns null once none is left; tests
     * assert null to prove nothing else was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A key that was never stored reads as false, which the disagree test relies on.
     */
    private static boolean flag(String key) {
        return SharedPreUtils.getInstance().getBoolean(key, false);
    }

    private static LauncherActivity launch() {
        // The same action and category a home-screen launcher sends.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class, i).setup().get();
        idle();
        return a;
    }

    /** A later run: flags stored, the launcher goes straight to the main screen. */
    private static MainActivity main() {
        SharedPreUtils.getInstance().putBoolean(AD.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        LauncherActivity a = launch();
        // No dialog may be shown at all once both flags are stored.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
        return open(MainActivity.class, next(a));
    }

    @Test
    public void firstRunGoesThroughDialogsAndGuideToMainScreen() {
        LauncherActivity a = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof UserPolicyDialog && policy.isShowing());
        click(policy.findViewById(R.id.btn_agree));
        assertFalse(policy.isShowing());
        assertTrue(flag(AD.IS_FIRST_START));

        // Agreeing is followed by a second dialog that asks for permissions.
        Dialog perm = ShadowDialog.getLatestDialog();
        assertTrue(perm instanceof RequestPesmissionDialog && perm.isShowing());
        click(perm.findViewById(R.id.btn_agree));
        assertFalse(perm.isShowing());
        // The request is expected under code 200, and the same code is passed back in the result
        // below.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(200, req.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, req.requestedPermissions);
        // The system's permission screen opens; nothing else moves on before it answers.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a).getAction());
        assertNull(next(a));
        assertFalse(a.isFinishing());

        int g = PackageManager.PERMISSION_GRANTED;
        // Both permissions are granted; only then does the launcher finish and start the guide.
        a.onRequestPermissionsResult(200, req.requestedPermissions, new int[]{g, g});
        idle();
        assertTrue(a.isFinishing());
        GuidePagerActivity guide = open(GuidePagerActivity.class, next(a));

        ViewPager vp = guide.findViewById(R.id.vp_guide);
        int[] titles = {R.string.shell_guide_title_1, R.string.shell_guide_title_2,
                R.string.shell_guide_title_3};
        // On each of the three pages, the pager is still at p, the guide flag is unset and nothing
        // has started. The tap on the last page stores the flag, finishes the guide and opens the
        // main screen.
        for (int p = 0; p < titles.length; p++) {
            assertEquals(p, vp.getCurrentItem());
            assertFalse(flag(Constants.IS_GUIDE));
            assertNull(next(guide));
            // Tap the button of the page showing this title.
            String title = guide.getString(titles[p]);
            // The pager's children also hold neighbouring pages, and their order need not match
            // positions, so the page is picked by its title.
            for (int c = 0; c < vp.getChildCount(); c++) {
                View page = vp.getChildAt(c);
                if (title.equals(((TextView) page.findViewById(R.id.tv_guide_title)).getText().toString())) {
                    click(page.findViewById(R.id.btn_guide));
                    break;
                }
            }
        }
        assertTrue(flag(Constants.IS_GUIDE));
        assertTrue(guide.isFinishing());
        open(MainActivity.class, next(guide));
    }

    @Test
    public void disagreeingUserDoesNotReachMainScreen() {
        LauncherActivity a = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        // The dialog's links open the two policy pages.
        click(policy.findViewById(R.id.tv_privacy_policy));
        Intent i = next(a);
        assertEquals(yinsiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("flg", -1));
        assertEquals("隐私政策", i.getStringExtra("title"));
        click(policy.findViewById(R.id.tv_user_agreement));
        i = next(a);
        assertEquals(0, i.getIntExtra("flg", -1));
        assertEquals("用户协议", i.getStringExtra("title"));
        assertTrue(policy.isShowing());

        // Disagreeing closes the launcher without starting anything and without storing the
        // consent flag.
        click(policy.findViewById(R.id.btn_disagree));
        assertFalse(policy.isShowing());
        assertTrue(a.isFinishing());
        assertNull(next(a));
        assertFalse(flag(AD.IS_FIRST_START));
        // The latest dialog is still the policy dialog, so no permission dialog followed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPolicyDialog);
    }

    @Test
    public void laterRunMainScreenTabsFollowNavigationAndBackTwiceAsksToExit() {
        MainActivity m = main();
        ViewPager vp = m.findViewById(R.id.viewPager);
        BottomNavigationView nav = m.findViewById(R.id.navigation);
        // ids[p] is the navigation item for pager page p.
        int[] ids = {R.id.navigation_shouye, R.id.navigation_zhekou, R.id.navigation_setting};
        assertEquals(0, vp.getCurrentItem());
        // Taps items out of order, including a jump from 2 to 1, and checks that the pager and the
        // selected item follow.
        for (int p : new int[]{2, 1, 0}) {
            click(m.findViewById(ids[p]));
            assertEquals(p, vp.getCurrentItem());
            assertEquals(ids[p], nav.getSelectedItemId());
        }
        // The reverse direction: moving the pager updates the selected navigation item.
        for (int p : new int[]{1, 2, 0}) {
            vp.setCurrentItem(p);
            idle();
            assertEquals(ids[p], nav.getSelectedItemId());
        }

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast; the second opens ExitDialog, and cancelling it
        // leaves the activity running.
        assertTrue(m.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(m.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        click(exit.findViewById(R.id.btn_cancel));
        assertFalse(exit.isShowing());
        assertFalse(m.isFinishing());
    }

    @Test
    public void feedbackFormCountsChecksAndSubmits() {
        MainActivity m = main();
        click(m.findViewById(R.id.navigation_setting));
        click(m.findViewById(R.id.ll_feedback));
        IssueHelpActivity f = open(IssueHelpActivity.class, next(m));
        EditText text = f.findViewById(R.id.et_input_suggestion);
        EditText contact = f.findViewById(R.id.et_input_contact);
        TextView count = f.findViewById(R.id.tv_count);
        View commit = f.findViewById(R.id.btn_commit);
        assertEquals("0/150", count.getText().toString());

        // A contact alone is not enough: the commit is refused with a toast and the contact text
        // is kept.
        contact.setText("qq 12345");
        click(commit);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertEquals("qq 12345", contact.getText().toString());
        assertFalse(f.isFinishing());

        text.setText("清理很快");
        assertEquals("4/150", count.getText().toString());
        // 150 characters fill the limit exactly and show no new toast.
        text.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals("150/150", count.getText().toString());
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // A 151st character brings the limit toast, and the count stays at 150/150.
        text.append("b");
        assertEquals("150字以内", ShadowToast.getTextOfLatestToast());
        assertEquals("150/150", count.getText().toString());

        // A valid submit clears both fields and resets the count.
        click(commit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        assertEquals("", contact.getText().toString());
        assertEquals("0/150", count.getText().toString());
        click(f.findViewById(R.id.iv_back));
        assertTrue(f.isFinishing());
    }

    @Test
    public void policyPagesShowTheirTextUnderTheirTitle() throws Exception {
        MainActivity m = main();
        click(m.findViewById(R.id.navigation_setting));
        // Each case gives the row to tap, the text view that must show the policy, and the one
        // that must be hidden.
        int[][] cases = {{R.id.ll_privacy, R.id.tv_yinsi, R.id.tv_yonghu},
                {R.id.ll_agreement, R.id.tv_yonghu, R.id.tv_yinsi}};
        // Each page's expected title and the asset file its text must match; the asset is expected
        // to begin with that title.
        String[][] texts = {{"隐私政策", "ysxy.txt"}, {"用户协议", "yhxy.txt"}};
        for (int k = 0; k < 2; k++) {
            click(m.findViewById(cases[k][0]));
            yinsiActivity y = open(yinsiActivity.class, next(m));
            assertEquals(texts[k][0], ((TextView) y.findViewById(R.id.tool_title)).getText().toString());
            // The \A delimiter makes the whole stream a single token, so next() reads the entire
            // file.
            String asset = new Scanner(y.getAssets().open(texts[k][1]), "UTF-8").useDelimiter("\\A").next();
            assertTrue(asset.startsWith(texts[k][0]));
            TextView shown = y.findViewById(cases[k][1]);
            assertEquals(asset.trim(), shown.getText().toString().trim());
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(View.GONE, y.findViewById(cases[k][2]).getVisibility());
            click(y.findViewById(R.id.tool_back));
            assertTrue(y.isFinishing());
        }
    }
}
