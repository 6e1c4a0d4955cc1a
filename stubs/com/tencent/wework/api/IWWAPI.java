// Stand-in for the WeCom (WeWork) SDK's IWWAPI (not on Maven Central): registers the app and sends messages to the WeCom app.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message);
}
