/*
 * The reply to binding an inviter. Its data holds one address, bindSuccessUrl, which has no
 * setter, so its value comes from parsing the reply.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class BindInviterBo extends BaseYJBo {
    private DataBean data;

    public BindInviterBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String bindSuccessUrl;

        public DataBean() {
        }

        public String getBindSuccessUrl() {
            return bindSuccessUrl;
        }
    }
}
