/*
 * Closure built by MineAdviserRunnable.run. Its state holds the runnable at index 0 and the
 * JoinPoint at index 1, and run calls MineAdviserRunnable.invokeShowMyAdviser with them and
 * returns null.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineAdviserRunnableClosure extends AroundClosure {
  public MineAdviserRunnableClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    Object target = state[0];
    JoinPoint joinPoint = (JoinPoint) state[1];
    MineAdviserRunnable.invokeShowMyAdviser((MineAdviserRunnable) target, joinPoint);
    return null;
  }
}
