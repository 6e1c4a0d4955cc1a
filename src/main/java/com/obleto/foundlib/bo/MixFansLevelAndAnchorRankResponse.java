/*
 * Bundles two results into one BaseYJBo: a BoostAnchorRankResponse and a LiveFansResponse. Each is
 * stored independently and stays null until its setter runs.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MixFansLevelAndAnchorRankResponse extends BaseYJBo {
    private BoostAnchorRankResponse boostAnchorRankResponse;

    private LiveFansResponse liveFansResponse;

    public BoostAnchorRankResponse getBoostAnchorRankResponse() {
        return boostAnchorRankResponse;
    }

    public LiveFansResponse getLiveFansResponse() {
        return liveFansResponse;
    }

    public void setBoostAnchorRankResponse(BoostAnchorRankResponse boostAnchorRankResponse) {
        this.boostAnchorRankResponse = boostAnchorRankResponse;
    }

    public void setLiveFansResponse(LiveFansResponse liveFansResponse) {
        this.liveFansResponse = liveFansResponse;
    }
}
