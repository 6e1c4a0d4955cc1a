/*
 * Fixed integer ids for data-binding properties, with _all at 0 and the rest numbered 1 to 9 in
 * alphabetical order of name; binding code refers to properties by these ids.
 */
package com.obleto.prirarix.personalized;

/** Data-binding property ids of this module, as DataBinderMapperImpl.InnerBrLookup names them. */
public class BR {
  public static final int _all = 0;

  public static final int commentCount = 1;

  public static final int downloadVideo = 2;

  public static final int isFocused = 3;

  public static final int isHide = 4;

  public static final int isPraise = 5;

  public static final int praise = 6;

  public static final int praiseCount = 7;

  public static final int recDesc = 8;

  public static final int share = 9;
}
