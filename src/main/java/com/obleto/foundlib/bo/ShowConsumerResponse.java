/*
 * Response wrapper whose nested ShowConsumerBo payload carries a consumer id and a notify flag,
 * both as Strings.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShowConsumerResponse extends BaseYJBo {
    private ShowConsumerBo data;

    public ShowConsumerBo getData() {
        return data;
    }

    public void setData(ShowConsumerBo data) {
        this.data = data;
    }

    public static class ShowConsumerBo {

        private String consumerId;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text themselves.
         */
        private String needNotify;

        public String getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(String consumerId) {
            this.consumerId = consumerId;
        }

        public String getNeedNotify() {
            return needNotify;
        }

        public void setNeedNotify(String needNotify) {
            this.needNotify = needNotify;
        }
    }
}
