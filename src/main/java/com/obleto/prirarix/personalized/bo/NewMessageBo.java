/*
 * Holds a list of private messages, each with an id, its text, a creation time, a read status, and
 * the ids of its sender and receiver.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class NewMessageBo extends BaseYJBo {
    /** Private messages newer than the last one the chat holds, oldest first. */
    private List<DataBean> data;

    public NewMessageBo() {
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This type has no setters and no constructor arguments, so its fields keep their defaults
     * unless they are filled from outside the class.
     */
    public static class DataBean {
        private int id;
        private String messageContent;
        private long createTime;
        /**
         * An int rather than a boolean, so the read state is a code whose values this class does
         * not define.
         */
        private int readStatus;
        private int receiverId;
        private int senderId;

        public int getId() {
            return id;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getReceiverId() {
            return receiverId;
        }

        public int getSenderId() {
            return senderId;
        }
    }
}
