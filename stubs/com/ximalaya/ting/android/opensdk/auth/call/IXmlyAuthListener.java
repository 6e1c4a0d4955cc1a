// Stand-in for the Ximalaya open SDK's sign-in listener (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.auth.call;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

public interface IXmlyAuthListener {

    void onComplete(Bundle values);

    void onXmlyException(XmlyException e);

    void onCancel();
}
