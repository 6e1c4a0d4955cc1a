/*
 * Response wrapper whose public data field carries a LukSchPitBo. The error fields are inherited
 * from BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LukSchPitResponse extends BaseYJBo {

    /**
     * holeName : 限时购
     * sort : 5
     * jumpUrl : 2233
     * roleClassify : 1
     * id : 11
     */

    public LukSchPitBo data;

    /**
     * Returns null when the response carried no data.
     */
    public LukSchPitBo getData() {
        return data;
    }

    public void setData(LukSchPitBo data) {
        this.data = data;
    }


}
