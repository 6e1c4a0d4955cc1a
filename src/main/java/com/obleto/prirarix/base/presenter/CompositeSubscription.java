/*
 * Collects RxJava Disposables and disposes them together across threads. Each change first reads
 * the volatile disposed flag without a lock, then checks it again inside synchronized(this) before
 * touching the set, so concurrent add, clear and dispose calls see one consistent state. Both
 * clear and dispose detach the set under the lock and dispose its entries outside it; dispose also
 * marks the container, so later adds are disposed at once, while clear leaves it reusable. A
 * failure while disposing one entry is reported to TryCatchAspect, and the loop goes on to the
 * rest.
 */
package com.obleto.prirarix.base.presenter;

import com.prirarix.obleto.aop.TryCatchAspect;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 public final class CompositeSubscription implements Disposable {

     /**
      * Created with room for four on the first add; null while nothing was added and after clear
      * or dispose.
      */
     public Set<Disposable> disposables;
     /**
      * Volatile so that the unlocked first checks see a write made under the lock by another
      * thread.
      */
     public volatile boolean disposed;

     public CompositeSubscription() {
     }

    /**
     * Adds the disposable; if this container is already disposed, the disposable is disposed right away.
     */
    public void add(Disposable d) {
         // An entry already disposed is neither stored nor disposed again.
         if (d.isDisposed()) {
             return;
         }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    if (disposables == null) {
                        disposables = new HashSet<Disposable>(4);
                    }
                    // Pruning before each insert stops finished entries from piling up in a
                    // long-lived container.
                    removeDisposed();
                    disposables.add(d);
                    return;
                }
            }
        }
        // Reached only once the container is disposed, so the caller's disposable does not outlive
        // it.
        d.dispose();
     }

     /* once the set holds more than four entries, drop the ones already disposed */
     public final void removeDisposed() {
         // Example: with five entries of which two are disposed, both go into tmp and are removed,
         // leaving three; at four or fewer nothing is pruned. Collecting into tmp first avoids
         // removing from the set while iterating it.
         if (disposables != null && disposables.size() > 4) {
             Collection<Disposable> tmp = new HashSet<Disposable>(disposables.size());
             for (Disposable d : disposables) {
                 if (d.isDisposed()) {
                     tmp.add(d);
                 }
             }
             if (tmp.size() > 0) {
                 disposables.removeAll(tmp);
             }
         }
     }

     /**
      * Disposes all current entries without disposing this container,
      * so it can still take new ones afterwards.
      */
     public void clear() {
         if (disposed) {
             return;
         }
         Set<Disposable> cid;
         synchronized (this) {
             if (disposed) {
                 return;
             }
             cid = disposables;
             if(cid == null){
                 return;
             }
             disposables = null;
         }
         // unsubscribe out of the synchronized to free the lock .
         unsubscribeDisposable(cid);
     }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        Set<Disposable> d;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Set under the lock before the set is detached, so an add that takes the lock
            // afterwards disposes its argument instead of storing it.
            disposed = true;
            d = disposables;
            disposables = null;
        }
        unsubscribeDisposable(d);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * A null set, as left by a container that never held entries, does nothing.
     */
    public static void unsubscribeDisposable(Collection<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> es = null;
        for (Disposable disposable : set) {
            try {
                disposable.dispose();
            } catch (Throwable e) {
                // exceptionPoint comes from the static block below; each failure is handed to
                // TryCatchAspect and the loop continues with the next entry.
                JoinPoint joinPoint = Factory.makeJP(exceptionPoint, null, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);

                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
    }

    /**
     * Filled once by the static block, before any instance or static method can use it.
     */
    public static JoinPoint.StaticPart  exceptionPoint=null;
    public static void initExceptionPoint(){
        Factory factory = new Factory("CompositeSubscription.java", CompositeSubscription.class);
        exceptionPoint = factory.makeSJP("exception-handler",    factory.makeCatchClauseSig("com.obleto.prirarix.base.presenter.CompositeSubscription", "java.lang.Throwable", "e"), 167);
    }

     static{
        initExceptionPoint();
     }
}
