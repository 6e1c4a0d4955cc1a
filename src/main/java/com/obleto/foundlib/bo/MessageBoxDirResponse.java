package com.obleto.foundlib.bo;

import java.util.List;

/**
 * One page of the message box: its messages, the total and the newest message id.
 */
public class MessageBoxDirResponse {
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
