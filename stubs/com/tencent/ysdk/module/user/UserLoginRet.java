/*
 * Serves the tests as both login result and held record; unset fields stay 0 or null.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Stand-in for Tencent YSDK's login result and login record.
 */
public class UserLoginRet {
    public int flag;
    public int ret;
    public ePlatform platform;
    public int loginType;

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform + ", loginType=" + loginType + "}";
    }
}
