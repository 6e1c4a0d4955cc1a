package com.prirarix.yunjicore.hook;

import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.XAOP;

public class AopErrorHandler {
    private static final String TAG = "AopErrorHandler";

    public static Object errorHandler( Throwable e){
        // Without XAOP.b() the throwable is only logged and null is returned to the intercepted
        // call.
        if(XAOP.b() != null) {
            return XAOP.b().a("",e);
        }else{
            YjLog.appInfoLog(TAG,e);
            return null;
        }
    }
}
