/*
 * Holds onCreate's arguments for the around advice; run takes the activity, saved bundle and join
 * point from its state array and passes them to handleCreateAdvice.
 */
package com.obleto.prirarix.login;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_AccountLogin$AjcClosure1 extends AroundClosure {
	public ACT_AccountLogin$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ACT_AccountLogin.handleCreateAdvice((ACT_AccountLogin)state[0], (Bundle)state[1], (JoinPoint)state[2]);
		return null;
	}
}
