/*
 * Holds the reply for a live listing. The base fields come from BaseYJBo, and the payload is a
 * LiveInfo. LiveInfo groups the list of live entries, one mid-list BannerBo, and a list of
 * recommended anchors. The lists and the banner stay null until they are set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class LiveAllListResponse extends BaseYJBo {
    private LiveInfo data;

    public LiveInfo getData() {
        return data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    /**
     * LiveInfo is Serializable so it can be passed whole. That requires LiveTabBo, BannerBo and
     * RecommendAnchorBo to be serializable too.
     */
    public static class LiveInfo implements Serializable {
        private List<LiveTabBo> liveList;
        private BannerBo middleAd;
        private List<RecommendAnchorBo> recommendList;

        public List<LiveTabBo> getLiveList() {
            return liveList;
        }

        public BannerBo getMiddleAd() {
            return middleAd;
        }

        public List<RecommendAnchorBo> getRecommendList() {
            return recommendList;
        }

        public void setLiveList(List<LiveTabBo> liveList) {
            this.liveList = liveList;
        }

        public void setMiddleAd(BannerBo middleAd) {
            this.middleAd = middleAd;
        }

        public void setRecommendList(List<RecommendAnchorBo> recommendList) {
            this.recommendList = recommendList;
        }
    }
}
