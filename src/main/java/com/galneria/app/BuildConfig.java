package com.galneria.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galneria.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anzhi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean LOG_ENABLE = false;
}
