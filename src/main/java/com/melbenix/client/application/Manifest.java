/*
 * Holds the app's custom permission name as a string constant.
 */
package com.melbenix.client.application;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.melbenix.client.application.permission.JPUSH_MESSAGE";
  }
}
