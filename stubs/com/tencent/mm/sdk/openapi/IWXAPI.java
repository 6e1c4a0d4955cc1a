// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served): the same calls as the served open SDK's IWXAPI, under the old name.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI extends com.tencent.mm.opensdk.openapi.IWXAPI {
}
