/*
 * Holds one entry of a message list as plain mutable fields, each read and written through a
 * getter and setter that assign or return the value with no checks. Ints and longs start at 0 and
 * strings at null until set, so a reader cannot tell an unset field from one set to zero. The view
 * type is the exception: its getter computes the answer from childType instead of returning a
 * stored value.
 */
package com.obleto.foundlib.bo;

public class FoundMessageListDataBean {
    /**
     * acceptInvitation is an int rather than a boolean, and nothing limits it to 0 and 1, so any
     * int a caller stores is kept.
     */
    private int acceptInvitation;
    private int childType;
    private String commentContent;
    private int commentId;
    private String communityName;
    /**
     * consumerId and sourceConsumerId are separate ints; the class keeps them independent and
     * never relates one to the other.
     */
    private int consumerId;
    /**
     * createTime and modifyTime are longs with no conversion applied, so their unit is whatever
     * the caller stores.
     */
    private long createTime;
    private String expertDesc;
    private String expertImg;
    private int expertType;
    private String headUrl;
    private int itemId;
    private String itemImgSmall;
    private String itemName;
    private String materialContent;
    private int materialId;
    private String materialImg;
    /**
     * messageType is a raw int with no constants defined here, so the meaning of each value lives
     * with the code that fills and reads this bean.
     */
    private int messageType;
    private long modifyTime;
    private String nickName;
    private int recId;
    private int recommendationType;
    private int redirectType;
    private int sourceConsumerId;
    private String textDesc;
    private int textType;
    private int viewType;
    /**
     * The accessors keep the lowercase v of this field, getvImgUrl and setvImgUrl, so callers must
     * use that exact spelling.
     */
    private String vImgUrl;

    public int getAcceptInvitation() {
        return acceptInvitation;
    }

    public int getChildType() {
        return childType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public String getExpertImg() {
        return expertImg;
    }

    public int getExpertType() {
        return expertType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMaterialContent() {
        return materialContent;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getMaterialImg() {
        return materialImg;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRecId() {
        return recId;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public int getSourceConsumerId() {
        return sourceConsumerId;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public int getTextType() {
        return textType;
    }

    // derived from childType; the stored viewType is not used here
    public int getViewType() {
        // Maps childType to 0 or 1. childType 2 gives 1; any other value, including the default 0
        // or a negative number, gives 0. For example, after setChildType(2) this returns 1 even if
        // setViewType(5) was called, and after setChildType(3) it returns 0.
        return childType == 2 ? 1 : 0;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setAcceptInvitation(int acceptInvitation) {
        this.acceptInvitation = acceptInvitation;
    }

    /**
     * Changing the child type also changes what getViewType reports, because that getter reads
     * this field.
     */
    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public void setExpertImg(String expertImg) {
        this.expertImg = expertImg;
    }

    public void setExpertType(int expertType) {
        this.expertType = expertType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMaterialContent(String materialContent) {
        this.materialContent = materialContent;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialImg(String materialImg) {
        this.materialImg = materialImg;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setSourceConsumerId(int sourceConsumerId) {
        this.sourceConsumerId = sourceConsumerId;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setViewType(int viewType) {
        // What this stores does not reach getViewType, which depends on childType alone. Set the
        // child type to change the reported view type.
        this.viewType = viewType;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}
