/*
 * Carries a list of LiveTabBo entries as its data, stored and returned as the same list reference.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class HeraldLiveListResponse extends BaseYJBo {


    private List<LiveTabBo> data;

    public List<LiveTabBo> getData() {
        return data;
    }

    public void setData(List<LiveTabBo> data) {
        this.data = data;
    }

}
