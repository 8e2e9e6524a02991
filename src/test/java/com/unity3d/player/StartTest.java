/*
 * Launches the app through the manifest's launch intent and shares helpers with the other tests:
 * start, logs read by tag, and pressing a dialog button. Its own test checks that launching sets
 * MainActivity.activity, logs in as guest, starts anti-addiction timing and tells the game.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.unity3d.player.ad.YSDKDemoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: the manifest's launcher activity. Run alone, with
 * -Drobolectric.logging=stdout, it is the app's start on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the manifest's launcher activity in a new process. */
    static MainActivity start() throws Exception {
        // Static fields of app classes outlive a single test in the same run, so this YSDKDemoApi
        // flag is cleared before every start.
        YSDKDemoApi.mAntiAddictExecuteState = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest, so a changed launcher is followed. asSubclass throws
        // ClassCastException if it is not a MainActivity. setup() drives create, start and resume,
        // so onCreate runs here.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
    }

    /** The messages of one tag, in order. */
    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends with a newline, so one message gives "text\n" and none gives an
            // empty string; tests compare these exactly.
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Presses the button with this label on the latest dialog, as a user would. */
    static void press(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive and neutral buttons are searched, and a label found on neither fails
        // the test.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                // Runs the work that the click posted to the main thread, such as toasts and
                // dialogs, before the caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no button " + label);
    }

    @Test
    public void launcherLogsInAsGuestAndTellsTheGame() throws Exception {
        MainActivity started = start();
        assertSame(started, MainActivity.activity);
        assertEquals("UnitySendMessage ysdkscript.ysdkloginsuc()\n", logs("Unity"));
        // The two lines are consecutive: the timing start is logged right after the guest login.
        assertTrue(logs("YSDK").contains("login Guest\nsetAntiAddictGameStart\n"));
    }
}
