/*
 * Lets AspectJ around advice proceed with ACT_Main.showLatestMessage, taking the activity from
 * state slot 0 and the two arguments from slots 1 and 2.
 */
package com.prirarix.obleto.activity.main;

import com.obleto.prirarix.personalized.bo.LatestMessageBo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ACT_Main$AjcClosure7 extends AroundClosure {
  public ACT_Main$AjcClosure7(Object[] state) {
    super(state);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((ACT_Main)state[0]).showLatestMessage((LatestMessageBo)state[1], Conversions.booleanValue(state[2]));
    return null;
  }
}
