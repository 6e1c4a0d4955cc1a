/*
 * Callbacks for after-sale applications: one reports the order item selected, the other whether
 * applying for an item succeeded.
 */
package com.obleto.prirarix.order.activity.listner;

import com.obleto.prirarix.personalized.bo.OrderItemBo;

/**
 *
 * 申请售后
 */

public interface OnApply4AfterSale
{
    void onApplySelected(OrderItemBo orderBo);

    void onApplyResult(boolean successed, OrderItemBo orderItemBo);
}
