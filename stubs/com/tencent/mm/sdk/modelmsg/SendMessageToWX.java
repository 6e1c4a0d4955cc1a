// Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk, not served): the served open SDK's share request (and its scenes) under the old name, taking the old message type.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class SendMessageToWX {
    public static class Req extends com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req {
        /** The message in the old type; it is handed to the open SDK's request when checked or sent. */
        public WXMediaMessage message;

        private void syncMessage() {
            super.message = message == null ? null : message.toOpenSdk();
        }

        @Override
        public boolean checkArgs() {
            syncMessage();
            return super.checkArgs();
        }

        @Override
        public void toBundle(Bundle bundle) {
            syncMessage();
            super.toBundle(bundle);
        }
    }
}
