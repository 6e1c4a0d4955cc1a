/*
 * Extends SingleLayoutHelper so that its layoutViews runs through the aroundCatchException advice
 * of SecureAspectJ, driven by the CatchException annotation. layoutViews builds an AspectJ join
 * point and a closure holding its arguments, then hands both to the aspect. The closure's run
 * calls layoutViewsBody, which reaches the superclass layoutViews through superLayoutViews. The
 * static block prepares the join point description before any instance can call layoutViews.
 */
package com.prirarix.obleto.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CompatLayoutHelper extends SingleLayoutHelper {
    public static JoinPoint.StaticPart layoutViewsStaticPart;
    public static Annotation catchExceptionAnnotation;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("CompatLayoutHelper.java", CompatLayoutHelper.class);
        // The parameter type and name strings must list the same five parameters, in the same
        // order, as the real layoutViews signature.
        layoutViewsStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "layoutViews", "com.prirarix.obleto.utils.CompatLayoutHelper", "androidx.recyclerview.widget.RecyclerView$Recycler:androidx.recyclerview.widget.RecyclerView$State:com.alibaba.android.vlayout.VirtualLayoutManager$LayoutStateWrapper:com.alibaba.android.vlayout.layout.LayoutChunkResult:com.alibaba.android.vlayout.LayoutManagerHelper", "recycler:state:layoutState:result:helper", "", "void"), 23);
    }

    // Original body of layoutViews, run by the around advice through the closure
    public static final void layoutViewsBody(CompatLayoutHelper layoutHelper, RecyclerView.Recycler recycler, RecyclerView.State state,
                                             VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                                             LayoutManagerHelper helper, JoinPoint joinPoint) {
        // The body goes through a private instance helper because super cannot be used from a
        // static method.
        layoutHelper.superLayoutViews(recycler, state, layoutState, result, helper);
    }

    @Override
    @CatchException
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutState,
                            LayoutChunkResult result, LayoutManagerHelper helper) {
        try {
            JoinPoint joinPoint = Factory.makeJP(layoutViewsStaticPart, this, this, new Object[]{recycler, state, layoutState, result, helper});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The closure state puts this first and the join point last, which is the order
            // AjcClosure1.run unpacks.
            ProceedingJoinPoint proceedingJoinPoint = new CompatLayoutHelper$AjcClosure1(new Object[]{this, recycler, state, layoutState, result, helper, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = catchExceptionAnnotation;
            // The annotation is looked up by reflection on the first call and cached in the static
            // field for later calls.
            if (annotation == null) {
                annotation = CompatLayoutHelper.class.getDeclaredMethod("layoutViews", RecyclerView.Recycler.class, RecyclerView.State.class, VirtualLayoutManager.LayoutStateWrapper.class, LayoutChunkResult.class, LayoutManagerHelper.class).getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            // The advice decides whether the body runs and what happens to any exception it
            // throws.
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves unchanged through rethrow, so the
            // method needs no throws clause.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast do nothing at run time, letting a checked throwable escape
        // undeclared; the return type exists only so callers can write throw.
        throw (T) thrown;
    }

    private void superLayoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                                  VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
        // This is the real layout work, reached only through the closure and layoutViewsBody.
        super.layoutViews(recycler, state, layoutState, result, helper);
    }
}
