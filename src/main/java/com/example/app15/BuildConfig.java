package com.example.app15;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.example.app15";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 5;

  public static final String VERSION_NAME = "4.0.1";

  public static final String TMDB_API_KEY = "YOUR_TMDB_API_KEY";
}
