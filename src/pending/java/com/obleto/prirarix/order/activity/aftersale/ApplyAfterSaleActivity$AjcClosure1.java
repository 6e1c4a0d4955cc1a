/*
 * Holds the state of one around-advice call. run takes the activity from slot 0 and the join point
 * from slot 1, passes them to ApplyAfterSaleActivity.destroyEditor, and returns null.
 */
package com.obleto.prirarix.order.activity.aftersale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApplyAfterSaleActivity$AjcClosure1 extends AroundClosure { 
public ApplyAfterSaleActivity$AjcClosure1(Object[] args) { 
super(args); 
} 
public java.lang.Object run(Object[] args) { 
Object[] state = (Object[]) getState(); 
{
   ApplyAfterSaleActivity.destroyEditor((ApplyAfterSaleActivity)state[0],(JoinPoint) state[1]); 
return null;
}
} 
}
