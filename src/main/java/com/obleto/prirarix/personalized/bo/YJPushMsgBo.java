/*
 * Models a push message: an outer envelope with biz id, content, time, title and type, plus a
 * nested Bodys object holding the payload. The payload covers class info, invoice data, sharing,
 * open type and value, live and mini-program targets, and various ids. Both levels are plain
 * Serializable holders that only store and return values. Several fields have getters but no
 * setters, so their values cannot be set through the code here. Bodys also exposes one field under
 * a different name, through getSceneNo.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * 推送消息
 */
public class YJPushMsgBo implements Serializable {
    /**
     * Under Java serialization this id must stay the same across field changes, or earlier
     * serialized messages will no longer read back.
     */
    private static final long serialVersionUID = -1037171242865228654L;

    /**
     * This outer bizId is a String, while Bodys has its own separate int bizId; the two are never
     * synchronized here.
     */
    private String bizId;
    /**
     * This has a getter but no setter, so the code here never assigns it and getBody returns null
     * unless it is filled by other means.
     */
    private Bodys body;
    private String content;
    private long msgTime;
    private String title;
    /**
     * Like body, this has a getter and no setter, so the code here never sets it.
     */
    private String msgType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Bodys getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * A static nested class, so it holds no reference to the enclosing message and can be
     * serialized on its own. It declares no serialVersionUID, so the JVM computes one from the
     * class shape, and any field change alters that id.
     */
    public static class Bodys implements Serializable{
        /**
         * bizId, consumerId, endTime, itemName, limitActivityId, messageId, orderId, returnId and
         * startTime have getters but no setters. Within this code they keep their defaults: 0 for
         * ints and null for strings.
         */
        private int bizId;
        private String classIntroduction;//上课简介
        private String classTitle;//上课标题
        private int consumerId;
        private String coverImage;//上课封面
        /**
         * startTime and endTime are Strings here, unlike the long times in WelcomeBo, so any
         * comparison needs parsing first.
         */
        private String endTime;
        private int entranceType;
        private String extraData;
        private String invocieNumber;//发票税号
        private String invoiceType;
        private int isShare;//是否分享
        private String itemName;
        private int limitActivityId;//活动id
        private int messageId;
        private String openValue;
        private String param;//跳转页面参数
        private String shareAddress;//分享地址

        private int openType;//打开方式
        private int returnId;
        private String orderId;
        private String liveAddress;//直播地址
        private String miniProgramId;//小程序id
        private String miniProgramPath;
        private int miniProgramType;
        private String startTime;
        private String woCode;
        private String url;
        private int travelGame;
        private int yunbiTabKey;
        /**
         * No getter or setter uses this field's own name. It is read only through getSceneNo, and
         * no code here writes it.
         */
        private int aidianPageId;//场景页面id

        /**
         * The explicit 0 is the same as the int default; setPushType is the only shown way to
         * change it.
         */
        private int pushType = 0;

        public int getBizId() {
            return bizId;
        }


        public String getClassIntroduction() {
            return classIntroduction;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getEntranceType() {
            return entranceType;
        }

        public String getExtraData() {
            return extraData;
        }

        public String getInvocieNumber() {
            return invocieNumber;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getItemName() {
            return itemName;
        }

        public int getLimitActivityId() {
            return limitActivityId;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public int getOpenType() {
            return openType;
        }

        public String getOpenValue() {
            return openValue;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getParam() {
            return param;
        }

        public int getPushType() {
            return pushType;
        }

        public int getReturnId() {
            return returnId;
        }

        public String getShareAddress() {
            return shareAddress;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTravelGame() {
            return travelGame;
        }

        public String getUrl() {
            return url;
        }

        public String getWoCode() {
            return woCode;
        }

        public int getYunbiTabKey() {
            return yunbiTabKey;
        }

        public void setClassIntroduction(String classIntroduction) {
            this.classIntroduction = classIntroduction;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setEntranceType(int entranceType) {
            this.entranceType = entranceType;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public void setInvocieNumber(String invocieNumber) {
            this.invocieNumber = invocieNumber;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public void setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public void setOpenValue(String openValue) {
            this.openValue = openValue;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public void setShareAddress(String shareAddress) {
            this.shareAddress = shareAddress;
        }

        public void setTravelGame(int travelGame) {
            this.travelGame = travelGame;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWoCode(String woCode) {
            this.woCode = woCode;
        }

        public void setYunbiTabKey(int yunbiTabKey) {
            this.yunbiTabKey = yunbiTabKey;
        }

        /**
         * This returns aidianPageId under a different name. Code that looks for a sceneNo field or
         * a getAidianPageId method will not find either.
         */
        public int getSceneNo(){
            return aidianPageId;
        }
    }
}
