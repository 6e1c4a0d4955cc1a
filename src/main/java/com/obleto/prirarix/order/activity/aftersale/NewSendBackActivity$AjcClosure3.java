/*
 * Carries the state for an AspectJ around advice on NewSendBackActivity.onDestroy. run unpacks the
 * activity and the join point and hands off to proceedOnDestroy.
 */
package com.obleto.prirarix.order.activity.aftersale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewSendBackActivity$AjcClosure3 extends AroundClosure
{
  public NewSendBackActivity$AjcClosure3(Object[] state)
  {
    super(state);
  }

  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    NewSendBackActivity.proceedOnDestroy((NewSendBackActivity)closureState[0], (JoinPoint)closureState[1]);
    return null;
  }
}
