/*
 * Message categories: 1 system notice, 2 transaction, 3 social.
 */
package com.galneria.app.data.model;

public class MessageType {

    //系统通知
    public static final int SYSTEM = 1;
    //交易消息
    public static final int DEAL = 2;
    //社交消息
    public static final int SOCIAL = 3;

}
