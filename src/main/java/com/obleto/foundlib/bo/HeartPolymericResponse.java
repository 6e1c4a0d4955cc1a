/*
 * Carries a HeartPolymericBo as its data; the nested object, not this wrapper, holds the list and
 * its count.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class HeartPolymericResponse extends BaseYJBo {
    private HeartPolymericBo data;

    public HeartPolymericBo getData() {
        return data;
    }

    public void setData(HeartPolymericBo data) {
        this.data = data;
    }
}
