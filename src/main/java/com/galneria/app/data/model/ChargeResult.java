/*
 * String results a charge attempt can report: success, fail, cancel or invalid.
 */
package com.galneria.app.data.model;

public class ChargeResult {

    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String CANCEL = "cancel";

    public static final String INVALID = "invalid";

}
