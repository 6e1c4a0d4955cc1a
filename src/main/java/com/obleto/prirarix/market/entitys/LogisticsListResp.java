/*
 * Holds the logistics list response, with the entries and a timeStamp. It matches
 * LogisticsListMoreResp except that it has no goods item list. Both lists of entries use
 * LogisticsBo, so the same entries can come from either response.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LogisticsListResp extends BaseYJBo {
    private LogisticsListData data;

    public LogisticsListData getData() {
        return data;
    }

    public void setData(LogisticsListData data) {
        this.data = data;
    }

    public static class LogisticsListData {
        /**
         * Null when the payload omits it, and callers must check before iterating.
         */
        private List<LogisticsBo> logisticsAssistantList;
        /**
         * Reads 0 when absent.
         */
        private long timeStamp;

        public List<LogisticsBo> getLogisticsAssistantList() {
            return logisticsAssistantList;
        }

        public void setLogisticsAssistantList(List<LogisticsBo> logisticsAssistantList) {
            this.logisticsAssistantList = logisticsAssistantList;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
