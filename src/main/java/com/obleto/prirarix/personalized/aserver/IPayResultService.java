/*
 * Declares an ARouter provider contract that maps a payment way and raw result code to an int
 * result.
 */
package com.obleto.prirarix.personalized.aserver;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPayResultService extends IProvider {
    int getPayResult(int payWay, int result);
}
