/*
 * A response for coupon tabs whose data holds the tab list, a selected index, and a switch and URL
 * for a coupon center. isReceiveCouponCenterSwitch turns the int switch into a boolean.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 领取券标签页
 * */

public class RetrieveTabsBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so creating one directly in code needs an enclosing
     * RetrieveTabsBo instance.
     */
    public class DataBean{
        private List<CouponTabBo> tabs;

        private int receiveCouponCenterV1Switch;//领取优惠领取中心开关,1是开启
        private String receiveCouponCenterV1Url;//领取优惠领取中心地址

        public int getReceiveCouponCenterV1Switch() {
            return receiveCouponCenterV1Switch;
        }

        public void setReceiveCouponCenterV1Switch(int receiveCouponCenterV1Switch) {
            this.receiveCouponCenterV1Switch = receiveCouponCenterV1Switch;
        }

        public String getReceiveCouponCenterV1Url() {
            return receiveCouponCenterV1Url;
        }

        public void setReceiveCouponCenterV1Url(String receiveCouponCenterV1Url) {
            this.receiveCouponCenterV1Url = receiveCouponCenterV1Url;
        }

        /**
         * A package-visible field with its own getter and setter; it defaults to 0 until set.
         */
        int selectIndex;

        public List<CouponTabBo> getTabs() {
            return tabs;
        }

        public void setTabs(List<CouponTabBo> tabs) {
            this.tabs = tabs;
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        /**
         * Only the value 1 means enabled; 0, 2 or any other value returns false.
         */
        public boolean isReceiveCouponCenterSwitch() {
            return getReceiveCouponCenterV1Switch() == 1;
        }
    }


}
