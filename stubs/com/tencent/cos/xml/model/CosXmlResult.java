// Stand-in for Tencent COS SDK's CosXmlResult (not served by Maven Central): the answer to a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
