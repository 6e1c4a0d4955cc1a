/*
 * Around closure that stores the splash screen and its join point as state. `run` ignores its
 * arguments and calls `onDestroyAdvice` with `state[0]` and `state[1]`, returning null.
 */
package com.prirarix.obleto.activity.welcome;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashScreenDestroyClosure extends AroundClosure {
    public SplashScreenDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        com.prirarix.obleto.activity.welcome.ACT_SplashScreen.onDestroyAdvice((ACT_SplashScreen)state[0],(JoinPoint) state[1] );
        return null;
    }
}
