// Stand-in for the Ximalaya open SDK's sign-out callback (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface ILoginOutCallBack {

    void onSuccess();

    void onFail(int code, String message);
}
