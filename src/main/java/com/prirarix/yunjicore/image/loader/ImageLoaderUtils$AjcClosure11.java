/*
 * An AspectJ around-closure that unpacks its stored arguments and calls
 * ImageLoaderUtils.loadIntoTargetBody when the advice proceeds.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;

import com.bumptech.glide.request.target.CustomViewTarget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageLoaderUtils$AjcClosure11 extends AroundClosure {
    public ImageLoaderUtils$AjcClosure11(Object[] args) { super(args); }
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        // Arguments are read by position: Context, String, an int unboxed through Conversions, the
        // view target, then the join point. The casts depend on this exact order.
        ImageLoaderUtils.loadIntoTargetBody((Context)state[0],(String)state[1],Conversions.intValue(state[2]),(CustomViewTarget)state[3],(JoinPoint) state[4]);
        return null; }
}
