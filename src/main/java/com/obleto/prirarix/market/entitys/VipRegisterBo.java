/*
 * Holds the banners at the top of the VIP management page as a top-level list. Each banner has an
 * image and a tap target chosen by businessType.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * VIP管理页顶部的banner
 */
public class VipRegisterBo extends BaseYJBo {

    private List<VipRegisterBosBean> vipRegisterBos;

    public List<VipRegisterBosBean> getVipRegisterBos() {
        return vipRegisterBos;
    }

    public void setVipRegisterBos(List<VipRegisterBosBean> vipRegisterBos) {
        this.vipRegisterBos = vipRegisterBos;
    }

    public static class VipRegisterBosBean {
        private String imgUrl;
        /**
         * 0 opens the explain page at addressUrl, 1 the topic businessId.
         */
        private int businessType;
        /**
         * Read for type 0; businessId is read for type 1.
         */
        private String addressUrl;
        /**
         * 0 until set, so a type-1 banner without it carries id 0.
         */
        private int businessId;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getAddressUrl() {
            return addressUrl;
        }

        public int getBusinessId() {
            return businessId;
        }
    }
}
