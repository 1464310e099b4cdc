package com.melbenix.client.application;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melbenix.client.application";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihu360";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "3.1.7";
  public static final boolean LOG_DEBUG = false;
  public static final String KEFU = "KEFU_ID_PLACEHOLDER";
}
