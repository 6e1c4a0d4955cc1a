/*
 * Around-closure for EggPitExposureUtil.report. run ignores its own argument array and replays the
 * captured state into reportEggPitExposure, then returns null.
 */
package com.obleto.prirarix.item.view.main.utils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EggPitExposureUtil$AjcClosure1 extends AroundClosure {
    public EggPitExposureUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State indexes must match the array report builds: 0 is the instance, 1 the data list and
        // 2 the join point.
        EggPitExposureUtil.reportEggPitExposure((EggPitExposureUtil) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
