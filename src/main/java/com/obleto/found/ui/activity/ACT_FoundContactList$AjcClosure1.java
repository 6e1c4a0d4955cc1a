/*
 * An AspectJ around-closure that holds the activity and its join point in its state array and,
 * when run, calls the activity's runOnDestroyAdvice and returns null.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_FoundContactList$AjcClosure1 extends AroundClosure {
	public ACT_FoundContactList$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ACT_FoundContactList.runOnDestroyAdvice((ACT_FoundContactList)state[0],(JoinPoint)state[1]);
		return null;
	}
}
