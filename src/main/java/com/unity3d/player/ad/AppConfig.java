/*
 * Holds the log tag shared by the ad and login code.
 */
package com.unity3d.player.ad;

public class AppConfig {
    public static final String TAG = "AD_TAG";
}
