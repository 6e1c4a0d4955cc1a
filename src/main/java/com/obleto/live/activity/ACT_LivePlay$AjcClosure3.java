/*
 * Closure handed to SecureAspectJ for onNewIntent; run reads the activity, intent and join point
 * from state, in that order, and calls proceedOnNewIntent, returning null.
 */
package com.obleto.live.activity;

public class ACT_LivePlay$AjcClosure3 extends org.aspectj.runtime.internal.AroundClosure {

  public ACT_LivePlay$AjcClosure3(Object[] args) {
    super(args);
  }

  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = (Object[]) this.state;
    com.obleto.live.activity.ACT_LivePlay.proceedOnNewIntent((com.obleto.live.activity.ACT_LivePlay) state[0], (android.content.Intent) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }

}
