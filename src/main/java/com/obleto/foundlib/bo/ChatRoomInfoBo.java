/*
 * Response whose data holds a chat room ID together with an IM identifier and a user signature.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChatRoomInfoBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a ChatRoomInfoBo. All three fields are null
     * until set.
     */
    public static class DataBean {

        /**
         * These fields are public and also have accessors, so callers may read or write them
         * either way.
         */
        public String chatRoomId;
        public String imIdentifier;
        public String imUserSig;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getImIdentifier() {
            return imIdentifier;
        }

        public String getImUserSig() {
            return imUserSig;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setImIdentifier(String imIdentifier) {
            this.imIdentifier = imIdentifier;
        }

        public void setImUserSig(String imUserSig) {
            this.imUserSig = imUserSig;
        }
    }
}
