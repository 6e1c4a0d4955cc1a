/*
 * Wraps a single URL string in a data object. Both stay null until they are filled, and neither
 * has a setter.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class RecruitedUrlBo extends BaseYJBo {
    private DataBean data;

    public RecruitedUrlBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String url;

        public DataBean() {
        }

        public String getUrl() {
            return url;
        }
    }
}
