/*
 * Turns image bytes from an Observable into a blurred Drawable and hands it to an RxDrawable
 * consumer. Each onNext starts a Glide load with a GlideBlurTransformation built from the context
 * and fuzzyVal, and an inner target forwards the result. A failed load, a load cleared before it
 * finished, and an upstream error are all reported as an RxDrawable wrapping null, so the consumer
 * sees one shape for every outcome. Exceptions thrown by the consumer are passed to TryCatchAspect
 * through a join point and printed, not rethrown.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.RxDrawable;
import com.prirarix.yunjicore.transform.GlideBlurTransformation;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ImageLoaderUtils$6 implements Observer<byte[]> {
    // AspectJ join points for the catch handlers below
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    /**
     * Blur strength, passed unchanged to every GlideBlurTransformation this observer creates.
     */
    public final int fuzzyVal;
    /**
     * May be null. In that case the success, load-failure and upstream-error paths report nothing.
     */
    public final Consumer<RxDrawable> actionCallback;
    public final Context context;

    static {
        // Each catch handler below builds its JoinPoint from one of these static parts, so they
        // must be set before any handler can run.
        ajc$preClinit();
    }

    public ImageLoaderUtils$6(Consumer<RxDrawable> consumer, Context context, int fuzzyVal) {
        this.actionCallback = consumer;
        this.context = context;
        this.fuzzyVal = fuzzyVal;
    }

    /**
     * Builds one static part per catch clause. ajc$tjp_0 serves onError, ajc$tjp_1 serves the
     * resource-ready handler, and ajc$tjp_2 serves the load-failed handler and is reused by the
     * cleared handler.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImageLoaderUtils.java", ImageLoaderUtils$6.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils$6",
                "java.lang.Throwable", "ex"), 806);
        ajc$tjp_1 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils$6$1",
                "java.lang.Throwable", "e"), 836);
        ajc$tjp_2 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils$6$1",
                "java.lang.Throwable", "e"), 846);
    }

    /**
     * No Disposable is kept, so this observer never cancels the upstream source.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull byte[] bytes) {
        // A new transformation is created for each byte array, so each image is blurred with the
        // fuzzyVal given at construction.
        GlideBlurTransformation blur = new GlideBlurTransformation(context, fuzzyVal);
        // Both memory and disk caching are off, so the same bytes are decoded and blurred again on
        // every emission.
        Glide.with(context)
                .load(bytes)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(blur)
                .into(new CustomTarget<Drawable>() {
                    // Set once a result or failure has been reported for this load.
                    private boolean finished;

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Setting finished before calling the consumer lets onLoadCleared skip a
                        // second report when Glide later clears this target.
                        finished = true;
                        if (actionCallback != null) {
                            try {
                                actionCallback.accept(new RxDrawable(resource));
                            } catch (Throwable e) {
                                JoinPoint point = Factory.makeJP(ajc$tjp_1, this, null, e);
                                TryCatchAspect.aspectOf().handleException(point);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        finished = true;
                        if (actionCallback != null) {
                            try {
                                actionCallback.accept(new RxDrawable(null));
                            } catch (Throwable e) {
                                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, null, e);
                                TryCatchAspect.aspectOf().handleException(point);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Once onResourceReady or onLoadFailed has run, a later clear is ignored,
                        // which keeps each load to a single report.
                        if (finished) {
                            return;
                        }
                        try {
                            // A load cleared before it finished is reported the same way as a
                            // failure: an RxDrawable wrapping null.
                            actionCallback.accept(new RxDrawable(null));
                        } catch (Throwable e) {
                            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, null, e);
                            TryCatchAspect.aspectOf().handleException(point);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Upstream errors never reach Glide. The consumer gets the same null-drawable result as a
        // failed load.
        if (actionCallback != null) {
            try {
                actionCallback.accept(new RxDrawable(null));
            } catch (Throwable e1) {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e1);
                TryCatchAspect.aspectOf().handleException(point);
                e1.printStackTrace();
            }
        }
    }

    /**
     * Nothing is needed on completion, because each image is reported from its own Glide callback.
     */
    @Override
    public void onComplete() {
    }

}
