/*
 * Observer base for BaseYJBo responses that reduces every outcome to doNext or doNextError. A
 * non-null item with error code 0 goes to doNext. A nonzero code passes the item's own code and
 * message on, a null item gives code -1, and stream errors give the ServiceException code or 6600.
 * subYJ wraps a source in an Observable and subscribes this instance with I/O and main-thread
 * schedulers.
 */
package com.obleto.prirarix.base.rxutil;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.base.BaseYJBizExceptionDeal;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.Exception.ServiceException;

import org.aspectj.lang.JoinPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseYJSubscriber<T extends BaseYJBo> extends BaseObserver<BaseYJBo> {
    private static JoinPoint.StaticPart exceptionPoint =  null;
    public BaseYJSubscriber() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        // Blanked outside debug builds, so only debug builds pass the exception text on to
        // subclasses.
        if (!Cxt.isDebug()) msg = "";
        try {
            if (t instanceof ServiceException) {
                doNextError(((ServiceException) t).getCode(), msg);
            } else {
                doNextError(6600, msg);
            }
        } catch (Exception e) {
            // A failure thrown by doNextError is reported and logged here rather than propagated.
            JoinPoint joinPoint = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
            LogUtils.setLog(e);
        }
    }


    @Override
    public void onNext(BaseYJBo bo) {
        // Example: an item with error code 3 and message m calls doNextError(3, m); a null item
        // calls doNextError with -1 without reaching the cast.
        if (bo != null) {
            if (bo.getErrorCode() == 0) {
                doNext((T) bo);
            } else {
                doNextError(bo.getErrorCode(), bo.getErrorMessage());
            }
        } else {
            doNextError(-1, "callback data is null");
        }
    }

    /**
     * Runs the request that source makes on the I/O thread and answers this subscriber on the main
     * thread.
     */
    public void subYJ(ObservableOnSubscribe<T> source) {
        Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    /**
     * 处理当前数据
     */
    public abstract void doNext(T t);

    /**
     * 处理当前数据错误,比如，服务异常，超时，
     */
    public abstract void doNextError(int code, String errorMsg);

    private BaseYJBizExceptionDeal bizExceptionDeal = new BaseYJBizExceptionDeal();

    /**
     * Called once from the static block to build the handler static part that onError uses.
     */
    private static void preClinit() {
        Factory factory = new Factory("BaseYJSubscriber.java", BaseYJSubscriber.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.rxutil.BaseYJSubscriber", "java.lang.Exception", "e1"), 37);
    }
    static{
        preClinit();
    }
}
