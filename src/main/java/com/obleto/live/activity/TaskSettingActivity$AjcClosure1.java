/*
 * Around closure that keeps the activity at index 0 and its destroy join point at index 1 of its
 * state, the order in which onDestroy builds the array. Its run unpacks both and performs the
 * destroy work through dismissDialogOnDestroy.
 */
package com.obleto.live.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskSettingActivity$AjcClosure1 extends AroundClosure {
    public TaskSettingActivity$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        TaskSettingActivity.dismissDialogOnDestroy((TaskSettingActivity) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
