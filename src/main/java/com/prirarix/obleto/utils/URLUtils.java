/*
 * Extracts a video id: empty input gives "", an http or https URL gives its "vid" query parameter
 * (null if absent), and any other string, or the input on a parse error, is returned unchanged.
 */
package com.prirarix.obleto.utils;

import android.net.Uri;

public class URLUtils {

    public  static String getVideoId(String src){
        String videoId = "";
        try {
            if (StringUtils.isEmpty(src)) {
                videoId = "";
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                Uri uri = Uri.parse(src);
                videoId = uri.getQueryParameter("vid");
            } else {
                videoId = src;
            }
        } catch (Exception e) {
            e.printStackTrace();

            videoId = src;
        }
        return videoId;
    }
}
