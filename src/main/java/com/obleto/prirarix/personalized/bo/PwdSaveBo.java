/*
 * BaseYJBo subclass holding a single private boolean, isSaveSuccess.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class PwdSaveBo extends BaseYJBo {
    private boolean isSaveSuccess;
}
