package com.selratra.kkkk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.butterflyfish.dummy";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "selratraDummy";
  public final static int VERSION_CODE = 96;
  public final static String VERSION_NAME = "1.1.6";
}
