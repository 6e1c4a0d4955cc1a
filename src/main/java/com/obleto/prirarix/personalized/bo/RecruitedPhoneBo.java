/*
 * Wraps a URL, a user name and a shop name in a data object. All three are strings that can only
 * be read, since no setters exist, and data stays null until it is filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class RecruitedPhoneBo extends BaseYJBo {
    private DataBean data;

    public RecruitedPhoneBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String url;
        private String userName;
        private String shopName;

        public DataBean() {
        }

        public String getUrl() {
            return url;
        }

        public String getUserName() {
            return userName;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
