/*
 * String codes for the four third-party account types. The SnsUser factories in LoginUserInfo and
 * RegisterUserInfo stamp these codes into openType. The constructor is private, so this class is
 * never instantiated.
 */
package com.galneria.app.data.model;

public class SnsType {

    //微信
    public static final String WX = "wx";
    //微博
    public static final String WB = "wb";
    //QQ
    public static final String QQ = "qq";
    //Facebook
    public static final String FB = "fb";

    private SnsType() {
    }
}
