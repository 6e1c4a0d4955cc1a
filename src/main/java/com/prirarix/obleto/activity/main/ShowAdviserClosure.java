/*
 * Closure built by MineFragment.showMyAdviser. Its state holds the fragment, then the JoinPoint,
 * and run passes both to MineFragment.showTeacherCardBody and returns null.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowAdviserClosure extends AroundClosure {
  public ShowAdviserClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    Object target = state[0];
    JoinPoint joinPoint = (JoinPoint) state[1];
    MineFragment.showTeacherCardBody((MineFragment) target, joinPoint);
    return null;
  }
}
