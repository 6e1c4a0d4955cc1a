/*
 * Response bean whose data field carries one FetureGoodsRecommendBo; getData returns null when
 * data was never set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FetureGoodsRecommendResponse extends BaseYJBo {

    private FetureGoodsRecommendBo data;

    public FetureGoodsRecommendBo getData() {
        return data;
    }

    public void setData(FetureGoodsRecommendBo data) {
        this.data = data;
    }
}
