/*
 * Carries one SupportAwardBo as data on top of BaseYJBo; data stays null until setData stores it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * com.obleto.foundlib.bo
 */
public class SupportAwardResponse extends BaseYJBo{

    private SupportAwardBo data;

    public SupportAwardBo getData() {
        return data;
    }

    public void setData(SupportAwardBo data) {
        this.data = data;
    }
}
