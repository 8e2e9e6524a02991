/*
 * Carries one instruction's fields, and toString lists them all for the report log.
 */
package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stand-in for Tencent YSDK's anti-addiction instruction.
 */
public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", ruleFamily=" + ruleFamily + ", type=" + type
                + ", title=" + title + ", content=" + content + "}";
    }
}
