/*
 * Runs SingleLayoutHelper's layoutViews through SecureAspectJ's aroundCatchException advice, so
 * exceptions thrown during the layout pass are handled according to the method's @CatchException
 * annotation. A static join-point description is built once when the class loads. Each layoutViews
 * call packs the receiver, its five arguments and a fresh join point into a
 * CompatLayoutHelperClosure, and the advice runs that closure. The closure calls back into
 * layoutViewsBody, which reaches the inherited layout through superLayoutViews.
 */
package com.obleto.prirarix.market.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * layoutViews 经 SecureAspectJ 包装执行，其中抛出的异常由 @CatchException 处理
 */
public class CompatLayoutHelper extends SingleLayoutHelper{


    /**
     * Static description of a layoutViews execution, built by initJoinPoint from the static
     * initializer and reused for every call.
     */
    public static JoinPoint.StaticPart layoutJoinPoint;
    /**
     * Filled from the reflected layoutViews method on its first call, then reused on later calls.
     */
    public static Annotation catchAnnotation;
    static {
        initJoinPoint();
    }
    public static void initJoinPoint(){
        Factory factory = new Factory("CompatLayoutHelper.java", CompatLayoutHelper.class);
        // The parameter-type string names the five parameter classes in declaration order,
        // separated by colons, and must stay in step with the signature of layoutViews.
        layoutJoinPoint = factory.makeSJP("method-execution", 
                factory.makeMethodSig("1",
                        "layoutViews",
                        "com.obleto.prirarix.market.utils.CompatLayoutHelper",
                        "androidx.recyclerview.widget.RecyclerView$Recycler:androidx.recyclerview.widget.RecyclerView$State:com.alibaba.android.vlayout.VirtualLayoutManager$LayoutStateWrapper:com.alibaba.android.vlayout.layout.LayoutChunkResult:com.alibaba.android.vlayout.LayoutManagerHelper",
                        "recycler:state:layoutState:result:helper",
                        "",
                        "void"),
                23);
    }
    public static final void layoutViewsBody(CompatLayoutHelper compatLayoutHelper,
                                              RecyclerView.Recycler recycler,
                                              RecyclerView.State state,
                                              VirtualLayoutManager.LayoutStateWrapper layoutState,
                                              LayoutChunkResult result,
                                              LayoutManagerHelper helper,
                                              JoinPoint joinPoint){
        // Static code such as the closure cannot use super, so the inherited layout is reached
        // through this instance helper.
        compatLayoutHelper.superLayoutViews(recycler,state,layoutState,result,helper);
    }
    @Override
    @CatchException
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
        try {
            JoinPoint joinPoint = Factory.makeJP(layoutJoinPoint,this,this,new Object[]{recycler,state,layoutState,result,helper});
            // The closure's array order is fixed: index 0 is this, 1 to 5 are the arguments and 6
            // is the join point, and the closure's run method reads exactly those indices.
            SecureAspectJ.aspectOf().aroundCatchException(new CompatLayoutHelperClosure(new Object[]{this,recycler,state,layoutState,result,helper,joinPoint}).linkClosureAndJoinPoint(69648),(CatchException) (catchAnnotation == null ? (catchAnnotation = CompatLayoutHelper.class.getDeclaredMethod("layoutViews", RecyclerView.Recycler.class, RecyclerView.State.class,VirtualLayoutManager.LayoutStateWrapper.class,LayoutChunkResult.class,LayoutManagerHelper.class).getAnnotation(CatchException.class)) : catchAnnotation));
        } catch (Throwable throwable) {
            // The catch also covers reflection failures from getDeclaredMethod, and rethrow passes
            // any throwable on without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so checked throwables escape without a
     * throws clause. The method never returns, and its RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superLayoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
        super.layoutViews(recycler, state, layoutState, result, helper);
    }

}
