/*
 * Closure that RenderAspect runs to perform the activity's real onDestroy: it unpacks the activity
 * and join point stored at construction and passes both to onDestroyBody.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_EditMaterialSearch$AjcClosure1 extends AroundClosure {
    public ACT_EditMaterialSearch$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        // 将目前thisJoinPoint传递到代理方法中
        ACT_EditMaterialSearch.onDestroyBody((ACT_EditMaterialSearch) state[0], (JoinPoint) state[1]);
        return null;
    }
}
