/*
 * Plain holder for one entry's display data, such as counts, 0/1 flags, media URLs and author
 * details. Its getters and setters store values unchanged. The one derived value is the
 * width-to-height ratio, which getSingleRatio computes from imageWidth and imgHeight and caches
 * back into singleRatio. No setter checks ranges, so flags may hold values other than the ones
 * noted beside them.
 */
package com.obleto.foundlib.bo;

public class SelectionHeartViewBo {
    private int browseCount;//浏览量
    private int consumerId;//用户ID
    private String coverPicture;
    private String gifUrl;
    private String headImg;
    /**
     * Width and height use differently styled names, imageWidth and imgHeight. Both feed
     * getSingleRatio, and both must be non-zero for it to compute a ratio.
     */
    private int imageWidth;//封面图片宽度
    private int imgHeight;
    private int isFocused;//是否关注 1 关注 0 未关注
    private int isGood;//是否加精 1 加精 0
    private int isNew;//是否新品
    private int isPraise;//1 点赞 0 未点赞
    private int isShowCheer;//精选喊话通道 0关闭 1开启
    private int isSupport;//1 是支持播放 0 不是
    private int isUnApproved;
    private int musicMark;
    private String nickName;
    private int position;
    private int praise;//点赞数
    /**
     * Starts as an empty string instead of null, so getRecDesc returns a non-null value until
     * setRecDesc(null) is called.
     */
    private String recDesc = "";//推荐理由
    private int recId;
    private int showCheerCount;
    private int showTypeId;
    /**
     * Fallback ratio, returned while either dimension is 0; getSingleRatio overwrites it once both
     * dimensions are set.
     */
    private double singleRatio = 0.00;
    private int textType;
    private String videoUrl;
    private int visible;
    private String vImgUrl;

    public int getBrowseCount() {
        return browseCount;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public int getIsGood() {
        return isGood;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsShowCheer() {
        return isShowCheer;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public int getIsUnApproved() {
        return isUnApproved;
    }

    public int getMusicMark() {
        return musicMark;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPosition() {
        return position;
    }

    public int getPraise() {
        return praise;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public int getRecId() {
        return recId;
    }

    public int getShowCheerCount() {
        return showCheerCount;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    /**
     * Derives the ratio on every call and stores it in singleRatio. For example, with width 720
     * and height 1280 it returns and caches 0.5625. If either dimension is 0, it returns whatever
     * singleRatio already holds.
     */
    public double getSingleRatio() {
        // Checking both values guards the division. A zero height would otherwise give Infinity or
        // NaN, and a zero width would give a ratio of 0.
        if (imageWidth != 0 && imgHeight != 0) {
            // Multiplying by 1.0 makes the division floating point. For 720 and 1280 the result is
            // 0.5625, where integer division would give 0.
            singleRatio = (double) (imageWidth * 1.0 / imgHeight);
        }
        return singleRatio;
    }

    public int getTextType() {
        return textType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVisible() {
        return visible;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIsShowCheer(int isShowCheer) {
        this.isShowCheer = isShowCheer;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public void setIsUnApproved(int isUnApproved) {
        this.isUnApproved = isUnApproved;
    }

    public void setMusicMark(int musicMark) {
        this.musicMark = musicMark;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setShowCheerCount(int showCheerCount) {
        this.showCheerCount = showCheerCount;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }

    /**
     * A value set here lasts only while one of the dimensions is 0. The next getSingleRatio call
     * with both dimensions non-zero replaces it.
     */
    public void setSingleRatio(double singleRatio) {
        this.singleRatio = singleRatio;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}
