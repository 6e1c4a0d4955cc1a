package com.obleto.foundlib.bo;

import java.util.List;

/**
 * The anchor's live statistics, one LiveDataBo per figure shown on the anchor's main screen.
 */
public class LiveDataStaticsBo {

    private List<LiveDataBo> statistics;

    public List<LiveDataBo> getStatistics() {
        return statistics;
    }
}
