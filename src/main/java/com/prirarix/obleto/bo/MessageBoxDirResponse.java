package com.prirarix.obleto.bo;

import java.util.List;

/**
 * One page of messages, with the total and the newest message id.
 */
public class MessageBoxDirResponse extends BaseObject {
    private int totalCount;
    private int maxId;
    private List<MessageInfo> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public int getMaxId() {
        return maxId;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }
}
