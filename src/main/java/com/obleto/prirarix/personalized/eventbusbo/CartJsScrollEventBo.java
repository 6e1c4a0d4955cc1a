/*
 * Event carrying one public flag that says whether refreshing is allowed.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @功能:控制刷新事件
 */

public class CartJsScrollEventBo {

    public boolean canRefresh;

    public CartJsScrollEventBo(boolean canRefresh){
        this.canRefresh = canRefresh;
    }
}
