package com.obnoria.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obnoria.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yslpRelease";
  public static final int VERSION_CODE = 3340;
  public static final String VERSION_NAME = "3.3.4";
  public static final String BASE_URL = "https://app.example/yslp-app/app/";
}
