/*
 * Parcelable message entity for the Android client. It holds ids, type and status codes, title and
 * description text, send and end dates, timestamps, and order and shop references. Dates are kept
 * as strings and parsed into longs on demand, falling back to 0. The title and description getters
 * strip paragraph tags through replacePLable and store the result back into the field. Eight
 * fields go into and out of a Parcel, in one fixed order that writeToParcel and CREATOR must
 * share.
 */
package com.prirarix.obleto.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirarix.obleto.utils.StringUtils;

/**
 *
 * @Description: 消息实体类
 */

public class MessageInfo implements Parcelable {
    private int messageId;
    private String sendDate;
    private String endDate;
    private String messageDesc;
    private String messageImg;
    private int messageType;
    private int messageStatus;
    private String sendPerson;
    private String messageUrl;
    private String createTime;
    private String modifyTime;
    /**
     * Starts as read. Instances rebuilt from a Parcel take the value carried in the parcel
     * instead.
     */
    private boolean isReadStatue = true;
    private String messageTitle;
    private int messageExit;
    private int shopId;
    private int helperId;
    private String orderId;
    private int exitType;
    private int popupCount;
    /**
     * 当前时间
     */
    private String currentTime;
    /**
     * 商品名称
     */
    private String itemName;

    public String getCurrentTime() {
        return currentTime;
    }
    /**
     * Parses currentTime as a decimal long; "12345" gives 12345. "abc" gives 0 after printing the
     * stack trace, and so does null, because Long.parseLong(null) throws NumberFormatException.
     */
    public long getCurrentTimeLong() {
        long currentTimeLong = 0;
        try {
            currentTimeLong = Long.parseLong(this.currentTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return currentTimeLong;
    }

    /**
     * Same parse-or-0 fallback as getCurrentTimeLong, applied to sendDate.
     */
    public long getSendDateLong() {
        long sendDate = 0;
        try {
            sendDate = Long.parseLong(this.sendDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sendDate;
    }
    /**
     * Same parse-or-0 fallback, applied to endDate.
     */
    public long getEndDateLong() {
        long endDate = 0;
        try {
            endDate = Long.parseLong(this.endDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return endDate;
    }
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getPopupCount() {
        return popupCount;
    }

    public void setPopupCount(int popupCount) {
        this.popupCount = popupCount;
    }

    public int getExitType() {
        return exitType;
    }

    public void setExitType(int exitType) {
        this.exitType = exitType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getHelperId() {
        return helperId;
    }

    public void setHelperId(int helperId) {
        this.helperId = helperId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public boolean isReadStatue() {
        return isReadStatue;
    }

    public void setReadStatue(boolean isReadStatue) {
        this.isReadStatue = isReadStatue;
    }

    /**
     * Overwrites the stored title with the cleaned text, so the raw markup is gone after the first
     * read.
     */
    public String getMessageTitle() {
        messageTitle = replacePLable(messageTitle);
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public int getMessageExit() {
        return messageExit;
    }

    public void setMessageExit(int messageExit) {
        this.messageExit = messageExit;
    }

    public String getMessageImg() {
        return messageImg;
    }

    public void setMessageImg(String messageImg) {
        this.messageImg = messageImg;
    }

    /**
     * Like getMessageTitle, this cleans the stored description and writes it back into the field.
     */
    public String getMessageDesc() {
        messageDesc = replacePLable(messageDesc);
        return messageDesc;
    }

    public void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag goes out as 1 for read and 0 for unread,
        // matching the readChoice==1 check in CREATOR.
        int readChoice=1;
        if(!isReadStatue){readChoice=0;}
        dest.writeInt(readChoice);
        // This write order must match the read order in createFromParcel exactly. Reordering or
        // adding a value on one side shifts every value after it.
        dest.writeInt(messageId);
        dest.writeInt(messageType);
        dest.writeInt(messageStatus);
        // The raw fields are written, not the getters, so title and description go out uncleaned
        // unless a getter has already rewritten them.
        dest.writeString(messageTitle);
        dest.writeString(messageDesc);
        dest.writeString(sendPerson);
        dest.writeString(createTime);
    }
    /**
     * Rebuilds a MessageInfo from the eight parcelled values. Fields that are not written, such as
     * sendDate, messageUrl or shopId, come back null or 0.
     */
    public static final Parcelable.Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            MessageInfo info=new MessageInfo();
            int readChoice=source.readInt();
            // Any value other than 1 is read back as unread.
            info.setReadStatue(readChoice==1);
            info.setMessageId(source.readInt());
            info.setMessageType(source.readInt());
            info.setMessageStatus(source.readInt());
            // The setters store the strings as received; paragraph cleanup only happens on a later
            // getter read.
            info.setMessageTitle(source.readString());
            info.setMessageDesc(source.readString());
            info.setSendPerson(source.readString());
            info.setCreateTime(source.readString());
            return info;
        }
        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
    /**
     * Reads fields directly, so title and description show whatever is stored, cleaned only if a
     * getter has already run.
     */
    @Override
    public String toString() {
        return "MessageInfo [messageId="
                + messageId + ", sendDate=" +
                sendDate
                + ", endDate=" + endDate + ", messageDesc=" +
                messageDesc + ", messageImg="
                + messageImg
                + ", messageType=" + messageType + ", messageStatus=" +
                messageStatus
                + ", messageExit=" + messageExit + ", sendPerson=" +
                sendPerson
                + ", messageUrl=" + messageUrl + ", createTime=" +
                createTime
                + ", modifyTime=" + modifyTime + ", messageTitle=" +
                messageTitle
                + ", isReadStatue=" + isReadStatue + "]";
    }

    /**
     * Strips paragraph markup in four ordered steps: remove empty "<p><br/></p>" paragraphs,
     * remove every "<p>", drop one trailing "</p>", then turn each remaining "</p>" into "<br/>".
     * Example: "<p>a</p><p><br/></p><p>b</p>" becomes "<p>a</p><p>b</p>", then "a</p>b</p>", then
     * "a</p>b", and finally "a<br/>b".
     */
    private String replacePLable(String str){
        String temp=str;
        // Input that StringUtils.isEmpty reports empty is returned unchanged.
        if(!StringUtils.isEmpty(temp)){
            try{
                if(temp.contains("<p><br/></p>")){
                    // replaceAll takes a regex, but these tag patterns contain no metacharacters,
                    // so they match literally.
                    temp=temp.replaceAll("<p><br/></p>", "");
                }
                if(temp.contains("<p>")){
                    temp=temp.replaceAll("<p>", "");
                }
                // The trailing close tag is cut before the last step so the text does not end in a
                // stray line break.
                if(temp.endsWith("</p>")){
                    temp=temp.substring(0, temp.length()-4);
                }
                if(temp.contains("</p>")){
                    temp=temp.replaceAll("</p>", "<br/>");
                }
            }catch(Exception e){
                e.printStackTrace();
                // On any exception the original input is returned, and every partial change is
                // discarded.
                temp=str;
            }
        }
        return temp;
    }
}
