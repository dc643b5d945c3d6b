package com.xl.ShuiYuYuan;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.xl.nengyuanedian";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1001;
  public static final String VERSION_NAME = "1.0.0.3";
}
