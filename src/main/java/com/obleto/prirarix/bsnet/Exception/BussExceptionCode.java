/*
 * Maps every throwable to the single business error code 6600, and isBussError recognises only
 * that code.
 */
package com.obleto.prirarix.bsnet.Exception;

public class BussExceptionCode implements IExceptionCode {
    @Override
    public int toErrorCode(Throwable throwable) {
        return(6600);
    }

    public static boolean isBussError(int code) {
        if (code == 6600) {
            return true;
        }
        return false;
    }
}
