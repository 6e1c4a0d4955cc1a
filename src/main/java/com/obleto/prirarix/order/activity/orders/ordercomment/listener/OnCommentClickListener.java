/*
 * Callback pair that tells a listener about confirm clicks and cancel clicks.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.listener;

public interface OnCommentClickListener {
    void onConfirmClick();
    void onCancelClick();
}
