/*
 * Calls the user listener that start() registered with hand-built login and wake-up notices. Then
 * it checks the login state through the YSDKApi record, along with shown dialogs, toasts and logs.
 * Each test begins from a fresh guest login and a cleared log. loggedIn() reads the held record,
 * and reLoginShown() checks the latest dialog for the re-login message.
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
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-5: the user listener that the start registered, as YSDK would notify it. */
@RunWith(RobolectricTestRunner.class)
public class UserNoticeTest {
    @Before
    public void startApp() throws Exception {
        StartTest.start();
        ShadowLog.clear();
    }

    private static void loginNotice(int flag, int loginType) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        ret.loginType = loginType;
        YSDKApi.userListener.OnLoginNotify(ret);
    }

    private static void wakeupNotice(int flag) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        YSDKApi.userListener.OnWakeupNotify(ret);
    }

    private static boolean loggedIn() {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // getLoginRecord sets ret to 1 when no record is held, and a held record's ret stays at
        // its default 0. So this is true exactly while a record is held.
        return record.ret == 0;
    }

    private static int dialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    private static boolean reLoginShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // contentEquals is used because the shadow returns the message as a CharSequence.
        return dialog.isShowing() && "登录失效,请重新登录".contentEquals(shadowOf(dialog).getMessage());
    }

    @Test
    public void loginNoticeTellsTheGameAndStartsTimingUnlessType2() {
        // loginType 2 still tells the game but, unlike the guest login at start, does not log
        // setAntiAddictGameStart.
        loginNotice(0, 2);
        assertEquals("UnitySendMessage ysdkscript.ysdkloginsuc()\n", logs("Unity"));
        assertFalse(logs("YSDK").contains("setAntiAddictGameStart"));
        assertEquals(0, dialogs());
    }

    @Test
    public void loginNoticeWithoutRecordShowsErrorLogsOutAndPrompts() {
        YSDKApi.logout();
        ShadowLog.clear();
        // With no record held, flag 0 is treated as a failure: an error toast, then logout as the
        // first YSDK log, then the re-login dialog.
        loginNotice(0, 0);
        assertEquals("UserLogin error!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("YSDK").startsWith("logout\n"));
        assertTrue(reLoginShown());
    }

    @Test
    public void loginFlagsLogOutAndPromptByFlag() {
        // flag, still logged in, re-login dialog shown
        int[][] cases = {{3000, 1, 1}, {3101, 0, 1}, {3105, 0, 1}, {3103, 0, 0}, {42, 0, 0}};
        for (int[] c : cases) {
            // login itself notifies the listener with flag 0, so the dialog count is taken after
            // it. For example, flag 3103 logs out with no dialog, while 3000 keeps the login and
            // still prompts.
            YSDKApi.login(ePlatform.Guest);
            int before = dialogs();
            loginNotice(c[0], 0);
            assertEquals("flag " + c[0], c[1] == 1, loggedIn());
            assertEquals("flag " + c[0], before + c[2], dialogs());
            if (c[2] == 1) {
                assertTrue(reLoginShown());
            }
        }
    }

    @Test
    public void reLoginDialogLogsInAgainOrQuits() {
        loginNotice(3101, 0);
        // The dialog is not cancelable, so only its two buttons close it.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        press("登录");
        assertTrue(loggedIn());
        assertEquals("UnitySendMessage ysdkscript.ysdkloginsuc()\n", logs("Unity"));

        // Flag 3000 keeps the record but shows the same dialog, whose other button exits.
        loginNotice(3000, 0);
        press("退出游戏");
        assertTrue(MainActivity.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void wakeupForOtherAccountLetsTheUserChoose() {
        wakeupNotice(3303);
        assertEquals("异账号提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press("本地账号");
        assertEquals("选择使用本地账号", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedIn());
    }

    @Test
    public void wakeupFlagsAndFailedSwitches() {
        // Flag 3302 leaves the login alone and shows nothing.
        wakeupNotice(3302);
        assertTrue(loggedIn());
        assertEquals(0, dialogs());

        YSDKApi.logout();
        ShadowLog.clear();
        // With no record held, switchUser returns false for either choice, and the local choice
        // then only logs to AD_TAG.
        wakeupNotice(3303);
        press("本地账号");
        assertTrue(logs("AD_TAG").contains("退出登录状态"));

        wakeupNotice(3303);
        press("拉起账号");
        // The choice toast is followed by the error toast and the re-login prompt, so it is found
        // among the shown toasts rather than as the latest one.
        assertTrue(ShadowToast.showedToast("选择使用拉起账号"));
        assertEquals("UserLogin error!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(reLoginShown());

        YSDKApi.login(ePlatform.Guest);
        int before = dialogs();
        // Flag 3301 logs out and prompts, while an unknown flag such as 7 logs out without a
        // dialog.
        wakeupNotice(3301);
        assertFalse(loggedIn());
        assertEquals(before + 1, dialogs());
        assertTrue(reLoginShown());

        YSDKApi.login(ePlatform.Guest);
        before = dialogs();
        wakeupNotice(7);
        assertFalse(loggedIn());
        assertEquals(before, dialogs());

        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertTrue(logs("AD_TAG").contains("OnRelationNotify()"));
    }
}
