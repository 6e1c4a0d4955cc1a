/*
 * Around closure whose run takes the activity and the join point from its state array, in that
 * order, and performs the activity's destroy cleanup.
 */
package com.obleto.prirarix.market.activity.headline;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_ArticleDetail.cleanupOnDestroy((ACT_ArticleDetail) state[0], (JoinPoint) state[1]);
        return null;
    }
}
