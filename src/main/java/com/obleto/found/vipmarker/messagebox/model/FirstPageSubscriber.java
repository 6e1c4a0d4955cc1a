/*
 * Turns a message-box JSON reply into a MessageBoxCallback call: the reply is parsed as
 * MessageBoxDirResponse, and its list and total count are passed on with a max id of 0. Error
 * replies that reach doNextError become onLoadFailed. Stream errors are left to
 * BaseJsonSubscriber's own onError, which this class does not override.
 */
package com.obleto.found.vipmarker.messagebox.model;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.bo.MessageBoxDirResponse;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class FirstPageSubscriber extends BaseJsonSubscriber<String> {
    /**
     * Must be assigned before the subscription delivers anything, because every handler calls it
     * without a null check.
     */
    public MessageModel.MessageBoxCallback callback;

    @Override
    public void doNext(JSONObject jsonObject) {
        if (null != jsonObject) {
            // A null or empty reply skips both callback methods.
            if (!StringUtils.isNullOrEmpty(jsonObject.toString())) {
                try {
                    MessageBoxDirResponse result = GsonUtils.fromJson(jsonObject.toString(), MessageBoxDirResponse.class);
                    // If parsing or onLoaded throws, the catch reports and prints the exception,
                    // and the callback receives neither onLoaded nor onLoadFailed.
                    callback.onLoaded(result.getMessageList(), result.getTotalCount(), 0);
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint,this,null,e));
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void doNextError(int code, String message) {
        callback.onLoadFailed();
    }


    public static JoinPoint.StaticPart catchPoint;

    static {
        Factory factory = new Factory("MessageModel.java", FirstPageSubscriber.class);
        catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel$1", "java.lang.Exception", "e"), 87);
    }
}
