/*
 * Lets RenderAspect run the body of PayDoneActivity's onCreate. run unpacks the state array as
 * activity, saved Bundle and join point, in that order, then calls onCreateBody and returns null.
 */
package com.obleto.prirarix.order.activity.pay;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayDoneActivity$AjcClosure1 extends AroundClosure {

	public PayDoneActivity$AjcClosure1(Object[] args) {

		super(args);

	}

	@Override
	public Object run(Object[] args) {

		Object[] state = this.state;

		PayDoneActivity activity = (PayDoneActivity)state[0];

		Bundle savedInstanceState = (Bundle)state[1];

		JoinPoint joinPoint = (JoinPoint)state[2];

		PayDoneActivity.onCreateBody(activity, savedInstanceState, joinPoint);

		return null;
	}
}
