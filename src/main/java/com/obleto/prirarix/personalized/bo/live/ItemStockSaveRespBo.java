/*
 * A reply whose nested data gives a success flag and a toast string.
 */
package com.obleto.prirarix.personalized.bo.live;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ItemStockSaveRespBo extends BaseYJBo {
    /**
     * This is null when the body has no data.
     */
    private DataBean data;

    public ItemStockSaveRespBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads false when absent, so a body without the field looks like a failure.
         */
        private boolean success;
        private String toast;

        public DataBean() {
        }

        public boolean isSuccess() {
            return success;
        }

        public String getToast() {
            return toast;
        }
    }
}
