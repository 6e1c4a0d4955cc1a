package com.obleto.foundlib;

/**
 * Binding property ids of this module's bindable beans. Every module's BR numbers its names in one
 * alphabetical order over all bindable names of the app, with _all as 0, so one id means one name
 * in every module.
 */
public class BR {
  public static final int albumName = 9;
  public static final int communityName = 28;
  public static final int musicStatus = 88;
  public static final int onlineNumber = 90;
  public static final int playing = 95;
}
