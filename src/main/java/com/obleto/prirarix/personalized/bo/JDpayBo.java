package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class JDpayBo extends BaseYJBo {
    private String data;

    public JDpayBo() {
    }

    public String getData() {
        return data;
    }
}
