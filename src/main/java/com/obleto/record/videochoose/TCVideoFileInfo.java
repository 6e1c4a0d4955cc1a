/*
 * An immutable value for one media store video row, filled by TCVideoEditerMgr.getAllVideo: file
 * path, content URI string, display name and duration.
 */
package com.obleto.record.videochoose;

/**
 * One video of the device's media store.
 */
public class TCVideoFileInfo {

    private final String filePath;
    /**
     * The string form of the content URI, built from the row id.
     */
    private final String fileUri;
    private final String fileName;
    private final long duration;

    public TCVideoFileInfo(String filePath, String fileUri, String fileName, long duration) {
        this.filePath = filePath;
        this.fileUri = fileUri;
        this.fileName = fileName;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }
}
