package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class DaySignShakeBo extends BaseYJBo {
    private String data;

    public DaySignShakeBo() {
    }

    public String getData() {
        return data;
    }
}
