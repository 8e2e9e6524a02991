/*
 * Carries a wake-up notice's flag, message and platform.
 */
package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's wake-up notice.
 */
public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
