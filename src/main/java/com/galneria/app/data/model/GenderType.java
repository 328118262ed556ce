/*
 * Integer gender codes: 1 for male, 2 for female.
 */
package com.galneria.app.data.model;

public class GenderType {

    //男
    public static final int BOY = 1;
    //女
    public static final int GIRL = 2;

}
