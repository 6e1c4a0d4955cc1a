/*
 * Around-closure whose state array holds the activity and its join point; run passes both to
 * ACT_OcrRealName.onDestroyBody and returns null.
 */
package com.obleto.prirarix.user.activity.realname;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_OcrRealName$AjcClosure1  extends AroundClosure {

    public ACT_OcrRealName$AjcClosure1(Object[] args) {
    super(args);
    }

    @Override
    public Object run(Object[] args) {
    Object[] state = ((Object[])this.state);
    ACT_OcrRealName.onDestroyBody((ACT_OcrRealName)state[0], (JoinPoint)state[1] );
    return null;
    }
}
