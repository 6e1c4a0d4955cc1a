// Stand-in for the Ximalaya open SDK's sign-in (not served by Maven Central): the sign-in service cannot be reached here, so every attempt fails.
package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

public class XmlySsoHandler {

    public XmlySsoHandler(Activity activity, XmlyAuthInfo authInfo) {
    }

    public void authorizeByThird(String thirdUid, String thirdToken, IXmlyAuthListener listener) {
        listener.onXmlyException(new XmlyException("sign-in service unavailable"));
    }
}
