/*
 * Parses a message-box JSON reply into MessageBoxDirResponse and hands its message list, total
 * count and max id to MessageBoxCallback.onLoaded. Server error replies and stream errors both map
 * to onLoadFailed, and their code and message are dropped.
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

class LatestMaxIdSubscriber extends BaseJsonSubscriber<String> {
    /**
     * Has to be set before subscribing, because each handler dereferences it directly.
     */
    public MessageModel.MessageBoxCallback callback;

    @Override
    public void doNext(JSONObject jsonObject) {
        if (null != jsonObject) {
            // A null reply or one whose text is empty produces no callback at all.
            if (!StringUtils.isNullOrEmpty(jsonObject.toString())) {
                try {
                    MessageBoxDirResponse result = GsonUtils.fromJson(jsonObject.toString(), MessageBoxDirResponse.class);
                    callback.onLoaded(result.getMessageList(), result.getTotalCount(), result.getMaxId());
                } catch (Exception e) {
                    // Exceptions from parsing or from onLoaded are logged through TryCatchAspect
                    // and printed; onLoadFailed is not called for them.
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

    @Override
    public void onError(Throwable e) {
        callback.onLoadFailed();
    }


    public static JoinPoint.StaticPart catchPoint;

    static {
        Factory factory = new Factory("MessageModel.java", LatestMaxIdSubscriber.class);
        // Built once when the class loads: the static join point describing this catch clause,
        // which TryCatchAspect receives with each caught exception.
        catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel$9", "java.lang.Exception", "e"), 275);
    }
}
