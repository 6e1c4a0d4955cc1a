/*
 * Response wrapper that carries one UserTextBo as its data, with a plain getter and setter.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public class UserTextDetailBo extends BaseYJBo {

    private UserTextBo data;

    public UserTextBo getData() {
        return data;
    }

    public void setData(UserTextBo data) {
        this.data = data;
    }
}
