/*
 * Holds the arguments shareFriendCircle packed. When SecureAspectJ's around advice proceeds, it
 * unpacks the context, image list, text and join point to run shareFriendCircleBody.
 */
package com.obleto.foundlib.utils;

import android.content.Context;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MultipleShareUtils$AjcClosure3 extends AroundClosure {
    public MultipleShareUtils$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MultipleShareUtils.shareFriendCircleBody((Context) state[0], (List) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
