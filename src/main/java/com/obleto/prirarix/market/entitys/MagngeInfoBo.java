/*
 * Carries one page of the shop's VIP list under data: a count of all VIPs and this page's
 * ConsumerBosBean list. Every field has a getter and a setter, so a page can be built or altered
 * by hand. ConsumerBosBean is Serializable, and its fields are only int, long and String, which
 * Java serialization handles as they stand.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：VIP管理列表
 */
public class MagngeInfoBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All VIPs of the shop, not only this page's.
         */
        private int count;
        /**
         * Holds this page's customers only, so its size can be less than count; for example, a
         * count of 45 with a page of 20 entries.
         */
        private List<ConsumerBosBean> consumerBos;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ConsumerBosBean> getConsumerBos() {
            return consumerBos;
        }

        public void setConsumerBos(List<ConsumerBosBean> consumerBos) {
            this.consumerBos = consumerBos;
        }

        /**
         * One customer; handed to the chat screen as an intent extra.
         */
        public static class ConsumerBosBean implements Serializable {
            /**
             * Adding a field of a non-Serializable type to this bean would make serializing it, as
             * when it is put into an intent, throw at runtime.
             */
            private int consumerId;
            private int shopId;
            private String nickName;
            private String phone;
            private String headUrl;
            private long createTime;

            public int getConsumerId() {
                return consumerId;
            }

            public void setConsumerId(int consumerId) {
                this.consumerId = consumerId;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
