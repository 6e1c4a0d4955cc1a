/*
 * Response wrapper whose data field holds a LukSchBannerBo. The error code and message come from
 * BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 顶部公用Banner Response
 */

public class LukSchBannerResponse extends BaseYJBo {

    /**
     * bannerName : geityrew
     * id : 1
     * detailUrl :
     * detailUrlType : 1
     * jumpContent : 23234324
     */

    public LukSchBannerBo data;

    /**
     * data is also public, so it can be read or replaced without this getter.
     */
    public LukSchBannerBo getData() {
        return data;
    }

    public void setData(LukSchBannerBo data) {
        this.data = data;
    }
}
