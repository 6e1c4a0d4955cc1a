/*
 * Sorts each response or failure into one of two subclass callbacks. A response with error code 0
 * goes to doNext, cast unchecked to T; a non-zero code or a null response goes to handleError with
 * 200 as the first code. A ServiceException passes its code as both codes and any other throwable
 * 6600; the message is filled only in debug builds, and an exception from handleError there is
 * logged, not rethrown.
 */
package com.obleto.prirarix.item.comm;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.BaseYJBizExceptionDeal;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.log.YjLog;

public abstract class HomeApmBaseSubscriber<T extends BaseYJBo> extends BaseObserver<BaseYJBo>{

    public BaseYJBizExceptionDeal bizExceptionDeal = new BaseYJBizExceptionDeal();

    /**
     * Completion needs no handling.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        String msg = "";
        if(Cxt.isDebug()){
            msg = e.getMessage();
        }

        try{
            if(e instanceof ServiceException){
                ServiceException ex = (ServiceException)e;
                handleError(ex.getCode(),ex.getCode(),msg);
            }else{
                handleError(6600,6600,msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            YjLog.appInfoLog("HomeApmBaseSubscriber",ex);
        }
    }

    @Override
    public void onNext(BaseYJBo baseYJBo) {
        if(baseYJBo != null){
            if(baseYJBo.getErrorCode() == 0){
                doNext((T) baseYJBo);
            }else{
                handleError(200, baseYJBo.getErrorCode(), baseYJBo.getErrorMessage());
            }
        } else {
            handleError(200, -6900, "callback data is null");
        }
    }

    public abstract void doNext(T t);

    public abstract void handleError(int code, int errorCode, String msg);
}
