/*
 * Describes one welcome-page entry: title, image, resource and jump types, jump target, video
 * address, start and end times, weight, white-bar settings and a display limit. Most accessors
 * store and return the raw value. Three getters instead compute their result: both image getters
 * pass the stored address through LoadFilter.img2Webp, getLimitNum turns 0 into "no limit", and
 * getVideoName takes the file name from the video address.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.prirarix.yunjicore.image.loader.LoadFilter;

import java.io.Serializable;

/**
 * 欢迎页
 */
public class WelcomeBo implements Serializable {
    private int welcomeId;
    private String welcomeTitle;
    private String welcomeImg;
    private int welcomeType;//资源类型
    private int jumpType;//跳转类型
    private String jumpUrl;
    private String jumpId;
    private String jumpName;//欢迎页名称
    private String videoAddress;//欢迎页视频地址
    private long startTime;//开始时间
    private long endTime;//结束时间

    private int whiteBarSwitch;//欢迎页是否显示白条
    private String reportContentType;
    private int welcomeWeight;//权重

    private String whiteBarImage;//白条图片地址
    private String pageConfUrl;//白条跳转页面配置表路径
    /**
     * The class has no setter for this, so the field stays 0 unless it is filled some other way.
     * getLimitNum reads 0 as unlimited.
     */
    private int limitNum = 0;//广告次数，0 表示不限

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpName() {
        return jumpName;
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * The 0 case maps to Integer.MAX_VALUE, so a check such as shownCount < getLimitNum() never
     * stops showing the entry. For example, limitNum 3 returns 3, and limitNum 0 returns
     * 2147483647. Negative values are returned unchanged.
     */
    public int getLimitNum() {
        if(limitNum == 0)
            return Integer.MAX_VALUE;
        return limitNum;
    }

    public String getPageConfUrl() {
        return pageConfUrl;
    }

    public void setPageConfUrl(String pageConfUrl) {
        this.pageConfUrl = pageConfUrl;
    }

    public String getReportContentType() {
        return reportContentType;
    }

    public void setReportContentType(String reportContentType) {
        this.reportContentType = reportContentType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public int getWelcomeId() {
        return welcomeId;
    }

    public void setWelcomeId(int welcomeId) {
        this.welcomeId = welcomeId;
    }

    /**
     * The setter keeps the raw address, but this getter returns it after LoadFilter.img2Webp. A
     * value read back may therefore differ from the one that was set.
     */
    public String getWelcomeImg() {
        return LoadFilter.img2Webp(welcomeImg);
}

    public void setWelcomeImg(String welcomeImg) {
        this.welcomeImg = welcomeImg;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public void setWelcomeTitle(String welcomeTitle) {
        this.welcomeTitle = welcomeTitle;
    }

    public int getWelcomeType() {
        return welcomeType;
    }

    public void setWelcomeType(int welcomeType) {
        this.welcomeType = welcomeType;
    }

    public int getWelcomeWeight() {
        return welcomeWeight;
    }

    public void setWelcomeWeight(int welcomeWeight) {
        this.welcomeWeight = welcomeWeight;
    }

    /**
     * Like welcomeImg, the stored address is returned only after LoadFilter.img2Webp.
     */
    public String getWhiteBarImage() {
        return LoadFilter.img2Webp(whiteBarImage);
}

    public void setWhiteBarImage(String whiteBarImage) {
        this.whiteBarImage = whiteBarImage;
    }

    public int getWhiteBarSwitch() {
        return whiteBarSwitch;
    }

    public void setWhiteBarSwitch(int whiteBarSwitch) {
        this.whiteBarSwitch = whiteBarSwitch;
    }

    /**
     * This returns the text after the last '/'. For example, "a/b/intro.mp4" gives "intro.mp4".
     * With no slash, lastIndexOf gives -1, so +1 yields index 0 and the whole string is returned.
     * A trailing slash gives "". TextUtils.isEmpty makes a null or empty address return "" instead
     * of throwing.
     */
    public String getVideoName() {
        String videoName = "";
        if(!TextUtils.isEmpty(videoAddress)){
            videoName = videoAddress.substring(videoAddress.lastIndexOf("/")+1);
        }
        return videoName;
    }
}
