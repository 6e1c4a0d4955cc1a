/*
 * A network reply that wraps the account record in data. The nested record keeps its profile
 * fields private behind getters and exposes the shop, member and jump fields as public fields. The
 * record is Serializable, so it can be put into an Intent extra or a Bundle.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * The signed-in user's account: names, head picture, region, birthday and the member state
 * shown on the account pages.
 */
public class AccountBo extends BaseYJBo {
    private AccountBean data;

    public AccountBean getData() {
        return data;
    }

    public void setData(AccountBean data) {
        this.data = data;
    }

    public static class AccountBean implements Serializable {
        private String nickName;
        private String headUrl;
        private String sex;
        private long birthday;
        private String province;
        private String city;
        private String area;
        private int isExpert;
        private String vipRegisterTime;
        private String wxHeadUrl;
        private String shareNickname;

        /**
         * Public fields that callers set and read directly, with no getters.
         */
        public String shopNickName;
        public String vipNickName;
        public String simplePhone;
        public int userType;
        public int jumpType;
        public String jumpPath;
        /**
         * A long value, unlike vipRegisterTime above, which is kept as text.
         */
        public long registerTime;
        public int memberExpireSwitch;
        public String remainDay;
        public int shopInfoSwitch;

        public String getNickName() {
            return nickName;
        }

        /**
         * The record's only setter; the other private fields have none, so they get their values
         * only from parsing the reply.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getSex() {
            return sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public int getIsExpert() {
            return isExpert;
        }

        public String getVipRegisterTime() {
            return vipRegisterTime;
        }

        /**
         * The WeChat head image, which share pages show before headUrl.
         */
        public String getWxHeadUrl() {
            return wxHeadUrl;
        }

        /**
         * The name share pages sign with.
         */
        public String getShareNickname() {
            return shareNickname;
        }
    }
}
