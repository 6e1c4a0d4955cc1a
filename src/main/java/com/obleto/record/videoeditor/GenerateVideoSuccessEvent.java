/*
 * A plain value object carrying a prepared video's local details to subscribers.
 * TCVideoPreprocessActivity builds it. The constructor sets everything except firstPageTimeMs,
 * uploadVideoUrl, uploadCoverImgUrl and videoId. This class assigns those nowhere, so they read as
 * 0 or null.
 */
package com.obleto.record.videoeditor;

/**
 * Posted once a video is ready for publishing: where it is and what it holds. The upload fields
 * stay empty until a video has been uploaded.
 */
public class GenerateVideoSuccessEvent {

    /**
     * As built by TCVideoPreprocessActivity, this is the local file path, not a web address.
     */
    private String videoUrl;
    /**
     * Seconds with a fraction; 15320 ms arrives as 15.32.
     */
    private double playTime;
    /**
     * Frames per second, rounded down; 0 when the duration was unknown.
     */
    private int frameRate;
    private int videoWidth;
    private int videoHeight;
    /**
     * Bytes, taken from File.length(), so it is 0 when the file is missing.
     */
    private long fileSize;
    private int bitrate;
    private long firstPageTimeMs;
    private String uploadVideoUrl;
    private String uploadCoverImgUrl;
    private String videoId;
    /**
     * Absolute path of the cover JPEG, or null when no frame was saved.
     */
    private String videoCoverImg;
    /**
     * The "bgm_id" intent extra, 0 when none was given.
     */
    private int musicId;

    public GenerateVideoSuccessEvent(String videoUrl, String videoCoverImg, double playTime, int frameRate,
                                     int videoWidth, int videoHeight, long fileSize, int bitrate, int musicId) {
        this.videoUrl = videoUrl;
        this.videoCoverImg = videoCoverImg;
        this.playTime = playTime;
        this.frameRate = frameRate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.fileSize = fileSize;
        this.bitrate = bitrate;
        this.musicId = musicId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Seconds. */
    public double getPlayTime() {
        return playTime;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public long getFirstPageTimeMs() {
        return firstPageTimeMs;
    }

    public String getUploadVideoUrl() {
        return uploadVideoUrl;
    }

    public String getUploadCoverImgUrl() {
        return uploadCoverImgUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public int getMusicId() {
        return musicId;
    }
}
