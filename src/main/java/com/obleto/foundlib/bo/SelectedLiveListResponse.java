/*
 * Response for the selected live list query. Its LiveInfo payload carries two separate LiveTabBo
 * lists, a popularity ranking list and the main live list, plus a ranking count.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * Desction:查询精选直播列表
 */
public class SelectedLiveListResponse extends BaseYJBo {
    private LiveInfo data;

    public LiveInfo getData() {
        return data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    public static class LiveInfo implements Serializable{
        private List<LiveTabBo> popularityRankList;
        /**
         * Stored independently of popularityRankList; nothing here ties it to that list's size.
         */
        private int popularityRankCount;

        private List<LiveTabBo> liveList;

        public List<LiveTabBo> getPopularityRankList() {
            return popularityRankList;
        }

        public void setPopularityRankList(List<LiveTabBo> popularityRankList) {
            this.popularityRankList = popularityRankList;
        }

        public int getPopularityRankCount() {
            return popularityRankCount;
        }

        public void setPopularityRankCount(int popularityRankCount) {
            this.popularityRankCount = popularityRankCount;
        }

        public List<LiveTabBo> getLiveList() {
            return liveList;
        }

        public void setLiveList(List<LiveTabBo> liveList) {
            this.liveList = liveList;
        }
    }
}
