/*
 * Response wrapper whose data is one message record, read and written through getters and setters.
 * Almost every accessor passes its field straight through. The exception is getMessageDesc: it
 * runs the stored description through replacePLable and writes the cleaned text back into the
 * field before returning it. Because of that write-back, the first getMessageDesc call changes
 * what later calls and toString see. The two toString methods nest, so printing the response also
 * prints the record.
 */
package com.prirarix.obleto.bo;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AdvertisingBo extends BaseYJBo {

    /**
     * May be null. getData returns it without a check, so callers must test for null before
     * reading the record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int consumerId;
        private int messageId;
        private int messageType;
        private String messageDesc;
        private String messageUrl;
        private String messageImg;
        private String parentId;
        private int linkType;
        private int publishType;
        private int contentCategory;
        private int messageStatus;
        private long createTime;
        private long modifyTime;
        private long sendDate;
        private String sendPerson;
        private int popupCount;
        private long endDate;
        private int shopId;
        private int messageExit;
        /**
         * Holds exactly the list reference passed to setShareTypes, with no copy. getShareTypes
         * hands back that same reference, so changes made through it affect this record.
         */
        private List<Integer> shareTypes;
        private long currentTime;
        private int errorCode;
        private String errorMessage;
        private int itemId;

        public int getConsumerId() {
            return consumerId;
        }

        public int getContentCategory() {
            return contentCategory;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getItemId() {
            return itemId;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getMessageDesc() {
            // Cleans and stores in one step. After one pass no <p> or </p> tokens remain, so
            // repeated calls return the same text. Only setMessageDesc puts raw text back into the
            // field.
            messageDesc = replacePLable(messageDesc);
            return messageDesc;
        }

        // Strips <p> tags from the rich text, turning inner paragraph ends into line breaks
        private String replacePLable(String msg) {
            // Null or empty input skips every step and is returned unchanged.
            if (!StringUtils.isNullOrEmpty(msg)) {
                try {
                    String replace = null;
                    // Empty paragraphs that hold only a break are dropped first. If this ran after
                    // the <p> removal, each would remain as an extra <br/>. Example:
                    // "<p>a</p><p><br/></p><p>b</p>" becomes "<p>a</p><p>b</p>".
                    if (msg.contains("<p><br/></p>")) {
                        replace = msg.replaceAll("<p><br/></p>", "");
                    } else {
                        replace = msg;
                    }
                    // replaceAll takes a regular expression, but these tag strings contain no
                    // regex metacharacters, so they match literally. Continuing the example,
                    // removing <p> gives "a</p>b</p>".
                    if (replace.contains("<p>")) {
                        replace = replace.replaceAll("<p>", "");
                    }
                    // The last closing tag is cut before the general replacement so the text does
                    // not end in a trailing <br/>. "a</p>b</p>" becomes "a</p>b".
                    if (replace.endsWith("</p>")) {
                        replace = replace.substring(0, replace.length() - 4);
                    }
                    // Any remaining closing tags become line breaks, so "a</p>b" becomes
                    // "a<br/>b".
                    if (replace.contains("</p>")) {
                        replace = replace.replaceAll("</p>", "<br/>");
                    }
                    msg = replace;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }

        public int getMessageExit() {
            return messageExit;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getMessageImg() {
            return messageImg;
        }

        public int getMessageStatus() {
            return messageStatus;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getMessageUrl() {
            return messageUrl;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getParentId() {
            return parentId;
        }

        public int getPopupCount() {
            return popupCount;
        }

        public int getPublishType() {
            return publishType;
        }

        public long getSendDate() {
            return sendDate;
        }

        public String getSendPerson() {
            return sendPerson;
        }

        public List<Integer> getShareTypes() {
            return shareTypes;
        }

        public int getShopId() {
            return shopId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setContentCategory(int contentCategory) {
            this.contentCategory = contentCategory;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setMessageDesc(String messageDesc) {
            this.messageDesc = messageDesc;
        }

        public void setMessageExit(int messageExit) {
            this.messageExit = messageExit;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageImg(String messageImg) {
            this.messageImg = messageImg;
        }

        public void setMessageStatus(int messageStatus) {
            this.messageStatus = messageStatus;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setMessageUrl(String messageUrl) {
            this.messageUrl = messageUrl;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPopupCount(int popupCount) {
            this.popupCount = popupCount;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public void setSendDate(long sendDate) {
            this.sendDate = sendDate;
        }

        public void setSendPerson(String sendPerson) {
            this.sendPerson = sendPerson;
        }

        public void setShareTypes(List<Integer> shareTypes) {
            this.shareTypes = shareTypes;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        @Override
        public String toString() {
            // Prints the raw messageDesc field, so cleaned text appears only after getMessageDesc
            // has run. parentId, contentCategory, shareTypes and itemId are not printed.
            return "DataBean{" +
                    "consumerId=" + consumerId +
                    ", createTime=" + createTime +
                    ", currentTime=" + currentTime +
                    ", endDate=" + endDate +
                    ", errorCode=" + errorCode +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", linkType=" + linkType +
                    ", messageDesc='" + messageDesc + '\'' +
                    ", messageExit=" + messageExit +
                    ", messageId=" + messageId +
                    ", messageImg='" + messageImg + '\'' +
                    ", messageStatus=" + messageStatus +
                    ", messageType=" + messageType +
                    ", messageUrl='" + messageUrl + '\'' +
                    ", modifyTime=" + modifyTime +
                    ", popupCount=" + popupCount +
                    ", publishType=" + publishType +
                    ", sendDate=" + sendDate +
                    ", sendPerson='" + sendPerson + '\'' +
                    ", shopId=" + shopId +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null data prints as "data=null" through string concatenation.
        return "AdvertisingBo{" +
                "data=" + data +
                '}';
    }
}
