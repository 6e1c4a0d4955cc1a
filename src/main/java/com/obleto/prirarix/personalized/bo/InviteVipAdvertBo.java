package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class InviteVipAdvertBo extends BaseYJBo {
    private String data;

    public InviteVipAdvertBo() {
    }

    public String getData() {
        return data;
    }
}
