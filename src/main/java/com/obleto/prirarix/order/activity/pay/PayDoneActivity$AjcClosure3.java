/*
 * Lets RenderAspect run the body of PayDoneActivity's onDestroy. run reads the activity and join
 * point from state slots 0 and 1 and calls onDestroyBody.
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayDoneActivity$AjcClosure3 extends AroundClosure {

	public PayDoneActivity$AjcClosure3(Object[] args) {

		super(args);

	}

	@Override
	public Object run(Object[] args) {

		Object[] state = this.state;

		PayDoneActivity activity = (PayDoneActivity)state[0];

		JoinPoint joinPoint = (JoinPoint)state[1];

		PayDoneActivity.onDestroyBody(activity, joinPoint);

		return null;
	}
}
