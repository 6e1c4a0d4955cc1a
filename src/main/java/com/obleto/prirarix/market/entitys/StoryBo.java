/*
 * A video lesson item read through Gson, as the SerializedName import shows. The outer object
 * holds lesson metadata, a live address and status, share settings and a list of child entries,
 * each with a video address, a size and a click count. Only six outer fields have setters; the
 * rest expose getters only.
 */
package com.obleto.prirarix.market.entitys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频实体类
 */
public class StoryBo {

    private String classContent;
    private int classManageId;
    private int classType;
    private String icon;
    /**
     * isShare and shareStstus are separate int fields with separate accessors; neither is derived
     * from the other.
     */
    private int isShare;
    private String liveAddress;
    private int liveStatus;
    private String classChannelName;
    private int classChannelId;
    private String title;
    private String shareAddress;
    /**
     * Kept as a String rather than a number, so any parsing or comparison of dates is left to
     * callers.
     */
    private String releaseTime;
    private int favoriteShowStatus;
    /**
     * Spelled shareStstus, and with no SerializedName, so under Gson's default naming it matches a
     * JSON key of exactly that spelling; renaming the field would change the key it reads.
     */
    private int shareStstus;
    private int recommendStatus;
    private int status;
    private String thumbnail;
    private String coverImage;
    private String classIntroduction;

    /**
     * The getter returns this list as stored, so it may be null and callers must check it before
     * iterating.
     */
    private List<ChildClassManageBoListBean> childClassManageBoList;

    /**
     * isShare, liveAddress, liveStatus, childClassManageBoList, shareAddress and shareStstus are
     * the outer fields that can be changed after construction.
     */
    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public List<ChildClassManageBoListBean> getChildClassManageBoList() {
        return childClassManageBoList;
    }

    public void setChildClassManageBoList(List<ChildClassManageBoListBean> childClassManageBoList) {
        this.childClassManageBoList = childClassManageBoList;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public int getShareStstus() {
        return shareStstus;
    }

    public void setShareStstus(int shareStstus) {
        this.shareStstus = shareStstus;
    }

    /**
     * From here to the nested class, the getters have no matching setters, so these values can
     * only be read through the public API.
     */
    public String getClassContent() {
        return classContent;
    }

    public int getClassManageId() {
        return classManageId;
    }

    public int getClassType() {
        return classType;
    }

    public String getIcon() {
        return icon;
    }

    public String getClassChannelName() {
        return classChannelName;
    }

    public int getClassChannelId() {
        return classChannelId;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getFavoriteShowStatus() {
        return favoriteShowStatus;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }


    public String getCoverImage() {
        return coverImage;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    /**
     * Static and nested; each instance describes one child video with its address, size, source
     * and click count.
     */
    public static class ChildClassManageBoListBean {

        private int childClicks;
        private String childClassContent;
        private int childClassId;
        /**
         * The JSON key classManageId is read into classManageIdX through SerializedName, so the
         * Java field name can differ from the key.
         */
        @SerializedName("classManageId")
        private int classManageIdX;
        private String videoAddress;
        /**
         * Kept as a String, so the size is not summed or compared as a number in this class.
         */
        private String videoSize;
        private int fileSource;
        private String childClassName;

        public int getChildClicks() {
            return childClicks;
        }

        public void setChildClicks(int childClicks) {
            this.childClicks = childClicks;
        }

        public String getChildClassContent() {
            return childClassContent;
        }

        public void setChildClassContent(String childClassContent) {
            this.childClassContent = childClassContent;
        }

        public int getChildClassId() {
            return childClassId;
        }

        public void setChildClassId(int childClassId) {
            this.childClassId = childClassId;
        }

        public int getClassManageIdX() {
            return classManageIdX;
        }

        public void setClassManageIdX(int classManageIdX) {
            this.classManageIdX = classManageIdX;
        }

        public String getVideoAddress() {
            return videoAddress;
        }

        public void setVideoAddress(String videoAddress) {
            this.videoAddress = videoAddress;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public int getFileSource() {
            return fileSource;
        }

        public void setFileSource(int fileSource) {
            this.fileSource = fileSource;
        }

        public String getChildClassName() {
            return childClassName;
        }

        public void setChildClassName(String childClassName) {
            this.childClassName = childClassName;
        }
    }
}
