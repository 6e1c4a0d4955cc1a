/*
 * Contract for decoding a payment result message; true means the message was recognized.
 */
package com.prirarix.obleto.wxapi;

public interface IPayResultHandler {
    /** * @return isHandled */
    boolean handleResult(String msg);

}
