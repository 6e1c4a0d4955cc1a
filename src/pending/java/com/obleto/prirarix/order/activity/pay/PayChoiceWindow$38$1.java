/*
 * Delayed task that finishes the payment window's host activity, reached through the enclosing
 * action's window reference. run does not do this itself: it builds a join point and a closure and
 * passes them, with the method's CatchException annotation, to SecureAspectJ.handleCatchException,
 * which reaches finishWindow through the closure. Any throwable that escapes that call is rethrown
 * unchanged.
 */
package com.obleto.prirarix.order.activity.pay;

import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PayChoiceWindow$38$1 implements Runnable {
    /**
     * Set once by ajc$preClinit in the static initializer and reused by every run.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static Annotation ajc$anno$0;
    public final PayChoiceWindow$38 this$1;

    static {
        ajc$preClinit();
    }

    public PayChoiceWindow$38$1(PayChoiceWindow$38 this$1) {
        this.this$1 = this$1;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("PayChoiceWindow.java", PayChoiceWindow$38$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.obleto.prirarix.order.activity.pay.PayChoiceWindow$38$1", "", "", "", "void"), 1702);
    }

    public static final void finishWindow(PayChoiceWindow$38$1 this_, JoinPoint joinPoint) {
        // If there is no host activity, the task does nothing.
        if (PayChoiceWindow.getHostActivity(this_.this$1.this$0) != null) {
            PayChoiceWindow.getHostActivity(this_.this$1.this$0).finish();
        }
    }

    @Override
    @CatchException
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PayChoiceWindow$38$1$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The @CatchException annotation of run() is looked up once and cached
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = PayChoiceWindow$38$1.class.getDeclaredMethod("run").getAnnotation(CatchException.class);
                ajc$anno$0 = annotation;
            }
            aspect.handleCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // Keeps the original throwable type, even a checked one that run cannot declare.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
