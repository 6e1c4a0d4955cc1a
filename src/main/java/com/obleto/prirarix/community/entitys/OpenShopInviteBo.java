package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/** The open-shop invite reply that ShopInviteContract.ShopInviteView receives. */
public class OpenShopInviteBo extends BaseYJBo {

    public OpenShopInviteBo() {
    }
}
