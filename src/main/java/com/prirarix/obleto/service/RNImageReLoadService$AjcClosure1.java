/*
 * Around-closure holding a context and a join point in its state array; run ignores its arguments,
 * calls RNImageReLoadService.startReloadService with that state and returns null.
 */
package com.prirarix.obleto.service;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RNImageReLoadService$AjcClosure1 extends AroundClosure {
    public RNImageReLoadService$AjcClosure1(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objs = this.state;
        RNImageReLoadService.startReloadService((Context) objs[0], (JoinPoint) objs[1]);
        return null;
    }
}
