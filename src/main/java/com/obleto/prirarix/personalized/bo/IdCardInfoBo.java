package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class IdCardInfoBo extends BaseYJBo {
    private String data;

    public IdCardInfoBo() {
    }

    public String getData() {
        return data;
    }
}
