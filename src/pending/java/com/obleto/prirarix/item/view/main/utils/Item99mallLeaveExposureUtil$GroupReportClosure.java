/*
 * AroundClosure through which the CatchException advice proceeds into reportLeaveExposure. Its
 * state array, built by groupReport, holds the util, the id list, the content name, four boxed
 * ints and the join point, in that order. run ignores its own arguments and unboxes the ints with
 * Conversions.
 */
package com.obleto.prirarix.item.view.main.utils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class Item99mallLeaveExposureUtil$GroupReportClosure extends AroundClosure {
    public Item99mallLeaveExposureUtil$GroupReportClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        Item99mallLeaveExposureUtil.reportLeaveExposure((Item99mallLeaveExposureUtil) objArr[0], (List) objArr[1], (String) objArr[2], Conversions.intValue(objArr[3]), Conversions.intValue(objArr[4]), Conversions.intValue(objArr[5]), Conversions.intValue(objArr[6]), (JoinPoint) objArr[7]);
        return null;
    }
}
