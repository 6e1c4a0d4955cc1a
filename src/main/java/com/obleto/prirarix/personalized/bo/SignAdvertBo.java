package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SignAdvertBo extends BaseYJBo {
    private String data;

    public SignAdvertBo() {
    }

    public String getData() {
        return data;
    }
}
