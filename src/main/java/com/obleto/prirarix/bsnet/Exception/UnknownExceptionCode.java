/*
 * Fallback mapper. NullPointerException gives -6701, IllegalStateException gives -6702, and any
 * other throwable or null gives -6700. isUnknownError accepts exactly those three codes.
 */
package com.obleto.prirarix.bsnet.Exception;

public class UnknownExceptionCode implements IExceptionCode {
    @Override
    public int toErrorCode(Throwable throwable) {
        if (throwable instanceof NullPointerException) {
            return(-6701);
        } else if (throwable instanceof IllegalStateException) {
            return(-6702);
        }
        return (-6700);
    }

    public static boolean isUnknownError(int code) {

        if (code == -6701 ||
                code == -6702 ||
                code == -6700) {
            return true;
        }
        return false;
    }
}
