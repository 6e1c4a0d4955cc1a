// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk, not served): the served open SDK's sign-in request under the old name.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
    public static class Req extends com.tencent.mm.opensdk.modelmsg.SendAuth.Req {
    }
}
