/*
 * Around-closure for ItemAndSubjectLeaveExposureUtil.groupReport. run ignores its argument array
 * and replays the captured state into groupReportLeaveExposure: 0 instance, 1 list, 2 to 4 time
 * id, tab id and size unboxed with Conversions.intValue, 5 join point.
 */
package com.obleto.prirarix.item.view.main.utils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemAndSubjectLeaveExposureUtil$AjcClosure3 extends AroundClosure {
    public ItemAndSubjectLeaveExposureUtil$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemAndSubjectLeaveExposureUtil.groupReportLeaveExposure((ItemAndSubjectLeaveExposureUtil) state[0], (List) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
