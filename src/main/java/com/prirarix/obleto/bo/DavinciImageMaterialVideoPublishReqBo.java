/*
 * Serializable request object for publishing a video material. It carries description, file and
 * encoding values, dimensions and play time, plus ids for the item, record, music and label. It is
 * built through the single long constructor, which sets every field except visible, and can then
 * be adjusted through plain setters. Because only that constructor is declared, the class has no
 * no-argument constructor.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class DavinciImageMaterialVideoPublishReqBo implements Serializable {
    private String recDesc;
    private int itemId;//商品id
    private int isEdit;//是否编辑
    private int strVersion;
    /**
     * fileSize is a long and playTime a double, the only numeric fields that are not int. Both are
     * stored as given, with no unit conversion.
     */
    private long fileSize;//文件大小
    private int isSupport;//是否支持服务端转码
    private int bitrate;//视频码率
    private int recId;//记录id
    private int isNew;//是否新增视频
    private int version;
    private int videoHeight;
    private int videoWidth;
    private int frameRate;
    private int musicId;//音乐id
    private double playTime;
    /**
     * videoId and labelId are Strings even though the comments call them ids. They are stored
     * exactly as passed.
     */
    private String videoId;//视频服务端Id
    private String videoUrl;
    private String labelId;//标签id
    private String videoCoverImg;//封面
    /**
     * Not a constructor parameter, so it stays 0 unless setVisible is called.
     */
    private int visible;

    /**
     * Parameters follow field declaration order, minus visible. Many neighbours share a type, so a
     * swapped pair such as videoHeight and videoWidth, or bitrate and recId, still compiles and
     * silently stores the wrong values. Callers must match each argument to its position.
     */
    public DavinciImageMaterialVideoPublishReqBo(String recDesc, int itemId, int isEdit, int strVersion, long fileSize, int isSupport, int bitrate, int recId, int isNew, int version, int videoHeight, int videoWidth, int frameRate, int musicId, double playTime, String videoId, String videoUrl, String labelId, String videoCoverImg) {
        this.recDesc = recDesc;
        this.itemId = itemId;
        this.isEdit = isEdit;
        this.strVersion = strVersion;
        this.fileSize = fileSize;
        this.isSupport = isSupport;
        this.bitrate = bitrate;
        this.recId = recId;
        this.isNew = isNew;
        this.version = version;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.frameRate = frameRate;
        this.musicId = musicId;
        this.playTime = playTime;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.labelId = labelId;
        this.videoCoverImg = videoCoverImg;
    }

    public int getBitrate() {
        return bitrate;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getMusicId() {
        return musicId;
    }

    public double getPlayTime() {
        return playTime;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public int getRecId() {
        return recId;
    }

    public int getStrVersion() {
        return strVersion;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Each setter overwrites the constructor value directly, with no range or consistency check
     * against the other fields.
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setPlayTime(double playTime) {
        this.playTime = playTime;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setStrVersion(int strVersion) {
        this.strVersion = strVersion;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
