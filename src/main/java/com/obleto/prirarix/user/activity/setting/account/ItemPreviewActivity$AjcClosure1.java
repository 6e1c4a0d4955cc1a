/*
 * Wraps ItemPreviewActivity's teardown as a closure: run unpacks the activity and join point from
 * state and calls destroyWebView with them.
 */
package com.obleto.prirarix.user.activity.setting.account;

public class ItemPreviewActivity$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
	public ItemPreviewActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = ((Object[])this.state);
		ItemPreviewActivity.destroyWebView((((ItemPreviewActivity)state[0])), (org.aspectj.lang.JoinPoint)state[1]);
		return null;}
}
