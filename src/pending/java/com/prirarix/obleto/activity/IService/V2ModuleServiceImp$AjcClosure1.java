package com.prirarix.obleto.activity.IService;

import android.app.Activity;
import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as service, activity, WebView, string and join point, then calls
 * openTryoutsSpecialRemind. The array order must match the caller's.
 */
public class V2ModuleServiceImp$AjcClosure1 extends AroundClosure {
    public V2ModuleServiceImp$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((V2ModuleServiceImp)state[0]).openTryoutsSpecialRemind((Activity)state[1],(WebView)state[2],(String)state[3]);
        return null;
    }
}
