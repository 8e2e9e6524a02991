/*
 * Keeps one static login record and the registered listeners, and only logs the other calls under
 * tag YSDK. login notifies the user listener at once, inside the call, with a copy of the new
 * record.
 */
package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for Tencent YSDK's API (a sign-in service, not rebuilt here). It holds one login record
 * and the registered listeners, and logs what it is told. The SDK's own notices (wake-up, relation,
 * anti-addiction) are delivered to the registered listeners by whoever plays the SDK's part.
 */
public class YSDKApi {
    private static final String TAG = "YSDK";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    private static UserLoginRet record;

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d(TAG, "setAntiAddictLogEnable " + enable);
    }

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    /**
     * Logs in: holds a new record for the platform and notifies the user listener with it.
     */
    public static void login(ePlatform platform) {
        record = new UserLoginRet();
        record.platform = platform;
        Log.d(TAG, "login " + platform);
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        userListener.OnLoginNotify(ret);
    }

    /**
     * Copies the held record into ret; with none held, ret gets a nonzero ret.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            return;
        }
        ret.flag = record.flag;
        ret.ret = record.ret;
        ret.platform = record.platform;
        ret.loginType = record.loginType;
    }

    public static void logout() {
        record = null;
        Log.d(TAG, "logout");
    }

    /**
     * Switches to the local or the woken-up account; that needs a held record.
     */
    public static boolean switchUser(boolean useWakeupAccount) {
        Log.d(TAG, "switchUser " + useWakeupAccount + " held=" + (record != null));
        return record != null;
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "reportAntiAddictExecute " + ret + " at " + time);
    }
}
