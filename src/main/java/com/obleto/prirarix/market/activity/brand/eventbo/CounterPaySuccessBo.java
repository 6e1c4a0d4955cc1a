/*
 * Holds one boolean set at construction, readable from the public field or from getSuccess.
 */
package com.obleto.prirarix.market.activity.brand.eventbo;

/**
 * 支付专柜订单成功刷新列表事件
 */
public class CounterPaySuccessBo {
    public boolean isSuccess;

    public CounterPaySuccessBo(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getSuccess() {
        return isSuccess;
    }

}
