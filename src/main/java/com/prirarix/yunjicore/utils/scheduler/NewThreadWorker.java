/*
 * RxJava Scheduler.Worker that runs tasks on an ExecutorService built by
 * RxJavaHelpers.createExecutor from the given ThreadFactory. Both schedule overloads end in
 * scheduleActual, which wraps the task in a ScheduledRunnable, tracks it in an optional parent and
 * submits it. A volatile disposed flag makes later schedule calls return EmptyDisposable.
 */
package com.prirarix.yunjicore.utils.scheduler;

import com.prirarix.obleto.aop.TryCatchAspect;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewThreadWorker extends Scheduler.Worker {
   public final ExecutorService executor;
   public volatile boolean disposed;

   public static JoinPoint.StaticPart submitJoinPoint;

   public static void initJoinPoints() {
      Factory factory = new Factory("NewThreadWorker.java", NewThreadWorker.class);
      submitJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.scheduler.NewThreadWorker", "java.util.concurrent.RejectedExecutionException", "ex"), 82);
      scheduleJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.scheduler.NewThreadWorker", "java.util.concurrent.RejectedExecutionException", "ex"), 160);
   }

   static {
      initJoinPoints();
   }

   public NewThreadWorker(ThreadFactory threadFactory) {
      this.executor = RxJavaHelpers.createExecutor(threadFactory);
   }

   @Override
   @NonNull
   public Disposable schedule(@NonNull Runnable runnable) {
      // scheduleActual does not read delay or unit, so the null unit is never dereferenced.
      return this.schedule(runnable, 0L, null);
   }

   @Override
   @NonNull
   public Disposable schedule(@NonNull Runnable runnable, long delay, @NonNull TimeUnit unit) {
      if (this.disposed) {
         return EmptyDisposable.INSTANCE;
      } else {
         return this.scheduleActual(runnable, delay, unit, null);
      }
   }

   public static JoinPoint.StaticPart scheduleJoinPoint;

   @Override
   public void dispose() {
      // Only sets the flag that schedule checks; the executor is not touched here.
      if (!this.disposed) {
         this.disposed = true;
      }

   }

   @NonNull
   public ScheduledRunnable scheduleActual(Runnable runnable, long delay, @NonNull TimeUnit unit, @Nullable DisposableContainer parent) {
      // RxJavaPlugins.onSchedule lets an installed schedule handler wrap the task before it is
      // tracked.
      Runnable decoratedRunnable = RxJavaPlugins.onSchedule(runnable);
      ScheduledRunnable scheduledRunnable = new ScheduledRunnable(decoratedRunnable, parent);
      // parent.add returns false once the container is disposed, and the task is then returned
      // unsubmitted.
      if (parent != null && !parent.add(scheduledRunnable)) {
         return scheduledRunnable;
      }
      try {
         // The task is submitted as a Callable, and setFuture stores the Future so that disposing
         // the ScheduledRunnable can cancel it.
         scheduledRunnable.setFuture(this.executor.submit((Callable) scheduledRunnable));
      } catch (RejectedExecutionException ex) {
         TryCatchAspect.aspectOf().handleException(Factory.makeJP(scheduleJoinPoint, this, null, ex));
         // On rejection the task leaves parent, since it will never run; the error goes to
         // RxJavaPlugins.onError and the caller still gets the ScheduledRunnable.
         if (parent != null) {
            parent.remove(scheduledRunnable);
         }
         RxJavaPlugins.onError(ex);
      }
      return scheduledRunnable;
   }

   @Override
   public boolean isDisposed() {
      return this.disposed;
   }
}
