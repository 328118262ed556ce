/*
 * Verification states for the "hot" status: 0 unverified, 1 verifying, 2 verified.
 */
package com.galneria.app.data.model;

public class HotStatusType {

    //未认证
    public static final int UN_VERIFIED = 0;
    //认证中
    public static final int VERIFYING = 1;
    //已认证
    public static final int VERIFIED = 2;

}
