package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's relation notice.
 */
public class UserRelationRet {
}
