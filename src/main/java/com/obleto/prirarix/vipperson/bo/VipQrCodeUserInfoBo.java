package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipQrCodeUserInfoBo extends BaseYJBo {
    private String data;

    public VipQrCodeUserInfoBo() {
    }

    public String getData() {
        return data;
    }
}
