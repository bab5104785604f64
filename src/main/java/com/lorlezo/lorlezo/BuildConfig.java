package com.lorlezo.lorlezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorlezo.yjyhuli";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 775;
  public static final String VERSION_NAME = "7.7.5";
}
