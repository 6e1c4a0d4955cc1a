/*
 * Wraps the destroy logic of ACT_CloseAuthentication so an AspectJ around advice can run it: run
 * unpacks the activity and join point from state and calls disposeOnDestroy.
 */
package com.obleto.prirarix.user.activity.setting.account;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_CloseAuthentication$AjcClosure1 extends AroundClosure {
  public ACT_CloseAuthentication$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ACT_CloseAuthentication activity = (ACT_CloseAuthentication) state[0];
    ACT_CloseAuthentication.disposeOnDestroy(activity, (JoinPoint) state[1]); return null;
  }
}
