/*
 * Holds the activity's real destroy step as an AspectJ around-closure, so RenderAspect's advice
 * can run it by calling run().
 */
package com.obleto.prirarix.market.activity.yunbi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YunBiMergeActivity$AjcClosure1 extends AroundClosure {
    public YunBiMergeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the activity at index 0 and its join point at index 1, in the order
        // onDestroy builds the array.
        YunBiMergeActivity.destroyAndUnregister((YunBiMergeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
