// Stand-in for Tencent COS SDK's CosXmlRequest (not served by Maven Central): a request with its credentials.
package com.tencent.cos.xml.model;

import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

public abstract class CosXmlRequest {

    private SessionQCloudCredentials credential;

    public void setCredential(SessionQCloudCredentials credential) {
        this.credential = credential;
    }

    public SessionQCloudCredentials getCredential() {
        return credential;
    }
}
