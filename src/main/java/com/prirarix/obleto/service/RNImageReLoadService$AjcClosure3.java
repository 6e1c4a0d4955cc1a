/*
 * Around-closure whose state holds the service and a join point; run ignores its arguments, passes
 * the state to RNImageReLoadService.clearFrescoCache and returns null.
 */
package com.prirarix.obleto.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RNImageReLoadService$AjcClosure3 extends AroundClosure {
    public RNImageReLoadService$AjcClosure3(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objs = this.state;
        RNImageReLoadService.clearFrescoCache((RNImageReLoadService) objs[0], (JoinPoint) objs[1]);
        return null;
    }
}
