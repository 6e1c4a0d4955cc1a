/*
 * Wraps a list of PhotoContactItemBo in a BaseYJBo subclass, with a plain getter and setter that
 * store and return the list reference.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class PhotoContactListResponse extends BaseYJBo {
    List<PhotoContactItemBo> data;

    public List<PhotoContactItemBo> getData() {
        return data;
    }

    public void setData(List<PhotoContactItemBo> data) {
        this.data = data;
    }
}
