/*
 * Integer codes for a bill's state: 0 pending confirmation, 1 success, 2 failure.
 */
package com.galneria.app.data.model;

public class BillState {

    //待确认
    public static final int TO_BE_CONFIRMED = 0;
    //成功
    public static final int SUCCESS = 1;
    //失败
    public static final int FAILURE = 2;

}
