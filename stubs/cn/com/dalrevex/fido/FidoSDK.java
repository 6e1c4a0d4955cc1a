// Stand-in for the FIDO UAF client SDK (vendor SDK, not served): a device with no authenticator; every operation reports an error code.
package cn.com.dalrevex.fido;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;

public class FidoSDK {
    /** Error codes the callers read from the message data under "ERROR". */
    public static final short ERROR_NO_AUTHENTICATOR = 0x05;
    public static final short ERROR_HARDWARE_NOT_SUPPORTED = 0x22;

    private static FidoSDK instance;

    public static synchronized FidoSDK getInstance(Context context) {
        if (instance == null) {
            instance = new FidoSDK();
        }
        return instance;
    }

    /** Looks for authenticators matching the policy; with none here, the error handler gets "hardware not supported". */
    public void discover(String policy, Handler resultHandler, Handler errorHandler) {
        sendError(errorHandler, ERROR_HARDWARE_NOT_SUPPORTED);
    }

    /** Checks whether a request can be served; the handler gets "no authenticator". */
    public void checkPolicy(UAFMessage message, Handler handler) {
        sendError(handler, ERROR_NO_AUTHENTICATOR);
    }

    /** Runs a registration, authentication or deregistration request; with no authenticator it fails. */
    public void processUAFOperation(UAFMessage message, Handler resultHandler, Handler errorHandler) {
        sendError(errorHandler, ERROR_NO_AUTHENTICATOR);
    }

    public void release() {
    }

    private static void sendError(Handler handler, short code) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler);
        Bundle data = new Bundle();
        data.putShort("ERROR", code);
        data.putShort("transactionStatus", (short) 0);
        msg.setData(data);
        msg.sendToTarget();
    }
}
