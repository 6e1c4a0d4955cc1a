package com.video.mrecord.camera;

/**
 * Recording settings of the process. The folder the app hands in at start (setThumbPath) is
 * where recordings and their thumbnails are kept, and getVideoCachePath reads it back.
 */
public final class VCamera {

    private static String videoCachePath;
    private static boolean portrait;

    private VCamera() {
    }

    public static void setThumbPath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }
}
