/*
 * Declares the three user notices that the game's listener receives.
 */
package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's user listener: the notices that the SDK delivers to the game.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
