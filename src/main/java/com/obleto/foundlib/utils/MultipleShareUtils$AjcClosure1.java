/*
 * Holds the arguments shareFriend packed. When SecureAspectJ's around advice proceeds, it unpacks
 * the context, image list, text and join point to run shareFriendBody.
 */
package com.obleto.foundlib.utils;

import android.content.Context;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MultipleShareUtils$AjcClosure1 extends AroundClosure {
    public MultipleShareUtils$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MultipleShareUtils.shareFriendBody((Context) state[0], (List) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
