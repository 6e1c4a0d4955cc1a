package com.prirarix.yunjicore.hook;

import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.XAOP;

public class AopErrorHandler {
    private static final String TAG = "AopErrorHandler";

    public static Object errorHandler( Throwable e){
        // Without XAOP.getErrorHandler() the throwable is only logged and null is returned to the intercepted
        // call.
        if(XAOP.getErrorHandler() != null) {
            return XAOP.getErrorHandler().handleThrowable("",e);
        }else{
            YjLog.appInfoLog(TAG,e);
            return null;
        }
    }
}
