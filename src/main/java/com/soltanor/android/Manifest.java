package com.soltanor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission names are prefixed with the application ID, so they match only this build's
   * package.
   */
  public static final class permission {
    public static final String A4S_SEND = "com.sc.jumia.permission.A4S_SEND";
    public static final String C2D_MESSAGE = "com.sc.jumia.permission.C2D_MESSAGE";
  }
}
