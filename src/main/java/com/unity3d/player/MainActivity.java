/*
 * Keeps the running activity in a static field so that static helpers can reach it, and hands
 * startup to YSDKDemoApi.initYsdk from onCreate. showToast posts its work to the UI thread, and
 * exitApp finishes the activity before it kills the process.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.player.ad.YSDKDemoApi;

/**
 * The game's activity: the launcher that starts YSDK's guest login.
 */
public class MainActivity extends Activity {
    public static MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initYsdk, so that showToast, which reads this field, works for whatever that
        // call starts.
        activity = this;
        YSDKDemoApi.initYsdk();
    }

    /**
     * Shows a short toast; it is posted to the UI thread, so any thread may call it.
     */
    public static void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends the game: the activity and then its process.
     */
    public void exitApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
