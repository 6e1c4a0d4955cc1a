package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OfficialSeasonMemberDocInfoBo extends BaseYJBo {
    private String data;

    public OfficialSeasonMemberDocInfoBo() {
    }

    public String getData() {
        return data;
    }
}
