package com.heytap.webpro.jsbridge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.webpro.jsbridge";
  public static final String BUILD_TYPE = "debug";
  public static final long VERSION_CODE = 1L;
  public static final String VERSION_NAME = "1.0";
}
