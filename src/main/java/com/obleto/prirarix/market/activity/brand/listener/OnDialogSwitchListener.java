/*
 * Callback run when the user confirms the shop homepage switch dialog.
 */
package com.obleto.prirarix.market.activity.brand.listener;

/**
 * 设置首页状态时的回调
 */
public interface OnDialogSwitchListener {
    void onSwitch();
}
