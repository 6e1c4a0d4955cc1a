// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk, not served): the served open SDK's pay request under the old name.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
