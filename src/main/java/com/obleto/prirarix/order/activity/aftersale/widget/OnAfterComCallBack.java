/*
 * Callback reporting a selection for an order, product, attribute and type.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

public interface OnAfterComCallBack {

    void onAfterComSelected(String orderCode, String productId,String attrId, int type);
}
