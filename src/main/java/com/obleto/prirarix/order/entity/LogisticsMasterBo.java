/*
 * Carries a DataBean with a two-level list of LogisticsBo and the existingCaiNiao string. It
 * matches the first two fields of LogisticsDetailBo.DataBean, except that the list is named
 * logistics rather than logisticsList. Both accessors pass values through without null handling.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

public class LogisticsMasterBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<List<LogisticsBo>> logistics;
        private String existingCaiNiao;

        public String getExistingCaiNiao() {
            return existingCaiNiao;
        }

        public List<List<LogisticsBo>> getLogistics() {
            return logistics;
        }

        public void setExistingCaiNiao(String existingCaiNiao) {
            this.existingCaiNiao = existingCaiNiao;
        }

        public void setLogistics(List<List<LogisticsBo>> logistics) {
            this.logistics = logistics;
        }
    }

}
