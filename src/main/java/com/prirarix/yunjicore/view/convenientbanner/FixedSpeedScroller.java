/*
 * Scroller that replaces any requested animation length with one fixed duration, 800 ms unless
 * changed. The four-argument startScroll forwards to the five-argument overload, which always
 * passes fixedDuration to Scroller. An exception there is reported through TryCatchAspect and
 * printed instead of thrown.
 */
package com.prirarix.yunjicore.view.convenientbanner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.prirarix.obleto.aop.TryCatchAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FixedSpeedScroller extends Scroller {

    /**
     * Read at each scroll start, so a change applies only to later scrolls.
     */
    public int fixedDuration = 800;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getFixedDuration() {
        return fixedDuration;
    }

    public void setFixedDuration(int mFixedDuration) {
        this.fixedDuration = mFixedDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Forwards so both overloads share the fixed duration and the error handling.
        startScroll(startX, startY, dx, dy, fixedDuration);
    }

    public static JoinPoint.StaticPart exceptionPoint;

    /**
     * Builds the catch-clause descriptor used in startScroll; the static initializer runs it once.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("FixedSpeedScroller.java", FixedSpeedScroller.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.convenientbanner.FixedSpeedScroller", "java.lang.Exception", "e"), 39);
    }

    // The requested duration is ignored; the fixed duration is always used.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        try {
            super.startScroll(startX, startY, dx, dy, fixedDuration);
        } catch (Exception e) {
            // A failure leaves the scroll unstarted and returns normally.
            JoinPoint point = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

    }


    static {
        initJoinPoints();
    }
}
