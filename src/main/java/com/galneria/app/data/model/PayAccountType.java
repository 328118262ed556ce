/*
 * String codes for the two kinds of payment account.
 */
package com.galneria.app.data.model;

public class PayAccountType {

    //支付宝
    public static final String ALIPAY = "alipay";
    //微信
    public static final String WECHAT = "wx";

}
