package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UserBackRewardResponse extends BaseYJBo {
    private String data;

    public UserBackRewardResponse() {
    }

    public String getData() {
        return data;
    }
}
