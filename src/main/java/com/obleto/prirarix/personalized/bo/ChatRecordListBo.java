package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChatRecordListBo extends BaseYJBo {
    private String data;

    public ChatRecordListBo() {
    }

    public String getData() {
        return data;
    }
}
