/*
 * A reply whose nested data holds one signature string, read as getData().getSignature().
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class TxVideoSignBo extends BaseYJBo {
    /**
     * This is null when the body lacks data, so check it before reading the signature.
     */
    private DataBean data;

    public TxVideoSignBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String signature;

        public DataBean() {
        }

        public String getSignature() {
            return signature;
        }
    }
}
