/*
 * Response wrapper whose payload is a single UserTextBo, returned as stored and null until setData
 * runs.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public class SelectByIdForAppBo extends BaseYJBo {
    private UserTextBo data;

    public UserTextBo getData() {
        return data;
    }

    public void setData(UserTextBo data) {
        this.data = data;
    }
}
