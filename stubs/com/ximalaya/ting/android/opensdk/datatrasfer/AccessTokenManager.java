// Stand-in for the Ximalaya open SDK's signed-in state (not served by Maven Central): keeps the token through AccessTokenKeeper.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.utils.AccessTokenKeeper;

public class AccessTokenManager {

    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    public static AccessTokenManager getInstanse() {
        return INSTANCE;
    }

    public void setAccessTokenAndUidByThirdType(String token, long expiresAt, String thirdUid, String thirdToken) {
        if (CommonRequest.getInstanse().getContext() != null) {
            AccessTokenKeeper.writeAccessToken(CommonRequest.getInstanse().getContext(), new XmlyAuth2AccessToken(token, expiresAt));
        }
    }

    /** Signing out needs no service; the caller clears the kept token. */
    public void loginOut(ILoginOutCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
