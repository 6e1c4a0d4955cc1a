/*
 * AroundClosure through which the CatchException advice proceeds into doReport. Its state array,
 * built by report, holds the util, three boxed ints, the content name, the data list and the join
 * point, in that order. run ignores its own arguments.
 */
package com.obleto.prirarix.item.view.main.utils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class Item99mallLeaveExposureUtil$ReportClosure extends AroundClosure {
    public Item99mallLeaveExposureUtil$ReportClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        Item99mallLeaveExposureUtil.doReport((Item99mallLeaveExposureUtil) objArr[0], Conversions.intValue(objArr[1]), Conversions.intValue(objArr[2]), Conversions.intValue(objArr[3]), (String) objArr[4], (List) objArr[5], (JoinPoint) objArr[6]);
        return null;
    }
}
