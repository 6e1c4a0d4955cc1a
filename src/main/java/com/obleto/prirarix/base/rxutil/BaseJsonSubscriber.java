/*
 * Observer base for responses that arrive as JSON text. onNext parses each item into a JSONObject,
 * reads a status code and a message from it, and calls doNext when the code is 0 or doNextError
 * otherwise. Stream errors also reach doNextError, with the message blanked outside debug builds.
 * Exceptions in either path are reported to TryCatchAspect, and a failed parse or a throwing
 * doNext inside onNext is turned into an onError call.
 */
package com.obleto.prirarix.base.rxutil;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.base.BaseYJBizExceptionDeal;
import com.obleto.prirarix.bsnet.Exception.ServiceException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 类描述：网络基类
 */


public abstract class BaseJsonSubscriber<T> extends BaseObserver<T> {
    private final String CODE = "code";
    private final String ERROR_CODE = "errorCode";
    private final String ERROR_MESSAGE = "errorMessage";
    private final String ERROR_MSG = "msg";
    private static JoinPoint.StaticPart onErrorExceptionPoint = null;
    private static JoinPoint.StaticPart onNextExceptionPoint =  null;


    public BaseJsonSubscriber() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 处理当前数据
     */
    public abstract void doNext(JSONObject jsonObject);

    /**
     * 处理错误码及错误信息
     */
    public abstract void doNextError(int code, String errorMsg);

    /**
     * 当数据失败时调用
     */
    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        // Outside debug builds the exception text is replaced by an empty string before subclasses
        // see it.
        if (!Cxt.isDebug()) msg = "";
        try {
            if (t instanceof ServiceException) {
                // A ServiceException supplies its own code; any other Throwable is reported with
                // the fixed code 6600.
                doNextError(((ServiceException) t).getCode(), msg);
            } else {
                doNextError(6600, msg);
            }
        } catch (Exception e) {
            // A throw from the subclass's doNextError is caught here, reported and logged, so it
            // does not leave onError.
            JoinPoint joinPoint = Factory.makeJP(onErrorExceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
            LogUtils.setLog(e);
        }
    }

    @Override
    public void onNext(T o) {
        try {
            // The cast assumes each item is a String; any other type throws ClassCastException,
            // which the catch routes to onError.
            JSONObject data = new JSONObject((String) o);
            // With both keys present, "code" wins because it is read second, and "msg" likewise
            // wins over "errorMessage". Example: {"code":0,"errorCode":5} goes to doNext. With
            // neither code key, errorCode stays -1 and the response goes to doNextError.
            int errorCode = -1;
            if (data.has(ERROR_CODE)) {
                errorCode = data.getInt(ERROR_CODE);
            }
            if (data.has(CODE)) {
                errorCode = data.getInt(CODE);
            }
            String errorMsg = "";
            if (data.has(ERROR_MESSAGE)) {
                errorMsg = data.getString(ERROR_MESSAGE);
            }
            if (data.has(ERROR_MSG)) {
                errorMsg = data.getString(ERROR_MSG);
            }
            if (errorCode == 0) {
                doNext(data);
            } else {
                doNextError(errorCode, errorMsg);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(onNextExceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            // For a parse failure such as JSONException, onError ends in doNextError with code
            // 6600.
            onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Run from the static block so that both handler static parts exist before any instance
     * reports an exception.
     */
    private static void preClinit() {
        Factory factory = new Factory("BaseJsonSubscriber.java", BaseJsonSubscriber.class);
        onErrorExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.rxutil.BaseJsonSubscriber", "java.lang.Exception", "e1"), 43);
        onNextExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.rxutil.BaseJsonSubscriber", "java.lang.Exception", "e"), 86);
    }

    static {
        preClinit();
    }

    private BaseYJBizExceptionDeal bizExceptionDeal = new BaseYJBizExceptionDeal();
}
