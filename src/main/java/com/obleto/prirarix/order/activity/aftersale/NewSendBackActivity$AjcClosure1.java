/*
 * Carries the state for an AspectJ around advice on NewSendBackActivity.onCreate. run unpacks the
 * activity, the Bundle and the join point in the order onCreate packed them, then hands off to
 * proceedOnCreate.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewSendBackActivity$AjcClosure1 extends AroundClosure
{
  public NewSendBackActivity$AjcClosure1(Object[] state)
  {
    super(state);
  }

  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    NewSendBackActivity.proceedOnCreate((NewSendBackActivity)closureState[0], (Bundle)closureState[1], (JoinPoint)closureState[2]);
    return null;
  }
}
