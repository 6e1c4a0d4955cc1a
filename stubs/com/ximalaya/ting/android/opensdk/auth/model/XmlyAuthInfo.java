// Stand-in for the Ximalaya open SDK's sign-in settings (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

public class XmlyAuthInfo {

    public final String appKey;
    public final String packId;
    public final String redirectUrl;

    public XmlyAuthInfo(Context context, String appKey, String packId, String redirectUrl, String scope) throws XimalayaException {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl)) {
            throw new XimalayaException("app key and redirect url are required");
        }
        this.appKey = appKey;
        this.packId = packId;
        this.redirectUrl = redirectUrl;
    }
}
