/*
 * Carries a logistics detail payload. Its DataBean holds nested lists of LogisticsBo, a
 * logisticsAddress, three int fields, the existingCaiNiao string and a LogistcsOrderBo with the
 * package breakdown. Every field has a plain getter and setter with no conversion or defaulting,
 * so nulls and zeros reach callers unchanged.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

public class LogisticsDetailBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Two levels of nesting: an outer list of inner LogisticsBo lists, and neither level is
         * null-guarded.
         */
        private List<List<LogisticsBo>> logisticsList;

        private String existingCaiNiao;

        /**
         * These int fields read 0 when never set; nothing here assigns a meaning to particular
         * values.
         */
        private int navCheck;

        private int appCont;

        private int shopId;

        private String logisticsAddress;

        /**
         * Links this payload to a LogistcsOrderBo package view; null unless set.
         */
        private LogistcsOrderBo logistcsOrderBo;

        public int getAppCont() {
            return appCont;
        }

        public String getExistingCaiNiao() {
            return existingCaiNiao;
        }

        public LogistcsOrderBo getLogistcsOrderBo() {
            return logistcsOrderBo;
        }

        public String getLogisticsAddress() {
            return logisticsAddress;
        }

        public List<List<LogisticsBo>> getLogisticsList() {
            return logisticsList;
        }

        public int getNavCheck() {
            return navCheck;
        }

        public int getShopId() {
            return shopId;
        }

        public void setAppCont(int appCont) {
            this.appCont = appCont;
        }

        public void setExistingCaiNiao(String existingCaiNiao) {
            this.existingCaiNiao = existingCaiNiao;
        }

        public void setLogistcsOrderBo(LogistcsOrderBo logistcsOrderBo) {
            this.logistcsOrderBo = logistcsOrderBo;
        }

        public void setLogisticsList(List<List<LogisticsBo>> logisticsList) {
            this.logisticsList = logisticsList;
        }

        public void setNavCheck(int navCheck) {
            this.navCheck = navCheck;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

}
