package com.tordatra.mobile.mirror;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
