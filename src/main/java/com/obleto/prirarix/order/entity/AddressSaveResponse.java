/*
 * Wraps a save-address result whose only payload is a nested message string; with no setters, data
 * stays null unless it is filled without one.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AddressSaveResponse extends BaseYJBo {

    /**
     * data : {"message":""}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * message :
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
