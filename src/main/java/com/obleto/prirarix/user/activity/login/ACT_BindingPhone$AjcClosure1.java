/*
 * Holds the activity and its join point in the closure state array; when run, it passes both to
 * ACT_BindingPhone.onDestroyCleanup and returns null.
 */
package com.obleto.prirarix.user.activity.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_BindingPhone$AjcClosure1 extends AroundClosure {
    public ACT_BindingPhone$AjcClosure1(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 is the activity and slot 1 its join point, the same order the array is built in
        // ACT_BindingPhone.onDestroy.
        Object[] state = this.state;
        ACT_BindingPhone objThis = (ACT_BindingPhone) state[0];
        JoinPoint thisJoinPoint = (JoinPoint) state[1];
        ACT_BindingPhone.onDestroyCleanup(objThis, thisJoinPoint);
        return null;
    }
}
