package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

/**
 * Response of the last-logistics query of an order: its latest logistics entry and how many
 * logistics entries it has.
 */
public class LastLogisticsBo extends BaseYJBo {

    private LastLogistics data;

    public LastLogistics getData() {
        return data;
    }

    public void setData(LastLogistics data) {
        this.data = data;
    }

    public static class LastLogistics {

        private LogisticsBo logisticsBo;
        private int logisticsCount;

        public LogisticsBo getLogisticsBo() {
            return logisticsBo;
        }

        public void setLogisticsBo(LogisticsBo logisticsBo) {
            this.logisticsBo = logisticsBo;
        }

        public int getLogisticsCount() {
            return logisticsCount;
        }

        public void setLogisticsCount(int logisticsCount) {
            this.logisticsCount = logisticsCount;
        }
    }
}
