/*
 * Integer codes for where a tap should navigate, numbered 0 to 8. No code here uses the value 3.
 */
package com.galneria.app.data.model;

public class JumpType {

    //无
    public static final int NONE = 0;
    // 内容详情
    public static final int STATUS_DETAIL = 1;
    //内容列表
    public static final int STATUS_LIST = 2;
    //用户详情
    public static final int USER = 4;
    //网页
    public static final int WEB = 5;
    //粉丝列表
    public static final int FAN = 6;
    //钱包
    public static final int WALLET = 7;
    //热点认证
    public static final int HOT_CERT = 8;

}
