/*
 * Wraps a single string in the package-private data field, read and written through getData and
 * setData.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SimpleStringBo extends BaseYJBo {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
