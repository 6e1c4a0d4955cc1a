/*
 * Runnable that MineFragment.setUserVisibleHint posts with a delay. Its run builds a JoinPoint and
 * hands a MineAdviserRunnableClosure to SecureAspectJ's aroundCatchException. That closure calls
 * invokeShowMyAdviser, which calls owner.showMyAdviser(). The static part is built once in the
 * static initializer, and the CatchException annotation is read by reflection on the first run,
 * then kept in a static field.
 */
package com.prirarix.obleto.activity.main;

import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineAdviserRunnable implements Runnable {
    final MineFragment owner;

    MineAdviserRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    @CatchException
    public void run() {
        try {
            MineAdviserRunnable inst = this;
            JoinPoint jp = Factory.makeJP(runPoint, this, inst);
            Annotation annotation = runAnnotation;
            if (annotation == null) {
                // The lookup reads the CatchException annotation on this class's own run method;
                // later runs reuse the cached value and skip reflection.
                annotation = MineAdviserRunnable.class.getDeclaredMethod("run").getAnnotation(CatchException.class);
                runAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new MineAdviserRunnableClosure(new Object[]{inst, jp}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // ---- static fields or constants

    private static JoinPoint.StaticPart runPoint;
    private static Annotation runAnnotation;

    // ---- static initializer

    static {
        initRunPoint();
    }

    // ---- private methods

    private static void initRunPoint() {
        Factory factory = new Factory("MineFragment.java", MineAdviserRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.prirarix.obleto.activity.main.MineFragment$3", "", "", "", "void"), 317);
    }

    // rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // ---- static methods

    static final void invokeShowMyAdviser(MineAdviserRunnable inst, JoinPoint jp) {
        // Called from MineAdviserRunnableClosure.run; the JoinPoint is passed in but not used
        // here.
        inst.owner.showMyAdviser();
    }
}
