package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class InviteVipGoodsListBo extends BaseYJBo {
    private String data;

    public InviteVipGoodsListBo() {
    }

    public String getData() {
        return data;
    }
}
