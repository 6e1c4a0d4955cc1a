/*
 * An AspectJ around-closure that unpacks its stored arguments and calls
 * ImageLoaderUtils.loadAnyImage_aroundBody14 when the advice proceeds.
 */
package com.prirarix.yunjicore.image.loader;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageLoaderUtils$AjcClosure15 extends AroundClosure {
    public ImageLoaderUtils$AjcClosure15(Object[] args) { super(args); }
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        // Arguments are read by position: ImageView, an untyped model object, an int unboxed
        // through Conversions, the request listener, then the join point.
        ImageLoaderUtils.loadAnyImage_aroundBody14((ImageView)state[0],state[1],Conversions.intValue(state[2]),(RequestListener)state[3],(JoinPoint) state[4]);
        return null; }
}
