package com.beldedor.xhyty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beldedor.xhyty";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armeabi";
  public static final int VERSION_CODE = 100011;
  public static final String VERSION_NAME = "1.00.01";
}
