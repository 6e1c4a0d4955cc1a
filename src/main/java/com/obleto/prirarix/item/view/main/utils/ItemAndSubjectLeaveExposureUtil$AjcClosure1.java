/*
 * Around-closure for ItemAndSubjectLeaveExposureUtil.report. run ignores its argument array and
 * replays the captured state into reportLeaveExposure, unboxing time id and tab id with
 * Conversions.intValue. The state indexes must stay in the order report builds them.
 */
package com.obleto.prirarix.item.view.main.utils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemAndSubjectLeaveExposureUtil$AjcClosure1 extends AroundClosure {
    public ItemAndSubjectLeaveExposureUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemAndSubjectLeaveExposureUtil.reportLeaveExposure((ItemAndSubjectLeaveExposureUtil) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (List) state[3], (JoinPoint) state[4]);
        return null;
    }
}
