// Stand-in for the Weibo SDK's WbShareHandler (not on Maven Central): hands a post to the Weibo app when it is installed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // clientOnly is ignored: without the Weibo app this returns silently, while the real SDK
        // shares through a web page when clientOnly is false.
        if (!registered || message == null || !WbSdk.isWbInstall(activity)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (message.textObject != null && message.textObject.text != null) {
            text.append(message.textObject.text);
        }
        if (message.mediaObject != null && message.mediaObject.actionUrl != null) {
            text.append(text.length() > 0 ? "\n" : "").append(message.mediaObject.actionUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WbSdk.WEIBO_PACKAGE);
        intent.setType(message.imageObject != null ? "image/*" : "text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (message.imageObject != null) {
            intent.putExtra("imageData", message.imageObject.imageData);
        }
        activity.startActivity(intent);
    }
}
