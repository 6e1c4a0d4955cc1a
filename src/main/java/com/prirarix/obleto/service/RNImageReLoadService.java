/*
 * Runs image preloading as queued background work. startService enqueues a job with id 1002, and
 * onHandleWork calls downImageLists, which ends in RNFrescoHelper.preloadImages. The starter and
 * the work method both hand their bodies, startReloadService and clearFrescoCache, as closures to
 * SecureAspectJ.aroundCatchException together with their CatchException annotation, so the aspect
 * decides what happens to exceptions from them. instance points at the live service from onCreate,
 * and again on each work item, until onDestroy.
 */
package com.prirarix.obleto.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.RNFrescoHelper;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RNImageReLoadService extends JobIntentService {
    /**
     * Volatile so other threads see the latest assignment; onDestroy resets it to null.
     */
    public static volatile RNImageReLoadService instance = null;

    public static void enqueueWork(Context context, Intent work) {
        // Every call uses job id 1002, so all work for this service shares one job queue.
        JobIntentService.enqueueWork(context, RNImageReLoadService.class, 1002, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        YjLog.appInfoLog("RNImageReLoadService", "service-onCreate");
    }

    //内存清理
    @Override
    public void onDestroy() {
        super.onDestroy();
        YjLog.appInfoLog("RNImageReLoadService", "service-onDestroy");
        instance = null;
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        YjLog.appInfoLog("RNImageReLoadService", "service-onHandleWork");
        instance = this;
        downImageLists();
    }

    /**
     * Static join-point parts and lazily cached annotations used by the aspect calls below.
     */
    public static JoinPoint.StaticPart startServicePoint;
    public static Annotation startServiceAnnotation;
    public static JoinPoint.StaticPart downImageListsPoint;
    public static Annotation downImageListsAnnotation;

    static {
        Factory factory = new Factory("RNImageReLoadService.java", RNImageReLoadService.class);
        startServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "startService", "com.prirarix.obleto.service.RNImageReLoadService", "android.content.Context", "context", "", "void"), 31);
        downImageListsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "downImageLists", "com.prirarix.obleto.service.RNImageReLoadService", "", "", "", "void"), 83);
    }

    // Body of startService, run through the CatchException aspect
    public static final void startReloadService(Context ctxt, JoinPoint thisJoinPoint) {
        enqueueWork(ctxt, new Intent(ctxt, RNImageReLoadService.class));
    }

    @CatchException
    private void downImageLists() {
        try {
            JoinPoint joinPoint = Factory.makeJP(downImageListsPoint, this, this);
            SecureAspectJ aspectOf = SecureAspectJ.aspectOf();
            // The closure carries this service and the join point, and running it calls
            // clearFrescoCache.
            ProceedingJoinPoint linkClosureAndJoinPoint = new RNImageReLoadService$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = downImageListsAnnotation;
            // The annotation is looked up by reflection on first use and cached in the static
            // field; concurrent first calls may both look it up and get the same result.
            if (annotation == null) {
                annotation = RNImageReLoadService.class.getDeclaredMethod("downImageLists").getAnnotation(CatchException.class);
                downImageListsAnnotation = annotation;
            }
            aspectOf.aroundCatchException(linkClosureAndJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @CatchException
    public static void startService(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startServicePoint, null, null, context);
            SecureAspectJ aspectOf = SecureAspectJ.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new RNImageReLoadService$AjcClosure1(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startServiceAnnotation;
            if (annotation == null) {
                annotation = RNImageReLoadService.class.getDeclaredMethod("startService", new Class[]{Context.class}).getAnnotation(CatchException.class);
                startServiceAnnotation = annotation;
            }
            aspectOf.aroundCatchException(linkClosureAndJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Body of downImageLists, run through the CatchException aspect
    public static final void clearFrescoCache(RNImageReLoadService service, JoinPoint joinPoint) {
        RNFrescoHelper.getInstance().preloadImages();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
