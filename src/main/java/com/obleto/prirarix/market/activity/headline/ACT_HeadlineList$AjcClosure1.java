/*
 * Around-closure holding the activity and join point in its state array; running it calls
 * ACT_HeadlineList.onDestroyAdvice with them and returns null.
 */
package com.obleto.prirarix.market.activity.headline;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_HeadlineList$AjcClosure1 extends AroundClosure {  public ACT_HeadlineList$AjcClosure1(Object[] args) { super(args); }    @Override public Object run(Object[] args) { Object[] state = (Object[])this.state; ACT_HeadlineList.onDestroyAdvice((ACT_HeadlineList) state[0], (JoinPoint) state[1]); return null;  }}
