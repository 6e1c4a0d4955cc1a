/*
 * A reply type with no fields of its own; only what BaseYJBo declares is parsed into it.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AccountSwitchImgBo extends BaseYJBo {

    public AccountSwitchImgBo() {
    }
}
