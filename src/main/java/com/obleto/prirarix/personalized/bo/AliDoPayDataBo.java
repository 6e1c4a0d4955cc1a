/*
 * Response carrying one string payload and a boolean flag for agreement payment, each with plain
 * accessors; the flag is false until set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AliDoPayDataBo extends BaseYJBo {
    private String data;
    private boolean agreementPayFlag;

    public String getData() {
        return data;
    }

    public boolean isAgreementPayFlag() {
        return agreementPayFlag;
    }

    public void setAgreementPayFlag(boolean agreementPayFlag) {
        this.agreementPayFlag = agreementPayFlag;
    }

    public void setData(String data) {
        this.data = data;
    }
}
