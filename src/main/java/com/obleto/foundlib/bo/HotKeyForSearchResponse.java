/*
 * Carries a list of HotKeyBo entries as its data on top of BaseYJBo; the list is null until
 * setData runs.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.HotKeyBo;

import java.util.List;

public class HotKeyForSearchResponse extends BaseYJBo {
    private List<HotKeyBo> data;

    public List<HotKeyBo> getData() {
        return data;
    }

    public void setData(List<HotKeyBo> data) {
        this.data = data;
    }

}
