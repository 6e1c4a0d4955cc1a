/*
 * Carries one TalentForSearchBo as data on top of BaseYJBo; data stays null until setData stores
 * it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * com.obleto.foundlib.bo
 */
public class TalentForSearchResponse extends BaseYJBo {
    private TalentForSearchBo data;

    public TalentForSearchBo getData() {
        return data;
    }

    public void setData(TalentForSearchBo data) {
        this.data = data;
    }
}
