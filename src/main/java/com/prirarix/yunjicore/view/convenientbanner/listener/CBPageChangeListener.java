/*
 * Keeps a row of indicator images in step with a ViewPager and relays page events to an optional
 * extra listener. onPageSelected gives the selected indicator the second image resource and every
 * other indicator the first, then forwards the call. Scroll and scroll-state callbacks are only
 * forwarded. A failure while updating indicators goes to TryCatchAspect's handler with a static
 * join point built when the class loads, and is then printed, so the selection still reaches the
 * extra listener.
 */
package com.prirarix.yunjicore.view.convenientbanner.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    public ArrayList<ImageView> indicators;
    public int[] indicatorImageIds;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorImageIds) {
        this.indicators = indicators;
        this.indicatorImageIds = indicatorImageIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Example: with three indicators and position 1, indicator 1 gets image id index 1 and
            // indicators 0 and 2 get index 0. An empty list skips the loop. A position outside the
            // list, or fewer than two image ids, throws and lands in the catch.
            for (int i = 0; i < indicators.size(); i++) {
                indicators.get(position).setImageResource(indicatorImageIds[1]);
                if (position != i)
                    indicators.get(i).setImageResource(indicatorImageIds[0]);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
            e.printStackTrace();
        }


        if(pageChangeListener != null) pageChangeListener.onPageSelected(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    public static JoinPoint.StaticPart exceptionPoint;
    static {initJoinPoints();}
    public static void initJoinPoints() {
        Factory factory = new Factory("CBPageChangeListener.java", CBPageChangeListener.class);
        // Describes the catch clause in onPageSelected; the static block runs this before any
        // instance can use exceptionPoint.
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.convenientbanner.listener.CBPageChangeListener", "java.lang.Exception", "e"), 42);
    }
}
