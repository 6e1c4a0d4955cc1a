// Stand-in for the Matisse media picker's media kinds (com.zhihu.matisse, not served by the registry): the image and video types a picker may offer.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), WEBP("image/webp"),
    MP4("video/mp4"), MPEG("video/mpeg"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every image and video kind. */
    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
