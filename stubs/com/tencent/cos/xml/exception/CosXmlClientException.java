// Stand-in for Tencent COS SDK's CosXmlClientException (not served by Maven Central): a failure on the client side.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
