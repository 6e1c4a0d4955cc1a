/*
 * Bundles a LogoutSwitchBo and a VipUserInfoEntity into one response object. Both fields are
 * package-private, so classes in this package can set them without going through the setters.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;

public class MergeRequestResponse extends BaseYJBo {
    LogoutSwitchBo switchBo;
    VipUserInfoEntity userInfoEntity;

    public LogoutSwitchBo getSwitchBo() {
        return switchBo;
    }

    public VipUserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setSwitchBo(LogoutSwitchBo switchBo) {
        this.switchBo = switchBo;
    }

    public void setUserInfoEntity(VipUserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
