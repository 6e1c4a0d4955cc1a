/*
 * Holds the outcome of a coupon grab inside data: a success value, an error code and an error
 * message. All three can only be read.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class RushCouponResponse extends BaseYJBo {
    private DataBean data;

    public RushCouponResponse() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int rather than a boolean, so success is a code value, and 0 is also what the field
         * reads when it was never set.
         */
        private int rushCouponSuccess;
        private String errorMessage;
        private int errorCode;

        public DataBean() {
        }

        public int getRushCouponSuccess() {
            return rushCouponSuccess;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
