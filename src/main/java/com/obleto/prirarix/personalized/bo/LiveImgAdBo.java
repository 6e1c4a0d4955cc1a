package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveImgAdBo extends BaseYJBo {
    private String data;

    public LiveImgAdBo() {
    }

    public String getData() {
        return data;
    }
}
