/*
 * Carries a CiticData block with merchant number, order id, out-pay id and sign strings.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CiticTnBo extends BaseYJBo {
    /**
     * Neither data nor any CiticData field has a setter, so values can only arrive by writing the
     * fields directly.
     */
    private CiticData data;

    public CiticData getData() {
        return data;
    }

    public static class CiticData {
        //商户号
        private String merNo;
        //订单号
        private String orderId;
        //令牌
        private String outPayId;
        //校验参数
        private String sign;

        public String getMerNo() {
            return merNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOutPayId() {
            return outPayId;
        }

        public String getSign() {
            return sign;
        }
    }
}
