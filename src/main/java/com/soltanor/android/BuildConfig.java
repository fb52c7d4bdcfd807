package com.soltanor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean CONFIGURATION_STAGING = false;
  public static final boolean CONFIGURATION_RELEASE = true;
  public static final boolean CONFIGURATION_DEBUG = false;
  public static final boolean CHECK_SSL_CERTIFICATE = true;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sc.jumia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jumia";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "1.3.9";
  public static final String VENTURE_NAME = "jumia";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
