/*
 * Holds only a TAG string constant named after the class.
 */
package com.obleto.found.comm;

public class AlbumNotifyHelper {
    public static final String TAG = "AlbumNotifyHelper";
}
