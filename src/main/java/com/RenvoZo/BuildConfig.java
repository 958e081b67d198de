package com.RenvoZo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torridor.chapterTraining";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chapterTraining";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
