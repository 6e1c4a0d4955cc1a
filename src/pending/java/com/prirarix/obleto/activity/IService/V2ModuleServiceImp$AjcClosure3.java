package com.prirarix.obleto.activity.IService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as service and join point, then calls uploadLocalLog. The array order must
 * match the caller's.
 */
public class V2ModuleServiceImp$AjcClosure3 extends AroundClosure {
    public V2ModuleServiceImp$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((V2ModuleServiceImp)state[0]).uploadLocalLog();
        return null;
    }
}
