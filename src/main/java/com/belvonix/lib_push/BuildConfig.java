package com.belvonix.lib_push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release8";
  public static final String LIBRARY_PACKAGE_NAME = "com.belvonix.lib_push";
}
