package com.video.mrecord.camera.model;

import java.io.File;

/**
 * One take of the recorder: its video and cover files, named by the take's key in the recording
 * folder, and the device orientation it was shot in.
 */
public class MediaObject {

    private final String key;
    private final String dir;
    private float orientation;
    private boolean landscape;

    public MediaObject(String key, String dir) {
        this.key = key;
        this.dir = dir;
    }

    public String getRecordVideoPath() {
        return new File(dir, key + ".mp4").getPath();
    }

    /** The file handed back to the caller is the one the recorder wrote. */
    public String getOutputVideoPath() {
        return getRecordVideoPath();
    }

    public String getCoverPath() {
        return new File(dir, key + ".jpg").getPath();
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** The take's recorded files, or null while nothing has been written. */
    public MediaPart getCurrentPart() {
        File video = new File(getRecordVideoPath());
        return video.exists() ? new MediaPart(video, new File(getCoverPath())) : null;
    }

    /** Deletes the part's files; a null part is ignored. */
    public void removePart(MediaPart part) {
        if (part != null) {
            part.video.delete();
            part.cover.delete();
        }
    }

    public static class MediaPart {
        public final File video;
        public final File cover;

        public MediaPart(File video, File cover) {
            this.video = video;
            this.cover = cover;
        }
    }
}
