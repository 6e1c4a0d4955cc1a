/*
 * Holds a counter's status: a switcher value, an open flag, an agent time and a brand name. It
 * offers getters, a boolean view of the open flag, and setters for all of these except switcher.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

@SuppressWarnings("unused")
public class CheckCounterIsOpenBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * switcher : 0
         * isOpen : 1   0：未开通品牌专柜，1：已开通品牌专柜
         * agentTime : 15
         */

        private int switcher;
        private int isOpen;
        private int agentTime;
        private String brandName;

        /**
         * switcher has a getter but no setter, so nothing in this class ever assigns it.
         */
        public int getSwitcher() {
            return switcher;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public int getAgentTime() {
            return agentTime;
        }

        public String getBrandName() {
            return brandName;
        }

        /**
         * True only when isOpen equals 1. Values such as 0, -1 or 2 all give false, so any value
         * other than 1 counts as not open.
         */
        public boolean isOpen() {
            return isOpen == 1;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public void setAgentTime(int agentTime) {
            this.agentTime = agentTime;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }

}
