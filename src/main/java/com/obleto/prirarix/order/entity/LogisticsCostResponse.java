/*
 * Wraps a single freight amount, as a double that reads 0.0 when unset, in a LogisticsCostBo held
 * by the response.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LogisticsCostResponse extends BaseYJBo {
    private LogisticsCostBo data;

    public LogisticsCostBo getData() {
        return data;
    }

    public void setData(LogisticsCostBo data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so each instance needs an enclosing response, e.g.
     * response.new LogisticsCostBo().
     */
    public class LogisticsCostBo {
        private double freightAmount;

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }
    }
}
