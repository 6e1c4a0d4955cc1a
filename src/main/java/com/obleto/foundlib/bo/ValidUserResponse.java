/*
 * Carries one ValidUserBo as data on top of BaseYJBo; data stays null until setData stores it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * com.obleto.foundlib.bo
 */
public class ValidUserResponse extends BaseYJBo {
    private ValidUserBo data;

    public ValidUserBo getData() {
        return data;
    }

    public void setData(ValidUserBo data) {
        this.data = data;
    }
}
