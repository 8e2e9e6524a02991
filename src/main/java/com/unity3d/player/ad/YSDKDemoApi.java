/*
 * Bridges the YSDK login and anti-addiction services into the Unity game running in MainActivity.
 * initYsdk registers a user listener and an anti-addiction listener, then starts a guest login.
 * The SDK later calls back into UserCallback and AntiAddictionCallback, which route each result
 * flag to a login check, a logout, a re-login dialog or an exit. A successful login is forwarded
 * to the Unity object ysdkscript and starts anti-addiction timing unless the login type is 2.
 * Anti-addiction instructions appear as non-cancelable dialogs, and the static
 * mAntiAddictExecuteState flag lets only one such dialog exist at a time until its button clears
 * it.
 */
package com.unity3d.player.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityPlayer;

public class YSDKDemoApi {
    /**
     * Set to true when an instruction dialog is shown and reset only by that dialog's button.
     * While it is true, further type 1 and 2 instructions are dropped rather than queued, and
     * because the field is static this lasts for the whole process.
     */
    public static boolean mAntiAddictExecuteState = false;

    public static void initYsdk() {
        YSDKApi.setAntiAddictLogEnable(true);
        YSDKApi.init();
        // Both listeners are registered before login is requested, so the guest login's result has
        // a receiver when it arrives.
        YSDKApi.setUserListener(new UserCallback());
        /*设置防沉迷回调监听*/
        YSDKApi.setAntiAddictListener(new AntiAddictionCallback());
        YSDKApi.login(ePlatform.Guest);
    }


    /**
     * 登录成功处理
     */
    public static void userLoginSuc() {
        // Fills a fresh UserLoginRet from the SDK's stored login record rather than using whatever
        // result the caller received.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.d(AppConfig.TAG, "登录成功，flag: " + ret.flag);
        Log.d(AppConfig.TAG, "platform: " + ret.platform);
        // Any nonzero ret counts as a failed login, which logs out and shows the blocking re-login
        // dialog. On ret 0 nothing else happens here.
        if (ret.ret != 0) {
            MainActivity.showToast("UserLogin error!!!");
            Log.d(AppConfig.TAG, "UserLogin error!!!");
            userLogout();
            showLoginDialog();
        }
    }


    /**
     * 登出处理
     */
    public static void userLogout() {
        YSDKApi.logout();
        Log.d(AppConfig.TAG, "退出登录状态");
    }

    /**
     * 弹账号确认选择框
     */
    public static void choseUserToLogin() {
        // The dialog is built and shown inside the Runnable, so the work is posted to the
        // activity's UI thread instead of running on the calling thread.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        MainActivity.showToast("选择使用本地账号");
                        // switchUser(false) keeps the local account. If it returns false, the
                        // session is dropped with a logout.
                        if (!YSDKApi.switchUser(false)) {
                            userLogout();
                        }
                    }
                });

                builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        MainActivity.showToast("选择使用拉起账号");
                        // If switching to the launched account returns false, userLoginSuc
                        // rechecks the stored record, and it logs out and asks for re-login when
                        // that record's ret is nonzero.
                        if (!YSDKApi.switchUser(true)) {
                            userLoginSuc();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 显示登录对话框
     */
    public static void showLoginDialog() {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                builder.setTitle("提示");
                builder.setMessage("登录失效,请重新登录");
                builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // Starts another guest login, whose outcome comes back through
                        // OnLoginNotify and can lead to this dialog again.
                        YSDKApi.login(ePlatform.Guest);
                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        //游戏在这里退出
                        quitGame();
                    }
                });
                // The back key cannot dismiss the dialog, so the player must choose either to log
                // in or to quit.
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * 退出游戏
     */
    public static void quitGame() {
        //游戏在这里退出
        MainActivity.activity.exitApp();
    }

    /**
     * 用户登录回调监听
     */
    static class UserCallback implements UserListener {

        /**
         * 登录回调
         *
         * @param ret 登录结果
         */
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d(AppConfig.TAG, "OnLoginNotify()" + ret.toString());
            Log.d(AppConfig.TAG, "called");
            Log.d(AppConfig.TAG, "ret.flag" + ret.flag);
            Log.d(AppConfig.TAG, ret.toString());
            // Routes on ret.flag. Flag 0 checks the login and notifies Unity. Flag 3000 only shows
            // the re-login dialog. Flags 3101 and 3105 log out and then show it. Flag 3103 and any
            // other flag only log out, so for example flag 3105 leads to a logout plus the dialog.
            switch (ret.flag) {
                case 0:
                    userLoginSuc();

                    //游戏将用户态等参数回调给上层
                    UnityPlayer.UnitySendMessage("ysdkscript", "ysdkloginsuc", "");
                    // Anti-addiction timing is started for every login type except 2.
                    if (ret.getLoginType() != 2) {
                        YSDKApi.setAntiAddictGameStart();
                    }
                    break;
                case 3000:
                    showLoginDialog();
                    break;
                case 3101:
                case 3105:
                    userLogout();
                    showLoginDialog();
                    break;
                case 3103:
                    userLogout();
                    break;
                default:
                    userLogout();
                    break;
            }
        }


        /**
         * 唤醒回调，只在游戏运行过程中，拉起的回调
         *
         * @param ret 返回码
         */
        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            Log.d(AppConfig.TAG, "OnWakeupNotify() called");
            Log.d(AppConfig.TAG, "flag:" + ret.flag);
            Log.d(AppConfig.TAG, "msg:" + ret.msg);
            Log.d(AppConfig.TAG, "platform:" + ret.platform);
            // Flag 3302 does nothing, 3303 asks which account to use, and 3301 logs out and asks
            // for login. Any other flag only logs out.
            if (3302 == ret.flag) {
                // 不做处理
            } else if (ret.flag == 3303) {
                Log.d(AppConfig.TAG, "diff account");
                choseUserToLogin();
            } else if (ret.flag == 3301) {
                Log.d(AppConfig.TAG, "need login");
                userLogout();
                showLoginDialog();
            } else {

                Log.d(AppConfig.TAG, "logout");
                userLogout();
            }
        }

        /*
         * @param ret 返回码 #UserRelationRet
         */
        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            Log.d(AppConfig.TAG, "OnRelationNotify()" + ret.toString());
        }
    }

    /**
     * 防沉迷指令和监听回调
     */
    static class AntiAddictionCallback implements AntiAddictListener {
        //防沉迷登录限制通知回调
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            Log.d(AppConfig.TAG, "onLoginLimitNotify()>>>>" + ret.toString());
            // Only results with ret 0 reach executeInstruction. Other results are logged and
            // otherwise ignored.
            if (ret.ret == 0) {
                String family = ret.ruleFamily;
                switch (family) {
                    case "xg_guset":
                        break;
                    case "xg_holiday_tip":
                        break;
                    case "xg_holiday_noplay":
                    case "xg_work_noplay":
                    case "xg_alltime_noplaytime":
                        break;
                    case "xg_work_tip":
                        break;
                }
                executeInstruction(ret);
            }
        }

        //防沉迷时间通知回调
        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            Log.d(AppConfig.TAG, "onTimeLimitNotify()>>>>" + ret.toString());
            // Handled the same way as login-limit notices: a result with ret 0 is passed to
            // executeInstruction.
            if (ret.ret == 0) {
                String family = ret.ruleFamily;
                switch (family) {
                    case "xg_guset":
                        break;
                    case "xg_holiday_tip":
                        break;
                    case "xg_holiday_noplay":
                    case "xg_work_noplay":
                    case "xg_alltime_noplaytime":
                        break;
                    case "xg_work_tip":
                        break;
                }
                executeInstruction(ret);
            }
        }
    }

    /**
     * 执行防沉迷指令
     *
     * @param ret AntiAddictRet
     */
    public static void executeInstruction(final AntiAddictRet ret) {
        // The dialog is built on the calling thread, so this must be called on the UI thread.
        // Only types 1 (tip) and 2 (forced logout) are acted on. Other types do nothing.
        switch (ret.type) {
            // For a tip, the dialog's button only clears the busy flag, and the game keeps
            // running.
            case 1: //type=1为弹提示。 游戏在这里处理tip提示后，调用上报接口通知SDK。
                // While another instruction dialog is open, a new tip is neither shown nor
                // reported to the SDK.
                if (!mAntiAddictExecuteState) {
                    Log.d(AppConfig.TAG, " 指令-弹提示 ");
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            changeExecuteState(false);
                        }
                    });
                    // Only the button click resets the busy flag. If the dialog could be dismissed
                    // another way, the flag would stay true and block every later instruction.
                    builder.setCancelable(false);
                    // The execution is reported with the current time in milliseconds as soon as
                    // show returns, not when the player presses the button.
                    builder.show();
                    //游戏在这里处理tip提示后，调用上报接口通知SDK。
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2://type = 2 为强制用户下线。游戏在这里处理下线后，调用上报接口通知SDK。
                // Like the tip case, a forced logout is ignored while another instruction dialog
                // is showing.
                if (!mAntiAddictExecuteState) {
                    Log.d(AppConfig.TAG, "指令-强制用户下线 ");
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    // The button is the only way out of this non-cancelable dialog. It logs out,
                    // clears the busy flag and then ends the app through quitGame.
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            //游戏在这里退出
                            userLogout();
                            changeExecuteState(false);
                            Log.d(AppConfig.TAG, "退出游戏。。。");
                            quitGame();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    //游戏在这里处理用户下线后，调用上报接口通知SDK
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
        }

    }

    /**
     * Called only from the two instruction dialogs' buttons, always with false, to allow the next
     * instruction through.
     */
    private static void changeExecuteState(boolean flag) {
        mAntiAddictExecuteState = flag;
    }
}
