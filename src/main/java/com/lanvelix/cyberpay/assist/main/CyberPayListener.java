/*
 * Callback the SDK uses to hand back a payment result as one message string.
 */
package com.lanvelix.cyberpay.assist.main;

/**
 *
 * sdk支付结果返回接口
 *
 */

public interface CyberPayListener {
    public void onResult(String msg);
}
