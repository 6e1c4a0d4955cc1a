/*
 * Carries the data for an invite-to-register screen: a millisecond time stamp beside a nested
 * DataBean that holds the invite link, images, display texts, the inviter's head image and
 * nickname, and expiry details. Callers read getData() and then take each display field from the
 * DataBean. Every member is a plain getter and setter pair with no checks, so an unset string
 * reads as null and an unset number reads as 0.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 邀约注册
 */
public class RecruitQrcodeBo extends BaseYJBo {

    /**
     * Time stamp in milliseconds kept beside data; it reads as 0 until setCurrentTimeMs is called,
     * because a long field defaults to 0.
     */
    private long currentTimeMs;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stays null until setData is called, so code that calls getData() must check for null before
     * reading any DataBean field.
     */
    private DataBean data;

    /**
     * Display fields for the invite card; each field stands alone, and no setter validates a value
     * or ties one field to another.
     */
    public static class DataBean {
        private String recruityUrl;
        private String backgroundImageUrl;
        private String centContext1;
        private String centContext2;
        private String underContext1;
        private String imageUrl;
        private String headUrl;
        private String nickName;
        private String inviteTitle;
        private String text;
        private String teamInfo;
        /**
         * Expiry kept as a long, apart from expireText; nothing here keeps the number and the text
         * in step.
         */
        private long expireTime;
        private String nickNameText;
        /**
         * Int flag rather than a boolean, 0 when unset; this class gives no meaning to any other
         * value.
         */
        private int isActivity;
        /**
         * The accessors are isShortUrl() and setShortUrl(), the JavaBean boolean form, so bean
         * introspection sees this property as shortUrl, not isShortUrl.
         */
        private boolean isShortUrl;
        private String itemImage;
        private String expireText;

        public String getRecruityUrl() {
            return recruityUrl;
        }

        public void setRecruityUrl(String recruityUrl) {
            this.recruityUrl = recruityUrl;
        }

        public String getCentContext1() {
            return centContext1;
        }

        public void setCentContext1(String centContext1) {
            this.centContext1 = centContext1;
        }

        public String getCentContext2() {
            return centContext2;
        }

        public void setCentContext2(String centContext2) {
            this.centContext2 = centContext2;
        }

        public String getUnderContext1() {
            return underContext1;
        }

        public void setUnderContext1(String underContext1) {
            this.underContext1 = underContext1;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getInviteTitle() {
            return inviteTitle;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getNickNameText() {
            return nickNameText;
        }

        public void setNickNameText(String nickNameText) {
            this.nickNameText = nickNameText;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public void setBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
        }

        public int getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(int isActivity) {
            this.isActivity = isActivity;
        }

        public boolean isShortUrl() {
            return isShortUrl;
        }

        /**
         * Assigns without this. because the parameter name shortUrl differs from the field name
         * isShortUrl.
         */
        public void setShortUrl(boolean shortUrl) {
            isShortUrl = shortUrl;
        }

        public String getItemImage() {
            return itemImage;
        }

        public void setItemImage(String itemImage) {
            this.itemImage = itemImage;
        }

        public String getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(String teamInfo) {
            this.teamInfo = teamInfo;
        }

        public String getExpireText() {
            return expireText;
        }

        public void setExpireText(String expireText) {
            this.expireText = expireText;
        }
    }
}
