package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The member's latest private message from the shop, for the message red spot.
 */
public class VipUserPrivateMessageBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shopPortrait;
        private String shopName;
        private int flag;
        private PrivateMessageBo privateMessageBo;

        public String getShopPortrait() {
            return shopPortrait;
        }

        public String getShopName() {
            return shopName;
        }

        public int getFlag() {
            return flag;
        }

        public PrivateMessageBo getPrivateMessageBo() {
            return privateMessageBo;
        }
    }

    public static class PrivateMessageBo {
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }
    }
}
