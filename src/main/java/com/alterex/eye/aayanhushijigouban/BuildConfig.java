package com.alterex.eye.aayanhushijigouban;

/**
 * Automatically generated file. <b>DO NOT MODIFY</b>
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alterex.eye.aayanhushijigouban";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jgb";
  public static final int VERSION_CODE = 136;
  public static final String VERSION_NAME = "2.0.5.56";
}
