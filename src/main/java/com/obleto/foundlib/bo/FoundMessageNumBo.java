/*
 * Wraps a list of per-message-type counts as its data on top of BaseYJBo; the list is stored and
 * returned by reference and is null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FoundMessageNumBo extends BaseYJBo {


    private List<FoundMessageNumDataBean> data;

    public List<FoundMessageNumDataBean> getData() {
        return data;
    }

    public void setData(List<FoundMessageNumDataBean> data) {
        this.data = data;
    }
}
