/*
 * A ViewPager whose swiping can be switched off by either of two flags and whose height can follow
 * its tallest child. setNoScroll makes both touch methods return false before the pager sees the
 * event, while setPagingEnabled(false) short-circuits the pager's own touch and canScroll logic
 * instead. Neither flag affects setCurrentItem, so pages can still change from code.
 * setMeasureChild(true) makes onMeasure size the pager to its tallest child.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.obleto.aop.TryCatchAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 可以通过代码设置ViewPager不滚动
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Off by default; when true, onMeasure swaps the parent's height spec for an exact one.
     */
    private boolean mIsMeasureChild = false;
    private boolean noScroll = false;
    private boolean isPagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setMeasureChild(boolean mIsMeasureChild) {
        this.mIsMeasureChild = mIsMeasureChild;
    }

    public Boolean getPagingStatus() {
        return isPagingEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
    }

    private static final JoinPoint.StaticPart exceptionJoinPoint;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // noScroll is checked before isPagingEnabled, and returning false leaves the gesture to
        // the children.
        if (noScroll) {
            return false;
        }
        try {
            return isPagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // The IllegalArgumentException is passed with the prebuilt exceptionJoinPoint to the
            // TryCatchAspect handler, then the event is reported as not intercepted.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint,this,null,e));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否禁用ViewPager滑动， true则禁用，false为可以滑动
     *
     * @param flag
     */
    public void setNoScroll(boolean flag) {
        noScroll = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        }
        return isPagingEnabled && super.onTouchEvent(event);

    }


    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return isPagingEnabled && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    //开启后以子view的最大高度作为自身高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsMeasureChild) {
        int heightSpec = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                // An UNSPECIFIED height lets each child report its natural height under the
                // pager's own width spec.
                v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = v.getMeasuredHeight();
                if (h > heightSpec) {
                    heightSpec = h;
                }
            }
            // For children of 120 and 300 px this gives EXACTLY 300; with no children the height
            // is EXACTLY 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    // AspectJ 异常处理切点
    static {
        // Built once at class load to describe the catch clause in onInterceptTouchEvent for the
        // handler call there.
        Factory factory = new Factory("NoScrollViewPager.java", NoScrollViewPager.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.NoScrollViewPager", "java.lang.IllegalArgumentException", "exception"), 64);
    }
}
