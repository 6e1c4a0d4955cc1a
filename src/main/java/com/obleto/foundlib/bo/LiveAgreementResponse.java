/*
 * Wraps a LiveAgreementBo as the data payload of a BaseYJBo reply. The payload holds a single
 * agreement string.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveAgreementResponse extends BaseYJBo {
    private LiveAgreementBo data;
    public LiveAgreementBo getData() {
        return data;
    }

    public void setData(LiveAgreementBo data) {
        this.data = data;
    }

    public static class LiveAgreementBo{
        /**
         * The field is package-private, not private, so classes in this package can read it
         * directly.
         */
        String agreement;

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }
}
