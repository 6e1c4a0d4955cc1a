/*
 * Around-advice closure that runs ACT_ItemDetailMatter's onCreate body with the values packed into
 * state when the render aspect proceeds.
 */
package com.obleto.found.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_ItemDetailMatter$AjcClosure1 extends AroundClosure {
    public ACT_ItemDetailMatter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Unpacks state in the order onCreate packs it (activity, bundle, join point); the args
        // parameter is ignored.
        Object[] state = this.state;
        ACT_ItemDetailMatter.onCreateAdvice((ACT_ItemDetailMatter) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
