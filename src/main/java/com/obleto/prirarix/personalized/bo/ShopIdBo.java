/*
 * A reply whose nested data holds one shopId string, read as getData().getShopId() after parsing.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ShopIdBo extends BaseYJBo {
    /**
     * This is null when the body carries no data.
     */
    private DataBean data;

    public ShopIdBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String shopId;

        public DataBean() {
        }

        public String getShopId() {
            return shopId;
        }
    }
}
