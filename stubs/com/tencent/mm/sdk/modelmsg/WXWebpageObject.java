// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk, not served): the served open SDK's web page object under the old name.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
    public WXWebpageObject() {
        super();
    }

    public WXWebpageObject(String url) {
        super(url);
    }
}
