/*
 * Carries one party's display details as a DataBean payload on a BaseYJBo response: a shop name
 * and portrait plus a member display name and portrait. Every accessor just reads or writes one
 * private field.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MessageUserInfoBo extends BaseYJBo {

    /**
     * Null until setData runs, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer instance; all four strings
     * start as null.
     */
    public static class DataBean {

        private String shopName;
        private String shopPortrait;
        private String vipDisplayName;
        private String vipPortrait;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopPortrait() {
            return shopPortrait;
        }

        public void setShopPortrait(String shopPortrait) {
            this.shopPortrait = shopPortrait;
        }

        public String getVipDisplayName() {
            return vipDisplayName;
        }

        public void setVipDisplayName(String vipDisplayName) {
            this.vipDisplayName = vipDisplayName;
        }

        public String getVipPortrait() {
            return vipPortrait;
        }

        public void setVipPortrait(String vipPortrait) {
            this.vipPortrait = vipPortrait;
        }
    }
}
