/*
 * Holds the response for one live class room. The payload is a single ClassManageBoBean that
 * carries ids, text, images, addresses, counters, timestamps and int status flags. Every field has
 * a plain getter and setter, and toString prints the fields for logging. No method here computes
 * or checks anything, so rules such as the time order or the valid flag values are not enforced
 * here.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 直播间bo
 */

public class LiveClassesBo extends BaseYJBo {

    /**
     * Null until parsed or set, so callers must check it before reading the bean.
     */
    private ClassManageBoBean classManageBo;

    public ClassManageBoBean getClassManageBo() {
        return classManageBo;
    }

    public void setClassManageBo(ClassManageBoBean classManageBo) {
        this.classManageBo = classManageBo;
    }

    /**
     * Holds the details of one class room. It has plain fields, and the only behaviour beyond
     * accessors is toString.
     */
    public static class ClassManageBoBean {
        /**
         * browse and clicks are separate int counters, and nothing here keeps them in step.
         */
        private int browse;
        private int classChannelId;
        private String classContent;
        private String classIntroduction;
        /**
         * classManageId is the only id of the room itself, while classChannelId points to its
         * channel.
         */
        private int classManageId;
        private int classType;
        private int clicks;
        private String coverImage;
        private int createId;
        /**
         * createTime, modifyTime, liveStartTime, liveEndTime and releaseTime are long values read
         * as given. Nothing here converts their unit or zone.
         */
        private long createTime;
        /**
         *  喜欢展示状态： 默认 ：1 1：展示 0：不展示
         * 获取个人直播间详情时，该字段有值
         */
        private int favoriteShowStatus;
        /**
         * isFloat, isPush and isShare are ints, not booleans, so callers compare them to numbers.
         */
        private int isFloat;
        private int isPush;
        private int isShare;
        /**
         * liveAddress and shareAddress are kept as raw Strings, and no format is checked.
         */
        private String liveAddress;
        /**
         * Nothing enforces liveEndTime being later than liveStartTime.
         */
        private long liveEndTime;
        private long liveStartTime;
        private int modifyId;
        private long modifyTime;
        private int recommendStatus;
        private long releaseTime;
        private String shareAddress;
        /**
         * The name shareStstus is used as it stands by its getter, setter and toString, so a
         * rename also changes the key a JSON mapper would look for.
         */
        private int shareStstus;
        private String shortIntroduction;
        /**
         * showStyle and showWay are raw ints, like the matching fields in
         * LessonChannelListRsp.ChannelBo.
         */
        private int showStyle;
        private int showWay;
        /**
         * status is a raw int, and its values are not defined in this class.
         */
        private int status;
        private String thumbnail;
        private String title;

        public int getBrowse() {
            return browse;
        }

        public int getClassChannelId() {
            return classChannelId;
        }

        public String getClassContent() {
            return classContent;
        }

        public String getClassIntroduction() {
            return classIntroduction;
        }

        public int getClassManageId() {
            return classManageId;
        }

        public int getClassType() {
            return classType;
        }

        public int getClicks() {
            return clicks;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getCreateId() {
            return createId;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns the stored int; an unset int field reads 0, and no other default is applied
         * here.
         */
        public int getFavoriteShowStatus() {
            return favoriteShowStatus;
        }

        public int getIsFloat() {
            return isFloat;
        }

        public int getIsPush() {
            return isPush;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        /**
         * Returns the start time as given, with no check against the end time.
         */
        public long getLiveStartTime() {
            return liveStartTime;
        }

        public int getModifyId() {
            return modifyId;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public int getRecommendStatus() {
            return recommendStatus;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public String getShareAddress() {
            return shareAddress;
        }

        /**
         * The getter keeps the field's spelling, getShareStstus.
         */
        public int getShareStstus() {
            return shareStstus;
        }

        public String getShortIntroduction() {
            return shortIntroduction;
        }

        public int getShowStyle() {
            return showStyle;
        }

        public int getShowWay() {
            return showWay;
        }

        public int getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The setters store their argument as given, with no validation or side effects.
         */
        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public void setClassChannelId(int classChannelId) {
            this.classChannelId = classChannelId;
        }

        public void setClassContent(String classContent) {
            this.classContent = classContent;
        }

        public void setClassIntroduction(String classIntroduction) {
            this.classIntroduction = classIntroduction;
        }

        public void setClassManageId(int classManageId) {
            this.classManageId = classManageId;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFavoriteShowStatus(int favoriteShowStatus) {
            this.favoriteShowStatus = favoriteShowStatus;
        }

        public void setIsFloat(int isFloat) {
            this.isFloat = isFloat;
        }

        public void setIsPush(int isPush) {
            this.isPush = isPush;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        /**
         * A caller may set an end time before the start time, and nothing rejects it.
         */
        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public void setModifyId(int modifyId) {
            this.modifyId = modifyId;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setRecommendStatus(int recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setShareAddress(String shareAddress) {
            this.shareAddress = shareAddress;
        }

        /**
         * Writes the shareStstus field under the same spelling as its getter.
         */
        public void setShareStstus(int shareStstus) {
            this.shareStstus = shareStstus;
        }

        public void setShortIntroduction(String shortIntroduction) {
            this.shortIntroduction = shortIntroduction;
        }

        public void setShowStyle(int showStyle) {
            this.showStyle = showStyle;
        }

        public void setShowWay(int showWay) {
            this.showWay = showWay;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * String fields are wrapped in single quotes and numbers are not; a null String prints as
         * 'null', for example title='null'.
         */
        @Override
        public String toString() {
            return "ClassManageBoBean{" +
                    "browse=" + browse +
                    ", classChannelId=" + classChannelId +
                    ", classContent='" + classContent + '\'' +
                    ", classIntroduction='" + classIntroduction + '\'' +
                    ", classManageId=" + classManageId +
                    ", classType=" + classType +
                    ", clicks=" + clicks +
                    ", coverImage='" + coverImage + '\'' +
                    ", createId=" + createId +
                    ", createTime=" + createTime +
                    ", favoriteShowStatus=" + favoriteShowStatus +
                    ", isFloat=" + isFloat +
                    ", isPush=" + isPush +
                    ", isShare=" + isShare +
                    ", liveAddress='" + liveAddress + '\'' +
                    ", liveEndTime=" + liveEndTime +
                    ", liveStartTime=" + liveStartTime +
                    ", modifyId=" + modifyId +
                    ", modifyTime=" + modifyTime +
                    ", recommendStatus=" + recommendStatus +
                    ", releaseTime=" + releaseTime +
                    ", shareStstus=" + shareStstus +
                    ", shortIntroduction='" + shortIntroduction + '\'' +
                    ", showStyle=" + showStyle +
                    ", showWay=" + showWay +
                    ", status=" + status +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
