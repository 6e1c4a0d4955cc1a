package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class NewMessageBo extends BaseYJBo {
    private String data;

    public NewMessageBo() {
    }

    public String getData() {
        return data;
    }
}
