/*
 * Wraps the activity and its join point in an around closure, so running the closure calls the
 * static method that finishes onDestroy and dismisses the loading dialog.
 */
package com.obleto.prirarix.user.activity.realname;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_EditRealName$AjcClosure1 extends AroundClosure {
    public ACT_EditRealName$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_EditRealName.dismissLoadingOnDestroy((ACT_EditRealName) state[0], (JoinPoint) state[1]);
        return null;
    }
}
