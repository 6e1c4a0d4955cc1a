/*
 * Holds onDestroy's arguments for the around advice; run takes the activity and join point from
 * its state and calls handleDestroyAdvice.
 */
package com.obleto.prirarix.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_AccountLogin$AjcClosure3 extends AroundClosure {
	public ACT_AccountLogin$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ACT_AccountLogin.handleDestroyAdvice((ACT_AccountLogin)state[0], (JoinPoint)state[1]);
		return null;
	}
}
