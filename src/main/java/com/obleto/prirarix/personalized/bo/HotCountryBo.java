/*
 * Declares no members; its instances hold only what BaseYJBo defines.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class HotCountryBo extends BaseYJBo {

    public HotCountryBo() {
    }
}
