/*
 * Closure handed to RenderAspect for onDestroy; run reads the activity and join point from state
 * and calls proceedOnDestroy, returning null.
 */
package com.obleto.live.activity;

public class ACT_LivePlay$AjcClosure5 extends org.aspectj.runtime.internal.AroundClosure {

  public ACT_LivePlay$AjcClosure5(Object[] args) {
    super(args);
  }

  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = (Object[]) this.state;
    com.obleto.live.activity.ACT_LivePlay.proceedOnDestroy((com.obleto.live.activity.ACT_LivePlay) state[0], (org.aspectj.lang.JoinPoint) state[1]);
    return null;
  }

}
