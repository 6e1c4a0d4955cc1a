package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A reply whose data is one plain value, such as a switch, a count, a phone number or the server
 * time, handed over as text.
 */
public class BaseDataBo extends BaseYJBo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
