/*
 * A plain holder, not a BaseYJBo, for one user's label record: consumer identity and display
 * fields, a focus flag, two label ids and three long timestamps. All fields are private with plain
 * get/set pairs and no checks, so every field defaults to 0 or null until set.
 */
package com.obleto.foundlib.bo;

public class UserLabelBo {

    private int consumerId;
    /**
     * createTime, followTime and modifyTime are independent longs, and no order among them is
     * enforced.
     */
    private long createTime;
    private long followTime;
    private String headImg;
    /**
     * isFocused is an int rather than a boolean, so callers must compare it with a number.
     */
    private int isFocused;
    private int isUserCommunity;//是否为意见领袖
    /**
     * labelId and userLabelId are separate ints, and setting one does not update the other.
     */
    private int labelId;
    private long modifyTime;
    private String nickName;
    private int userLabelId;//用户设置的标签id
    private String vImgUrl;

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public int getIsUserCommunity() {
        return isUserCommunity;
    }

    public void setIsUserCommunity(int isUserCommunity) {
        this.isUserCommunity = isUserCommunity;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserLabelId() {
        return userLabelId;
    }

    public void setUserLabelId(int userLabelId) {
        this.userLabelId = userLabelId;
    }

    /**
     * The accessor keeps the lowercase v, matching the field name vImgUrl.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}
