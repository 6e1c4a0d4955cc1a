/*
 * Static helpers that adjust a RecyclerView: zeroing its item animations, estimating how far the
 * list has scrolled from the first child's size, setting a private scroll counter by reflection,
 * and scrolling upward after a short delay. The reflective reset reports each failure to
 * TryCatchAspect through one of two catch-clause join point descriptions, which the static
 * initializer builds when the class loads, so both exist before any catch block reads them.
 */
package com.prirarix.yunjicore.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecyclerViewUtil {

    /**
     * 取消Recycler变更Item的动画效果
     */
    public static void disableItemAnimations(RecyclerView recyclerView) {
        // A null animator is left alone; otherwise all four durations drop to zero, and the cast
        // below throws ClassCastException if the animator is not a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 获取recyclerview第一个Item距离顶部的距离
     */
    public static int getHiddenHeight(RecyclerView recyclerView){
        View firstView = null;
        int firstVisibleItemPosition = 0;
        if(recyclerView == null){
            return firstVisibleItemPosition;
        }
        // The cast throws ClassCastException for a layout manager that is not a
        // LinearLayoutManager or a subclass of it; a null view, a null manager or a list with no
        // children all return 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if(layoutManager == null){
            return firstVisibleItemPosition;
        }
        firstView = recyclerView.getChildAt(0);
        if(firstView == null){
            return firstVisibleItemPosition;
        }
        // Treats every item as having the first child's height: with first visible position 3,
        // height 100 and decorated bottom 40, the result is (3 + 1) * 100 - 40 = 360 pixels
        // scrolled above the top edge.
        return (layoutManager.findFirstVisibleItemPosition() + 1)
                * firstView.getHeight()-layoutManager.getDecoratedBottom(firstView);
    }

    /**
     * 通过反射重置RecyclerView的mDispatchScrollCounter
     */
    public static void resetDispatchScrollCounter(RecyclerView recyclerView) {

        Class<?> superclass = RecyclerView.class;
        try {
            // getDeclaredField searches only the given class, so the lookup uses RecyclerView
            // itself.
            Field field = superclass.getDeclaredField("mDispatchScrollCounter");
            field.setAccessible(true);
            // Writes -Integer.MAX_VALUE / 2, which is -1073741823.
            field.set(recyclerView, -Integer.MAX_VALUE / 2);

        }  catch (NoSuchFieldException e) {
            // Each failure goes to TryCatchAspect with the join point for its exception type and
            // is then printed; the method returns normally either way.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(noSuchFieldJoinPoint, null, null, e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(illegalAccessJoinPoint, null, null, e));
            e.printStackTrace();
        }
    }


    /**
     * 置顶
     */
    public static void scrollToTop(RecyclerView view) {
        // The scroll runs from the view's message queue 10 ms later rather than at once, and
        // scrolling up by Integer.MAX_VALUE pixels moves the list as far up as its content allows.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.scrollBy(0, -Integer.MAX_VALUE);
            }
        }, 10);
    }


    public static JoinPoint.StaticPart noSuchFieldJoinPoint;
    public static JoinPoint.StaticPart illegalAccessJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds both join point descriptions; each names this class and the caught exception type,
     * matching the two catch clauses in resetDispatchScrollCounter.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("RecyclerViewUtil.java", RecyclerViewUtil.class);
        noSuchFieldJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.RecyclerViewUtil", "java.lang.NoSuchFieldException", "e"), 63);
        illegalAccessJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.RecyclerViewUtil", "java.lang.IllegalAccessException", "e"), 65);
    }
}
