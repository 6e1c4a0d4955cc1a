/*
 * Observer base for responses already parsed into BaseYJBo objects. onNext sends an item to doNext
 * when its error code is 0 and to doNextErrorData otherwise, so subclasses receive the whole
 * failed object rather than only its code and message. Stream errors go to doNextError as in the
 * other subscribers.
 */
package com.obleto.prirarix.base.rxutil;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.base.BaseYJBizExceptionDeal;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.Exception.ServiceException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类描述：基本的网络请求数据
 */
public abstract class BaseYJDataSubscriber<T extends BaseYJBo> extends BaseObserver<BaseYJBo> {
    public static JoinPoint.StaticPart exceptionPoint =  null;


    public BaseYJDataSubscriber() {

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        // The message is cleared outside debug builds, and errors that are not a ServiceException
        // get code 6600.
        if (!Cxt.isDebug()) msg = "";
        try {
            if (t instanceof ServiceException) {
                doNextError(((ServiceException) t).getCode(), msg);
            } else {
                doNextError(6600, msg);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
            LogUtils.setLog(e);
        }
    }


    @Override
    public void onNext(BaseYJBo bo) {
        // The casts to T are unchecked, so a BaseYJBo of another subtype fails only where the
        // subclass uses it as T.
        if (bo.getErrorCode() == 0) {
            doNext((T) bo);
        } else {
            doNextErrorData((T) bo);
        }
    }

    /**
     * 处理当前数据
     */
    public abstract void doNext(T t);
    /**
     * 处理当前数据错误，该数据errorCode不为0
     */
    public abstract void doNextErrorData(T t);
    /**
     * 处理当前数据错误,比如，服务异常，超时，
     */
    public abstract void doNextError(int code, String errorMsg);

    public BaseYJBizExceptionDeal bizExceptionDeal = new BaseYJBizExceptionDeal();

    /**
     * Run by the static block so that exceptionPoint is set before onError can need it.
     */
    public static void preClinit() {
        Factory factory = new Factory("BaseYJDataSubscriber.java", BaseYJDataSubscriber.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.rxutil.BaseYJDataSubscriber", "java.lang.Exception", "e1"), 37);

    }
    static {
        preClinit();
    }
}
