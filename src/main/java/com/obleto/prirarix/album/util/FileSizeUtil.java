/*
 * Holds shared constants: a log tag, a video cache folder name, an item video path and a
 * two-decimal size format.
 */
package com.obleto.prirarix.album.util;

import java.text.DecimalFormat;

/**
 * 文件大小工具类
 */
public class FileSizeUtil {

    public static final String TAG = FileSizeUtil.class.getSimpleName();
    public static String videoCacheDirName = "video_cache";
    public static String itemVideoPath = "/DCIM/YJVideo/ItemVideo/";
    public static DecimalFormat sizeFormat = new DecimalFormat("0.00");
}
