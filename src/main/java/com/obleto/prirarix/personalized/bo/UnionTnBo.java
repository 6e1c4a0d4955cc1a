/*
 * A reply whose nested data holds a tn string and a returnUrl string. Both are read-only and
 * filled by parsing.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class UnionTnBo extends BaseYJBo {
    /**
     * This is null when the body has no data, so callers must check it first.
     */
    private DataBean data;

    public UnionTnBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String tn;
        private String returnUrl;

        public DataBean() {
        }

        public String getTn() {
            return tn;
        }

        public String getReturnUrl() {
            return returnUrl;
        }
    }
}
