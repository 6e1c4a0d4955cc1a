/*
 * Wraps an activity instance and its join point as an AspectJ around closure; run() performs the
 * activity's destroy work through dismissDialogOnDestroy and returns null.
 */
package com.obleto.live.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_WhoCanLookLive$AjcClosure1 extends AroundClosure {
  public ACT_WhoCanLookLive$AjcClosure1(Object[] state) {
    super(state);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The state array order is fixed: the activity at index 0 and its JoinPoint at index 1, as
    // onDestroy fills it.
    ACT_WhoCanLookLive.dismissDialogOnDestroy((ACT_WhoCanLookLive)state[0], (JoinPoint)state[1]);
    return null;
  }
}
