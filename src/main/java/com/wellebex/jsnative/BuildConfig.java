package com.wellebex.jsnative;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.wellebex.jsnative";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.32.79.20220919";
  public static final long ARMEABI_Size = 26415476;
  public static final String JSInterpolatorName = "jsc";
  public static final String buildJavascriptFrameworkVersion = "0.24.4";
  public static final String buildVersion = "2.32.79.20220919";
  public static final boolean ENABLE_TRACE = false;
}
