/*
 * Describes one managed class as a mutable data holder: scalar details such as title, channel,
 * live times and display options, a list of child items, and two nested objects of other response
 * types. Each getter returns exactly what its matching setter last stored; no method computes,
 * checks or converts a value. The child items use the static nested ChildClassManageBoListBean,
 * whose fields are filled independently of the outer ones. One child field carries Gson's
 * SerializedName, so at least that field has a JSON key that differs from its Java name.
 */
package com.obleto.prirarix.market.entitys;

import com.google.gson.annotations.SerializedName;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * SuppressWarnings with "all" asks the compiler and tools to suppress every warning in this class
 * and in its nested class.
 */
@SuppressWarnings("all")
public class ClassManageBo extends BaseYJBo {
    /**
     * classManageId is also held by each child item as classManageIdX, and nothing here keeps the
     * outer and child values equal.
     */
    private int classManageId;
    private int classChannelId;
    private String title;
    private String coverImage;
    private String classContent;
    private String classIntroduction;
    private String liveAddress;
    private int createId;
    private String createName;
    private int modifyId;
    /**
     * releaseTime, cancelTime, liveStartTime, liveEndTime and nowDate are plain long values; no
     * unit, range or ordering between them is checked here.
     */
    private long releaseTime;
    private long cancelTime;
    private int isFloat;
    /**
     * status, pushStatus, isPush, liveStatus, recommendStatus and the other int flags are opaque
     * codes. They default to 0, and their setters accept any int.
     */
    private int status;
    private int isShare;
    private String shareAddress;
    private int classType;
    private long liveStartTime;
    private long liveEndTime;
    private int showWay;
    private int showStyle;
    private int showHeadVal;
    private String thumbnail;
    private int pushStatus;
    private String classChannelName;
    /**
     * This field has no SerializedName annotation, so Gson would read and write it under its exact
     * name, shareStstus. Renaming the field would rename that key as well.
     */
    private int shareStstus;
    /**
     * clicks and browse are two separate counters, and only their setters change them.
     */
    private int clicks;
    private int browse;
    private int liveStatus;
    private String icon;
    private int favoriteShowStatus;
    private long nowDate;
    private int isPush;

    /**
     * This list stays null until setChildClassManageBoList runs, so any code that iterates it must
     * handle null.
     */
    private List<ChildClassManageBoListBean> childClassManageBoList;
    private int viewType;
    private int recommendStatus;

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType (int viewType) {
        this.viewType = viewType;
    }

    /**
     * bannerBo and channelListbo hold whole nested objects of other types rather than ids, and
     * both stay null unless they are set.
     */
    private LessonBannerRsp bannerBo;

    public LessonBannerRsp getBannerBo() {
        return bannerBo;
    }

    public void setBannerBo(LessonBannerRsp bannerBo) {
        this.bannerBo = bannerBo;
    }

    private  LessonChannelListRsp channelListbo;

    public LessonChannelListRsp getChannelListbo() {
        return channelListbo;
    }

    public void setChannelListbo(LessonChannelListRsp channelListbo) {
        this.channelListbo = channelListbo;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getClassManageId() {
        return classManageId;
    }

    public void setClassManageId(int classManageId) {
        this.classManageId = classManageId;
    }

    public int getClassChannelId() {
        return classChannelId;
    }

    public void setClassChannelId(int classChannelId) {
        this.classChannelId = classChannelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getClassContent() {
        return classContent;
    }

    public void setClassContent(String classContent) {
        this.classContent = classContent;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public void setClassIntroduction(String classIntroduction) {
        this.classIntroduction = classIntroduction;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getModifyId() {
        return modifyId;
    }

    public void setModifyId(int modifyId) {
        this.modifyId = modifyId;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(int isFloat) {
        this.isFloat = isFloat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public int getShowWay() {
        return showWay;
    }

    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getShowHeadVal() {
        return showHeadVal;
    }

    public void setShowHeadVal(int showHeadVal) {
        this.showHeadVal = showHeadVal;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getClassChannelName() {
        return classChannelName;
    }

    public void setClassChannelName(String classChannelName) {
        this.classChannelName = classChannelName;
    }

    public int getShareStstus() {
        return shareStstus;
    }

    public void setShareStstus(int shareStstus) {
        this.shareStstus = shareStstus;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getFavoriteShowStatus() {
        return favoriteShowStatus;
    }

    public void setFavoriteShowStatus(int favoriteShowStatus) {
        this.favoriteShowStatus = favoriteShowStatus;
    }

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * also changes this object's list.
     */
    public List<ChildClassManageBoListBean> getChildClassManageBoList() {
        return childClassManageBoList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears it.
     */
    public void setChildClassManageBoList(List<ChildClassManageBoListBean> childClassManageBoList) {
        this.childClassManageBoList = childClassManageBoList;
    }

    /**
     * Because this nested class is static, it needs no enclosing ClassManageBo instance and can be
     * constructed on its own for each list element.
     */
    public static class ChildClassManageBoListBean {

        /**
         * SerializedName makes Gson read and write this field under the JSON key classManageId,
         * while the Java name stays classManageIdX and stays distinct from the outer class's
         * classManageId in code.
         */
        @SerializedName("classManageId")
        private int classManageIdX;
        private int childClassId;
        private String videoAddress;
        /**
         * videoSize is held as a String, not a number, so any size text is kept exactly as given
         * and no arithmetic is done on it.
         */
        private String videoSize;
        private String childClassName;
        private String childClassContent;
        /**
         * fileSource is an opaque int code; no value is checked or mapped here.
         */
        private int fileSource;
        /**
         * childClicks belongs to this child only and is separate from the outer clicks field;
         * neither is summed from the other.
         */
        private int childClicks;

        public int getClassManageIdX() {
            return classManageIdX;
        }

        public void setClassManageIdX(int classManageIdX) {
            this.classManageIdX = classManageIdX;
        }

        public int getChildClassId() {
            return childClassId;
        }

        public void setChildClassId(int childClassId) {
            this.childClassId = childClassId;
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

        public String getChildClassName() {
            return childClassName;
        }

        public void setChildClassName(String childClassName) {
            this.childClassName = childClassName;
        }

        public String getChildClassContent() {
            return childClassContent;
        }

        public void setChildClassContent(String childClassContent) {
            this.childClassContent = childClassContent;
        }

        public int getFileSource() {
            return fileSource;
        }

        public void setFileSource(int fileSource) {
            this.fileSource = fileSource;
        }

        public int getChildClicks() {
            return childClicks;
        }

        public void setChildClicks(int childClicks) {
            this.childClicks = childClicks;
        }
    }
}
