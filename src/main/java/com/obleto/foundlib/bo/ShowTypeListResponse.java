/*
 * Carries a list of ShowTypeListBo entries as data. Unlike ShowChallengeResponse, a null list is
 * stored as null.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ShowTypeListResponse extends BaseYJBo{
    private List<ShowTypeListBo> data;

    public List<ShowTypeListBo> getData() {
        return data;
    }

    public void setData(List<ShowTypeListBo> data) {
        this.data = data;
    }
}
