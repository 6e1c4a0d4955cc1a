/*
 * Closure that calls RNUtils.flushLog with the join point held in state[0]; endLog hands it to the
 * aspect's around handler.
 */
package com.obleto.prirarix.rn.hotupdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class RNUtils$AjcClosure1 extends AroundClosure {
        public RNUtils$AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            RNUtils.flushLog((JoinPoint)this.state[0]);
            return null;
        }
    }
