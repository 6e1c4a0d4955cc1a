// Stand-in for Tencent COS SDK's CosXmlServiceException (not served by Maven Central): an error answer of the service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
