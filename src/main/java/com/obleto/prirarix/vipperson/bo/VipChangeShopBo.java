/*
 * Response of a VIP shop-change request; its data part carries a single randomCode string, read
 * through getData.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class VipChangeShopBo extends BaseYJBo {
    private DataBean data;

    public VipChangeShopBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String randomCode;

        public DataBean() {
        }

        public String getRandomCode() {
            return randomCode;
        }
    }
}
