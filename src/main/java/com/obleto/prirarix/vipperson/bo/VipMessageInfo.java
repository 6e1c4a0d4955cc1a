/*
 * Message record that can travel between Android components as a Parcelable. Only eight fields
 * survive parceling: the read flag, id, type, status, title, description, sender and creation
 * time. The title and description getters strip paragraph tags through replacePLable and store the
 * cleaned text back into the field. Messages count as read unless set otherwise.
 */
package com.obleto.prirarix.vipperson.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirarix.yunjicore.utils.StringUtils;

public class VipMessageInfo implements Parcelable {
    private int messageId;
    private int consumerId;
    private String sendDate;
    private String endDate;
    private String messageDesc;
    private String messageImg;
    private int messageType;//1普通，2系统
    private int messageStatus;
    private int messageExit;
    private int exitType;
    private String sendPerson;
    private String messageUrl;
    private String createTime;
    private String modifyTime;
    private String messageTitle;
    private int shopId;
    private int helperId;
    private String itemName;
    private String orderId;

    /**
     * Reads in exactly the order writeToParcel writes. Fields that are not parceled, such as
     * consumerId, shopId, messageUrl and orderId, come back as 0 or null. Changing the order or
     * count on one side breaks the other side.
     */
    public static final Parcelable.Creator<VipMessageInfo> CREATOR = new Parcelable.Creator<VipMessageInfo>() {
        @Override
        public VipMessageInfo createFromParcel(Parcel source) {
            VipMessageInfo info = new VipMessageInfo();
            // Written as 1 for read; any other value is read back as unread.
            info.setReadStatue(source.readInt() == 1);
            info.setMessageId(source.readInt());
            info.setMessageType(source.readInt());
            info.setMessageStatus(source.readInt());
            info.setMessageTitle(source.readString());
            info.setMessageDesc(source.readString());
            info.setSendPerson(source.readString());
            info.setCreateTime(source.readString());
            return info;
        }

        @Override
        public VipMessageInfo[] newArray(int size) {
            return new VipMessageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout the creator depends on. Title and description
        // are written from the raw fields, so they are cleaned only if their getters ran earlier.
        dest.writeInt(isReadStatue() ? 1 : 0);
        dest.writeInt(messageId);
        dest.writeInt(messageType);
        dest.writeInt(messageStatus);
        dest.writeString(messageTitle);
        dest.writeString(messageDesc);
        dest.writeString(sendPerson);
        dest.writeString(createTime);
    }


    /**
     * 消息标题/内容包含部分html标签信息的处理
     */
    private String replacePLable(String content) {
        // Null or empty input is returned as is.
        if (StringUtils.isNullOrEmpty(content)) return content;
        try {
            String newContent = content;
            // Empty paragraphs must go first. Without this step, "<p><br/></p>" would become
            // "<br/></p>" and then "<br/>" instead of disappearing.
            if (newContent.contains("<p><br/></p>"))
                newContent = newContent.replaceAll("<p><br/></p>", "");
            if (newContent.contains("<p>"))
                newContent = newContent.replaceAll("<p>", "");
            // The last closing tag is cut before the general replacement so the text does not end
            // in a line break.
            if (newContent.endsWith("</p>"))
                newContent = newContent.substring(0, newContent.length() - 4);
            if (newContent.contains("</p>"))
                newContent = newContent.replaceAll("</p>", "<br/>");
            return newContent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the original text is returned, not a partly cleaned one.
        return content;
    }


    public int getConsumerId() {
        return consumerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getExitType() {
        return exitType;
    }

    public void setExitType(int exitType) {
        this.exitType = exitType;
    }

    public int getHelperId() {
        return helperId;
    }

    public void setHelperId(int helperId) {
        this.helperId = helperId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getMessageDesc() {
        // Overwrites the stored description with the cleaned text, so later parceling and toString
        // see the cleaned version.
        messageDesc = replacePLable(messageDesc);
        return messageDesc;
    }

    public void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    public boolean isReadStatue() {
        return isReadStatue;
    }

    public void setReadStatue(boolean readStatue) {
        isReadStatue = readStatue;
    }

    public int getMessageExit() {
        return messageExit;
    }

    public void setMessageExit(int messageExit) {
        this.messageExit = messageExit;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessageImg() {
        return messageImg;
    }

    public void setMessageImg(String messageImg) {
        this.messageImg = messageImg;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getMessageTitle() {
        // Same write-back as the description: after the first call, the stored title is the
        // cleaned one.
        messageTitle = replacePLable(messageTitle);
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        // Prints the stored fields directly, so title and description show raw tags unless their
        // getters have already run.
        return "MessageInfo [messageId=" + messageId + ", sendDate=" + sendDate + ", endDate=" + endDate + ", messageDesc=" + messageDesc + ", messageImg=" + messageImg + ", messageType=" + messageType + ", messageStatus=" + messageStatus + ", messageExit=" + messageExit + ", sendPerson=" + sendPerson + ", messageUrl=" + messageUrl + ", createTime=" + createTime + ", modifyTime=" + modifyTime + ", messageTitle=" + messageTitle + ", isReadStatue=" + isReadStatue + "]";
    }

    /**
     * Stays true unless set or read back from a parcel, so a message built any other way counts as
     * read.
     */
    private boolean isReadStatue = true;//默认为已经读取
}
