/*
 * Wraps an ACT_MyShopBrandItems page's cleanup so RenderAspect can run it: run reads the page and
 * join point from the captured state and calls releaseOnDestroy.
 */
package com.prirarix.obleto.activity.myshop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_MyShopBrandItems$AjcClosure1 extends AroundClosure {
    public ACT_MyShopBrandItems$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_MyShopBrandItems.releaseOnDestroy((ACT_MyShopBrandItems) state[0], (JoinPoint) state[1]);
        return null;
    }
}
