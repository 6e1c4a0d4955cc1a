/*
 * Declares no members of its own, so its instances carry only what BaseYJBo defines.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CoinValueBo extends BaseYJBo {

    public CoinValueBo() {
    }
}
