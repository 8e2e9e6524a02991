/*
 * Declares only Guest, the one platform that the code logs in with.
 */
package com.tencent.ysdk.framework.common;

/**
 * Stand-in for Tencent YSDK's platform type: only the guest platform that this module logs in with.
 */
public enum ePlatform {
    Guest
}
