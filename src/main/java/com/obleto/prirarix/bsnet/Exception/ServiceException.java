/*
 * Throwable that carries an integer error code. When a cause is given, the code passed in only
 * chooses the mapper: -6800 picks the I/O mapper, -6900 the parse mapper, and any other value the
 * unknown mapper. For example, -6800 with a SocketTimeoutException stores -6808. isKnownCode
 * accepts the union of all four code sets.
 */
package com.obleto.prirarix.bsnet.Exception;

public class ServiceException extends Throwable {

    public int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ServiceException(int code, Throwable cause) {
        super(cause);
        this.code = resolveCode(code, cause);
    }

    public ServiceException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = resolveCode(code, cause);
    }

    /**
     * Final, so subclasses cannot override a method that the constructors call.
     */
    public final int resolveCode(int code, Throwable cause) {
        IExceptionCode exceptionCode = new UnknownExceptionCode();
        if (code == -6800) {
            exceptionCode = new IoExceptionCode();
        } else if (code == -6900) {
            exceptionCode = new ParseExceptionCode();
        }
        return exceptionCode.toErrorCode(cause);
    }

    public int getCode(){
        return(this.code);
    }

    public static boolean isKnownCode(int code) {
        return (BussExceptionCode.isBussError(code) ||
                IoExceptionCode.isIoError(code) ||
                ParseExceptionCode.isParseError(code) ||
                UnknownExceptionCode.isUnknownError(code)
        );
    }

}
