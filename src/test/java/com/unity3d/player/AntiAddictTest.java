/*
 * Feeds anti-addiction instructions straight to the listener that start() registered, then checks
 * the dialog, report log and exit that each one causes. Every test starts a fresh app and clears
 * the log, so reports() counts only this test's reports. press() from StartTest clicks a button
 * and then runs the main looper.
 */
package com.unity3d.player;

import static com.unity3d.player.StartTest.logs;
import static com.unity3d.player.StartTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Job 6: anti-addiction instructions to the listener that the start registered, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictTest {
    @Before
    public void startApp() throws Exception {
        StartTest.start();
        ShadowLog.clear();
    }

    private static AntiAddictRet instruction(int ret, int type) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.ruleFamily = "xg_work_tip";
        instruction.title = "健康提示";
        instruction.content = "今日游戏时间已到";
        return instruction;
    }

    private static int reports() {
        // Counts matches by splitting: a log with one report splits into two pieces, giving 1. The
        // limit of -1 keeps a trailing empty piece, so a report at the very end still counts.
        return logs("YSDK").split("reportAntiAddictExecute", -1).length - 1;
    }

    @Test
    public void timeLimitTipIsShownReportedAndDismissed() {
        AntiAddictRet tip = instruction(0, 1);
        YSDKApi.antiAddictListener.onTimeLimitNotify(tip);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康提示", shadowOf(dialog).getTitle());
        assertEquals("今日游戏时间已到", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        // The report is the first YSDK log, made when the dialog is shown and before any press;
        // its time value is not checked.
        assertTrue(logs("YSDK").startsWith("reportAntiAddictExecute " + tip + " at "));

        press("知道了");
        assertFalse(dialog.isShowing());
        // After the press, the same tip shows and reports again, unlike the instruction that the
        // last test sees ignored.
        YSDKApi.antiAddictListener.onTimeLimitNotify(tip);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, reports());
    }

    @Test
    public void forcedOfflineLogsOutAndQuits() {
        // Type 2 is reported on arrival, and its button logs out and exits through MainActivity.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 2));
        assertEquals(1, reports());
        press("知道了");
        assertTrue(logs("YSDK").contains("logout"));
        assertTrue(MainActivity.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void instructionsDroppedOrIgnoredAndLoginLimitShown() {
        // An instruction with ret 1, and one with type 3, are both dropped: no dialog and no
        // report.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(1, 1));
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 3));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(0, reports());

        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 1));
        // This forced-offline instruction arrives while the login-limit dialog is still open, so
        // it is neither shown nor reported.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, reports());
    }
}
