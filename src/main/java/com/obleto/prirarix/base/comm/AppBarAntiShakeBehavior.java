/*
 * AppBarLayout behavior that keeps the app bar from jittering when a running fling meets a new
 * touch or a nested fling. On each ACTION_DOWN it reads the inherited private mScroller by
 * reflection and aborts its running animation, then lets the normal interception run. During
 * nested scrolls of type TYPE_NON_TOUCH, it stops the nested fling once the bar sits at its fully
 * expanded or fully collapsed edge and the scroll still pushes past that edge.
 */
package com.obleto.prirarix.base.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarAntiShakeBehavior extends AppBarLayout.Behavior {

    public AppBarAntiShakeBehavior() {
        super();
    }

    public AppBarAntiShakeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouchAndAbortFling(parent, child, ev);
    }

    /**
     * 思路：当手指按下时，强行停止掉滚动动画
     */
    public boolean interceptTouchAndAbortFling(CoordinatorLayout parent, AppBarLayout layout, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object o = getSuperclassPrivateField(this, "mScroller");
            // A missing field or a failed reflective read yields null, so the touch is then
            // handled without aborting the fling.
            if (o != null && o instanceof OverScroller) {
                OverScroller scroller = (OverScroller) o;
                scroller.abortAnimation();
            }
        }

        return super.onInterceptTouchEvent(parent, layout, ev);
    }

    /**
     * 反射获取父父类的指定变量
     *
     * @return object
     */
    private Object getSuperclassPrivateField(Object object, String fieldName) {
        Object o = null;
        try {
            // Looks exactly two levels above the runtime class, so the field is found only while
            // this class itself is instantiated; a subclass would shift the lookup one level up.
            Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            o = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    /**
     * 惯性滑动到顶部或底部时，停止嵌套滚动
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout layout, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {//惯性
            // The offset runs from 0 when fully expanded to -getTotalScrollRange() when fully
            // collapsed. For example, with a range of 300, offset -300 and dy 20 set downOver, and
            // offset 0 and dy -15 set upOver.
            int offset = getTopAndBottomOffset();
          /*向下, 到了totalRange范围*/
            boolean downOver = dy > 0 && offset == -layout.getTotalScrollRange();
          /*向上,在顶部*/
            boolean upOver = dy < 0 && offset == 0;
            boolean over = upOver || downOver;
            if (over) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

}
