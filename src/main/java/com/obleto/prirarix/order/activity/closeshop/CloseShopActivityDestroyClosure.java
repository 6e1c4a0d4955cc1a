/*
 * Wraps the activity and its join point so that RenderAspect can later run the real destroy; run
 * passes both stored values to runOnDestroy.
 */
package com.obleto.prirarix.order.activity.closeshop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseShopActivityDestroyClosure extends AroundClosure {
    public CloseShopActivityDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CloseShopActivity.runOnDestroy((CloseShopActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
