/*
 * Contract for turning a throwable into an integer error code.
 */
package com.obleto.prirarix.bsnet.Exception;

public interface IExceptionCode {
    int toErrorCode(Throwable throwable);
}
