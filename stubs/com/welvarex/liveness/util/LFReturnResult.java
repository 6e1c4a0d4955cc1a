// Stand-in for the liveness SDK's result holder (vendor SDK, not served): the passed frames a liveness screen returns.
package com.welvarex.liveness.util;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import java.io.Serializable;

public class LFReturnResult implements Serializable {
    private LFLivenessImageResult[] imageResults = new LFLivenessImageResult[0];

    public LFLivenessImageResult[] getImageResults() {
        return imageResults;
    }
}
