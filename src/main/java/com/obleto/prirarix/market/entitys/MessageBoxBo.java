/*
 * A message record that extends BaseYJBo and holds title, content, link, pin-window and popup
 * fields. Its equality and hash use only messageId and messageType, so sets and maps treat two
 * records with those values equal as the same message.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MessageBoxBo extends BaseYJBo {

    public int messageId;
    public int messageType;
    public int messageStatus;
    public int isStick;
    public long stickStartTime;
    public long stickEndTime;
    public String messageTitle;
    public long createTime;
    public int messageExit;
    public int exitType;
    public long endDate;
    public String sendPerson;
    public String messageImg;
    public int linkType;
    public int contentCategory;
    public String messageUrl;
    public long sendDate;
    public String messageDesc;
    public long modifyTime;
    public String messageContent;
    public int parentId;
    public int subjectStatus;
    public int itemId;
    public String itemName;
    public int type;
    public long sceneId;
    public String remarks;
    public int popupCount;
    public long dateFlag;
    public int shopId;
    public int activityMessageId;
    public boolean isHistoryMsg;

    /**
     * All other fields are ignored, such as messageStatus, title or isHistoryMsg, so a re-fetched
     * copy with a changed status still equals the older one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MessageBoxBo messageBoxBo = (MessageBoxBo) o;

        if (messageId != messageBoxBo.messageId)
            return false;
        return messageType == messageBoxBo.messageType;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records get equal hashes; e.g.
        // messageId 7 and messageType 2 give 31*7+2 = 219.
        int result = messageId;
        result = 31 * result + messageType;
        return result;
    }
}
