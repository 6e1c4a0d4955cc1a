/*
 * A reply whose nested data gives a subjectId, a redirectUrl and an int businessType. Only parsing
 * fills them.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class SubjectIdBo extends BaseYJBo {
    /**
     * This is null when the body carries no data, so check it first.
     */
    private DataBean data;

    public SubjectIdBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int that reads 0 when absent; nothing in this class gives meaning to its values.
         */
        private int businessType;
        private String redirectUrl;
        private String subjectId;

        public DataBean() {
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getSubjectId() {
            return subjectId;
        }
    }
}
