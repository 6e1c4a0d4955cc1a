/*
 * Exposes a single version String inside a nested ConfirmOrderVo data object. Both are read-only
 * and null until populated.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ConfirmOrderSwitchReqBo extends BaseYJBo {

    private ConfirmOrderVo data;

    public ConfirmOrderVo getData() {
        return data;
    }

    public static class ConfirmOrderVo{
        private String version;

        public String getVersion() {
            return version;
        }
    }

}
