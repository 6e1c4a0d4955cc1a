/*
 * Response for the popularity ranking query. Its LiveInfo payload carries a list of LiveTabBo
 * entries together with a rule text and an update time.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * Desction:查询人气榜
 */
public class LivePopularityRankListResponse extends BaseYJBo {
    private LiveInfo data;

    public LiveInfo getData() {
        return data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    public static class LiveInfo implements Serializable{
        private String ruleText;
        /**
         * Kept as a plain int with no conversion, so whatever unit the server sends is passed
         * through unchanged; it is 0 when unset.
         */
        private int updateTime;

        private List<LiveTabBo> liveList;
        public List<LiveTabBo> getLiveList() {
            return liveList;
        }
        public void setLiveList(List<LiveTabBo> liveList) {
            this.liveList = liveList;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
