/*
 * This response wraps a data object that holds the unread flag and the latest private message, of
 * which only the creation time is carried. Every field is set and read through plain accessors.
 * data and the nested message stay null unless they are set.
 */
package com.obleto.prirarix.market.activity.messagebox.yunjinotice;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 私信红点：是否有新私信，以及最近一条私信
 */
public class MessageForRedSpotBo extends BaseYJBo {

    /**
     * This stays null until it is set, so readers must check before calling getFlag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Non-zero when there is an unread private message.
         */
        private int flag;
        /**
         * This holds the latest private message. Only its createTime is modelled here.
         */
        private UserPrivateMessageBo userPrivateMessageBo;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public UserPrivateMessageBo getUserPrivateMessageBo() {
            return userPrivateMessageBo;
        }

        public void setUserPrivateMessageBo(UserPrivateMessageBo userPrivateMessageBo) {
            this.userPrivateMessageBo = userPrivateMessageBo;
        }

        public static class UserPrivateMessageBo {
            /**
             * This is the message's creation time as a long, exactly as it was set.
             */
            private long createTime;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
