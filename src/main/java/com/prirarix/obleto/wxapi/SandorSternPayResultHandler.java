/*
 * "0000" runs onPaySuccess and "9999" runs onPayFailed, both returning true; other codes return
 * false, and a null code throws NullPointerException.
 */
package com.prirarix.obleto.wxapi;

public class SandorSternPayResultHandler extends AbstractPayResultHandler {

    @Override public boolean handleResult(String retCode) {
        switch (retCode) {
        case "0000":
            onPaySuccess();
            return true;
        case "9999":
            onPayFailed();
            return true;
        }
        return false;
    }

}
