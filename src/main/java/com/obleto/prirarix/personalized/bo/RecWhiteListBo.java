/*
 * Serializable profile entry with consumer, shop and whitelist ids, a nickname, avatar and badge
 * image URLs, a fan count, a talent description, several int display switches and a list of
 * VideoInfoBo previews. Each accessor stores or returns its value unchanged. Any rule about what
 * the switches mean lies with the code that sets and reads them.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so the JVM computes one from the class shape, and
 * adding or renaming members changes it.
 */
public class RecWhiteListBo implements Serializable {

    private int consumerId;
    /**
     * A plain int with no range check; any value, negative included, is stored as given.
     */
    private int fansCount;
    private String headUrl;
    /**
     * isFocused, needShowFocusButton, needShowMore and showTalant are ints rather than booleans,
     * and this class defines no allowed values for them.
     */
    private int isFocused;
    private int needShowFocusButton;
    private int needShowMore;
    private String nickName;
    private int shopId;
    private int showTalant;
    private String talantDesc;
    private String vImgUrl;
    private int whiteListId;
    /**
     * May be null; getVideoInfos returns the stored reference with no empty-list fallback.
     */
    private List<VideoInfoBo> videoInfos;

    public int getConsumerId() {
        return consumerId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public int getNeedShowFocusButton() {
        return needShowFocusButton;
    }

    public int getNeedShowMore() {
        return needShowMore;
    }

    public String getNickName() {
        return nickName;
    }

    public int getShopId() {
        return shopId;
    }

    public int getShowTalant() {
        return showTalant;
    }

    public String getTalantDesc() {
        return talantDesc;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    public List<VideoInfoBo> getVideoInfos() {
        return videoInfos;
    }

    public int getWhiteListId() {
        return whiteListId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setNeedShowFocusButton(int needShowFocusButton) {
        this.needShowFocusButton = needShowFocusButton;
    }

    public void setNeedShowMore(int needShowMore) {
        this.needShowMore = needShowMore;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShowTalant(int showTalant) {
        this.showTalant = showTalant;
    }

    public void setTalantDesc(String talantDesc) {
        this.talantDesc = talantDesc;
    }

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public void setVideoInfos(List<VideoInfoBo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public void setWhiteListId(int whiteListId) {
        this.whiteListId = whiteListId;
    }

    /**
     * Each preview keeps an int recId, a string reprintId and a cover image URL, all stored as
     * given.
     */
    public static class VideoInfoBo {

        private int recId;
        /**
         * A String while recId is an int, so the two ids are not interchangeable.
         */
        private String reprintId;
        private String videoCoverImg;

        public int getRecId() {
            return recId;
        }

        public String getReprintId() {
            return reprintId;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public void setReprintId(String reprintId) {
            this.reprintId = reprintId;
        }

        public void setVideoCoverImg(String videoCoverImg) {
            this.videoCoverImg = videoCoverImg;
        }
    }
}
