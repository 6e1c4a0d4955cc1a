package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FocusTabListResponse extends BaseYJBo {

    public FocusTabListResponse() {
    }
}
