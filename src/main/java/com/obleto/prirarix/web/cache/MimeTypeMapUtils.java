/*
 * Derives a lowercase file extension from a URL and maps it to a MIME type through Android's
 * MimeTypeMap, with a JavaScript fallback.
 */
package com.obleto.prirarix.web.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

class MimeTypeMapUtils {

    public static String getExtension(String url){
        url = url.toLowerCase();
        if(!TextUtils.isEmpty(url)){
            int index =  url.lastIndexOf('#');
            if(index > 0){
                url = url.substring(0, index);
            }
            index =  url.lastIndexOf('?');
            if(index > 0){
                url = url.substring(0, index);
            }
            index = url.lastIndexOf('/');
            if(index >= 0){
                url = url.substring(index + 1);
            }
            if(!url.isEmpty()) {
                index = url.lastIndexOf('.');
                if (index >= 0) {
                    url = url.substring(index + 1);
                    return url;
                }
            }
        }
        return "";
    }

    public static String getMimeType(String extension){
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Other extensions the platform does not know return its empty result unchanged.
        if(TextUtils.isEmpty(mimeType) && "js".equalsIgnoreCase(extension)){
            return "application/javascript";
        }
        return mimeType;
    }

    public static String getMimeTypeFromUrl(String url) {
        String extension = getExtension(url);
        return  getMimeType(extension);
    }

    public static String stripQuery(String url) {
        int index;
        if(!TextUtils.isEmpty(url)) {
            index = url.lastIndexOf('?');
            if(index > 0){
                url = url.substring(0, index);
            }
        }
        return url;
    }

    public MimeTypeMapUtils() {
    }
}
