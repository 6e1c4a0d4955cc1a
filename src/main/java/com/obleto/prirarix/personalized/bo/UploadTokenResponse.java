/*
 * A reply whose token sits in a nested data object. getToken reaches it through data, so callers
 * need no null check of their own.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class UploadTokenResponse extends BaseYJBo {
    private DataBean data;

    public UploadTokenResponse() {
    }

    public DataBean getData() {
        return data;
    }

    /** The upload token the reply carries, or null without one. */
    public String getToken() {
        // For example, a body without data gives null here instead of throwing a
        // NullPointerException.
        return data == null ? null : data.getToken();
    }

    public static class DataBean implements Serializable {
        private String token;

        public DataBean() {
        }

        public String getToken() {
            return token;
        }
    }
}
