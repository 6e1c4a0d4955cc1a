/*
 * Lets the catch-exception advice run the page-load body: run unpacks the activity, page id, point
 * id, extra map and join point from its stored state into HeadLineActivity.trackPageLoad.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeadLineActivity$AjcClosure1 extends AroundClosure {
    public HeadLineActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HeadLineActivity.trackPageLoad((HeadLineActivity)state[0], (String)state[1], (String)state[2], (Map)state[3], (JoinPoint)state[4]);
        return null;
    }
}
