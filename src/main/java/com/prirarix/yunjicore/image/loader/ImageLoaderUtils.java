/*
 * Loads images from URLs, files, resource ids, URIs and bitmaps into ImageViews, plain views,
 * Glide targets and listener callbacks, using Glide through GlideApp, Glide and
 * ImageLoader.getInstance(). Most public entry points box their arguments into an AspectJ
 * JoinPoint and call a private Advice method with ImageAspectJ.aspectOf(). That Advice runs the
 * matching Body inside try/catch and passes any Throwable to AopErrorHandler.errorHandler. Bodies
 * usually pass string URLs through LoadFilter.img2Webp, and many return early when the view is
 * null or its Activity is finishing. Many overloads funnel into a few bodies, such as
 * setImageDefault_aroundBody6, loadSizedBody and ImageLoader.loadImage4AI. The shared static state
 * is the join point descriptors set up in the static initializer and one lazily cached
 * CatchException annotation.
 */
package com.prirarix.yunjicore.image.loader;

import java.lang.annotation.Annotation;
import org.aspectj.lang.JoinPoint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.RxDrawable;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.transform.BlurTransform;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.xaop.annotation.CatchException;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.util.Util;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.xaop.aspectj.SecureAspectJ;
import io.reactivex.rxjava3.functions.Action;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.prirarix.yunjicore.transform.RoundTransformTop;
import com.prirarix.yunjicore.transform.RoundedTransformation;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.module.GlideRequest;
import com.prirarix.yunjicore.listener.ImageTarget;
import com.prirarix.yunjicore.transform.GlideBlurTransformation;
import com.prirarix.yunjicore.transform.GlideRoundTransTopBottom;
import com.obleto.prirarix.ud.download.DownloadOkHttp;
import java.io.File;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.prirarix.yunjicore.transform.CropTransformation;
import com.prirarix.yunjicore.transform.GlideCircleTransform;
import com.prirarix.yunjicore.transform.GlideFitEndCropTransformation;
import java.security.MessageDigest;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.transform.RandomRoundTransformtion;
import com.prirarix.yunjicore.transform.WXQrcodeTransformation;
import com.obleto.prirarix.log.YjLog;
import com.bumptech.glide.request.target.ImageViewTarget;
import android.annotation.SuppressLint;
import androidx.annotation.RawRes;
import com.prirarix.yunjicore.kt.ViewModifyUtils;

/*
 * Declares the constant tag, the annotation holders and the join point static
 * parts used by the class's aspect weaving.
 */
/**
 * 图片加载
 */
/**
 * Helper for loading images into views with Glide: blur, circle, crop and
 * placeholder variants. Each public entry point is woven with ImageAspectJ,
 * whose advice hands any error to AopErrorHandler.
 */
/**
 * @des 图片加载工具类
 */
/**
 * 图片资源加载
 */
public class ImageLoaderUtils {
    private static final String TAG = "ImageLoaderUtils";
    private static Annotation annotation0;
    private static Annotation annotation1;
    private static JoinPoint.StaticPart joinPointStatic0;
    private static JoinPoint.StaticPart joinPointStatic1;
    private static JoinPoint.StaticPart joinPointStatic10;
    private static JoinPoint.StaticPart joinPointStatic100;
    private static JoinPoint.StaticPart joinPointStatic101;
    private static JoinPoint.StaticPart joinPointStatic102;
    private static JoinPoint.StaticPart joinPointStatic103;
    private static JoinPoint.StaticPart joinPointStatic104;
    private static JoinPoint.StaticPart joinPointStatic105;
    private static JoinPoint.StaticPart joinPointStatic106;
    private static JoinPoint.StaticPart joinPointStatic107;
    private static JoinPoint.StaticPart joinPointStatic108;
    private static JoinPoint.StaticPart joinPointStatic109;
    private static JoinPoint.StaticPart joinPointStatic11;
    private static JoinPoint.StaticPart joinPointStatic110;
    private static JoinPoint.StaticPart joinPointStatic111;
    private static JoinPoint.StaticPart joinPointStatic112;
    private static JoinPoint.StaticPart joinPointStatic113;
    private static JoinPoint.StaticPart joinPointStatic114;
    private static JoinPoint.StaticPart joinPointStatic115;
    private static JoinPoint.StaticPart joinPointStatic116;
    private static JoinPoint.StaticPart joinPointStatic117;
    private static JoinPoint.StaticPart joinPointStatic118;
    private static JoinPoint.StaticPart joinPointStatic119;
    private static JoinPoint.StaticPart joinPointStatic12;
    private static JoinPoint.StaticPart joinPointStatic120;
    private static JoinPoint.StaticPart joinPointStatic121;
    private static JoinPoint.StaticPart joinPointStatic13;
    private static JoinPoint.StaticPart joinPointStatic14;
    private static JoinPoint.StaticPart joinPointStatic15;
    private static JoinPoint.StaticPart joinPointStatic16;
    private static JoinPoint.StaticPart joinPointStatic17;
    private static JoinPoint.StaticPart joinPointStatic18;
    private static JoinPoint.StaticPart joinPointStatic19;
    private static JoinPoint.StaticPart joinPointStatic2;
    private static JoinPoint.StaticPart joinPointStatic20;
    private static JoinPoint.StaticPart joinPointStatic21;
    private static JoinPoint.StaticPart joinPointStatic22;
    private static JoinPoint.StaticPart joinPointStatic23;
    private static JoinPoint.StaticPart joinPointStatic24;
    private static JoinPoint.StaticPart joinPointStatic25;
    private static JoinPoint.StaticPart joinPointStatic26;
    private static JoinPoint.StaticPart joinPointStatic27;
    private static JoinPoint.StaticPart joinPointStatic28;
    private static JoinPoint.StaticPart joinPointStatic29;
    private static JoinPoint.StaticPart joinPointStatic3;
    private static JoinPoint.StaticPart joinPointStatic30;
    private static JoinPoint.StaticPart joinPointStatic31;
    private static JoinPoint.StaticPart joinPointStatic32;
    private static JoinPoint.StaticPart joinPointStatic33;
    private static JoinPoint.StaticPart joinPointStatic34;
    private static JoinPoint.StaticPart joinPointStatic35;
    private static JoinPoint.StaticPart joinPointStatic36;
    private static JoinPoint.StaticPart joinPointStatic37;
    private static JoinPoint.StaticPart joinPointStatic38;
    private static JoinPoint.StaticPart joinPointStatic39;
    private static JoinPoint.StaticPart joinPointStatic4;
    private static JoinPoint.StaticPart joinPointStatic40;
    private static JoinPoint.StaticPart joinPointStatic41;
    private static JoinPoint.StaticPart joinPointStatic42;
    private static JoinPoint.StaticPart joinPointStatic43;
    private static JoinPoint.StaticPart joinPointStatic44;
    private static JoinPoint.StaticPart joinPointStatic45;
    private static JoinPoint.StaticPart joinPointStatic46;
    private static JoinPoint.StaticPart joinPointStatic47;
    private static JoinPoint.StaticPart joinPointStatic48;
    private static JoinPoint.StaticPart joinPointStatic49;
    private static JoinPoint.StaticPart joinPointStatic5;
    private static JoinPoint.StaticPart joinPointStatic50;
    private static JoinPoint.StaticPart joinPointStatic51;
    private static JoinPoint.StaticPart joinPointStatic52;
    private static JoinPoint.StaticPart joinPointStatic53;
    private static JoinPoint.StaticPart joinPointStatic54;
    private static JoinPoint.StaticPart joinPointStatic55;
    private static JoinPoint.StaticPart joinPointStatic56;
    private static JoinPoint.StaticPart joinPointStatic57;
    private static JoinPoint.StaticPart joinPointStatic58;
    private static JoinPoint.StaticPart joinPointStatic59;
    private static JoinPoint.StaticPart joinPointStatic6;
    private static JoinPoint.StaticPart joinPointStatic60;
    private static JoinPoint.StaticPart joinPointStatic61;
    private static JoinPoint.StaticPart joinPointStatic62;
    private static JoinPoint.StaticPart joinPointStatic63;
    private static JoinPoint.StaticPart joinPointStatic64;
    private static JoinPoint.StaticPart joinPointStatic65;
    private static JoinPoint.StaticPart joinPointStatic66;
    private static JoinPoint.StaticPart joinPointStatic67;
    private static JoinPoint.StaticPart joinPointStatic68;
    private static JoinPoint.StaticPart joinPointStatic69;
    private static JoinPoint.StaticPart joinPointStatic7;
    private static JoinPoint.StaticPart joinPointStatic70;
    private static JoinPoint.StaticPart joinPointStatic71;
    private static JoinPoint.StaticPart joinPointStatic72;
    private static JoinPoint.StaticPart joinPointStatic73;
    private static JoinPoint.StaticPart joinPointStatic74;
    private static JoinPoint.StaticPart joinPointStatic75;
    private static JoinPoint.StaticPart joinPointStatic76;
    private static JoinPoint.StaticPart joinPointStatic77;
    private static JoinPoint.StaticPart joinPointStatic78;
    private static JoinPoint.StaticPart joinPointStatic79;
    private static JoinPoint.StaticPart joinPointStatic8;
    private static JoinPoint.StaticPart joinPointStatic80;
    private static JoinPoint.StaticPart joinPointStatic81;
    private static JoinPoint.StaticPart joinPointStatic82;
    private static JoinPoint.StaticPart joinPointStatic83;
    private static JoinPoint.StaticPart joinPointStatic84;
    private static JoinPoint.StaticPart joinPointStatic85;
    private static JoinPoint.StaticPart joinPointStatic86;
    private static JoinPoint.StaticPart joinPointStatic87;
    private static JoinPoint.StaticPart joinPointStatic88;
    private static JoinPoint.StaticPart joinPointStatic89;
    private static JoinPoint.StaticPart joinPointStatic9;
    private static JoinPoint.StaticPart joinPointStatic90;
    private static JoinPoint.StaticPart joinPointStatic91;
    private static JoinPoint.StaticPart joinPointStatic92;
    private static JoinPoint.StaticPart joinPointStatic93;
    private static JoinPoint.StaticPart joinPointStatic94;
    private static JoinPoint.StaticPart joinPointStatic95;
    private static JoinPoint.StaticPart joinPointStatic96;
    private static JoinPoint.StaticPart joinPointStatic97;
    private static JoinPoint.StaticPart joinPointStatic98;
    private static JoinPoint.StaticPart joinPointStatic99;

    // Sets up the join point static parts before any woven advice runs.
    static {
        // Static initializers run once, when the class is first initialized and before any of its
        // static methods run, so ajc$tjp_8 is set before the catch handler in
        // setImageDefault_aroundBody20 passes it to Factory.makeJP.
        initJoinPointStaticParts();
    }

    /**
     * Callback used by downLoadDrawable: onLoad receives the loaded drawable, or null when the
     * Glide request fails, so implementations must handle null.
     */
    public interface OnLoadDrawableListener{
        void onLoad(Drawable drawable);
    }

    /**
     * Callback used by the bitmap download methods: onLoad gets the decoded bitmap on success and
     * null on failure, so every implementation must check for null before drawing or storing it.
     */
    public interface OnLoadBitmapListener{
        void onLoad(Bitmap bitmap);
    }

    /**
     * Clears the disk cache of the Glide instance returned by GlideApp.get(context); a null
     * context does nothing. Glide's clearDiskCache must be called from a background thread, so
     * callers must not run this on the main thread.
     */
    public static void clearPicassoCache(Context context) {
        if(context!=null){
            GlideApp.get(context).clearDiskCache();
        }
    }

    /**
     * Loads uri as a Bitmap with no view and reports to loadBitmapListener: the decoded bitmap on
     * success, null on failure. submit() with no size arguments asks Glide for the source's
     * original pixel size, and the URI is not passed through LoadFilter.
     */
    public static void downBitmap(final Context context, final Uri uri, final Transformation<Bitmap> transform, OnLoadBitmapListener loadBitmapListener) {
        // RESOURCE keeps only the decoded, transformed result in the disk cache, not the original
        // downloaded data, so a later request with other options downloads again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
        RequestBuilder<Bitmap> builder = getRequestManager(context).asBitmap().load(uri);
        if(transform!=null){
            builder.transform(transform);
        }
        // Both callbacks return false, which lets Glide finish the request and its future target
        // normally after the listener has been told the outcome.
        builder.apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(resource);
                }
                return false;
            }
        }).submit();
    }

    /**
     * Same flow as downBitmap, but for a URL string loaded as given, without LoadFilter.img2Webp,
     * and with a fixed decode size. width and height are dp values; CommonTools.dpToPx turns them
     * into the pixel sizes given to override, and the options add centerCrop so the result fills
     * that box.
     */
    public static void downLoadBitmap(final Context context, final String url, final Transformation<Bitmap> transform, int width, int height,OnLoadBitmapListener loadBitmapListener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        RequestBuilder<Bitmap> builder = getRequestManager(context).asBitmap().load(url);
        if(transform!=null){
            builder.transform(transform);
        }
        builder.override(CommonTools.dpToPx(width),CommonTools.dpToPx(height)).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(resource);
                }
                return false;
            }
        }).submit();
    }

    /**
     * Loads url as a bitmap cut to a circle by Glide's CircleCrop and reports the bitmap, or null
     * on failure, to loadBitmapListener. A null context is not rejected: getRequestManager then
     * falls back to Cxt.get().
     */
    public static void downLoadCircleBitmap(final Context context, final String url, OnLoadBitmapListener loadBitmapListener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transforms(new CircleCrop());
        // No override is set, so submit() decodes at the source size before CircleCrop cuts the
        // circle; large sources give large circular bitmaps.
        getRequestManager(context).asBitmap().load(url)
                .apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if(loadBitmapListener!=null){
                    loadBitmapListener.onLoad(resource);
                }
                return false;
            }
        }).submit();
    }


    /**
     * Loads url as a Drawable for a callback instead of a view, center-cropped, with RESOURCE disk
     * caching.
     */
    public static void downLoadDrawable(final Context context, final String url,int width, int height, OnLoadDrawableListener onLoadDrawableListener) {
        // A null or empty url returns at once and onLoadDrawableListener is never called, so a
        // caller waiting for onLoad gets no answer at all.
        if(TextUtils.isEmpty(url)) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        RequestBuilder<Drawable> builder = getRequestManager(context).asDrawable().load(url);
        // override applies only when both sides are positive; e.g. 0 x 300 keeps the source size,
        // while 200 x 300 asks Glide for a 200 x 300 px result cropped to fill it.
        if(width>0&&height>0){
            builder.override(width, height);
        }
        // The listener gets the drawable or null; returning false in both callbacks keeps Glide's
        // own completion of the submitted future.
        builder.apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if(onLoadDrawableListener!=null){
                    onLoadDrawableListener.onLoad(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if(onLoadDrawableListener!=null){
                    onLoadDrawableListener.onLoad(resource);
                }
                return false;
            }
        }).submit();
    }

    /**
     * 模糊
     */
    public static void generateBluerByGlide(Context context, Bitmap s, int radius, Consumer<RxDrawable> consumer){
        // Without a context no Glide request can be built, so the consumer at once receives an
        // RxDrawable wrapping null on the calling thread; an exception thrown by the consumer is
        // printed and dropped.
        if(context==null){
            if(consumer!=null){
                try {
                    consumer.accept(new RxDrawable(null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }else {
            // The Observable only emits s and completes; subscribeOn(io) with
            // observeOn(mainThread) makes onNext, and so the Glide call, run on the main thread. A
            // null s emits nothing, so onNext never runs and the consumer is never called.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Throwable {
                    if(s!=null){
                        emitter.onNext(s);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    // BlurTransform with the given radius runs inside Glide's pipeline on the
                    // bitmap model. CustomTarget's no-argument constructor asks for
                    // Target.SIZE_ORIGINAL, so the blurred result keeps the bitmap's own size.
                    GlideApp.with(context).load(bitmap).transform(new BlurTransform(context, radius)).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                consumer.accept(new RxDrawable(resource));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed blur still answers the consumer, with RxDrawable(null), so
                            // callers tell failure from success by checking the wrapped drawable.
                            try {
                                consumer.accept(new RxDrawable(null));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }

                // Stream errors are swallowed here; nothing is passed on to the consumer.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Loads url through glideSimpleTarget as a center-cropped bitmap and hands it to consumer, or
     * null on failure. Exceptions thrown by consumer.accept are printed, not rethrown. consumer is
     * a raw RxJava Consumer, so the argument type is not checked at compile time.
     */
    public static void getBitmapFromUrl(Context context, String url, Consumer consumer) {
        glideSimpleTarget(context, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    consumer.accept(resource);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // super.onLoadFailed runs first so SimpleTarget's own failure handling happens
                // before the consumer hears of it.
                super.onLoadFailed(errorDrawable);
                try {
                    consumer.accept(null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the drawable of the converted URL to function together with target. function also
     * runs with a null drawable when Glide clears this CustomTarget. A failed load calls nothing,
     * because onLoadFailed keeps CustomTarget's empty default. The CustomTarget is not bound to
     * the view, so a request started here does not cancel the view's earlier Glide requests.
     */
    public static void getDrawableFromUrl(View target, String url, BiFunction<Drawable,View,Void> function) {
        url = LoadFilter.img2Webp(url);
        GlideApp.with(target.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                try {
                    function.apply(resource,target);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                try {
                    function.apply(null,target);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the Glide request scope. A Fragment is checked first, since a Fragment is not a
     * Context, and ties requests to that fragment's lifecycle. Any Context ties them to that
     * context. Anything else, including null, uses the context from Cxt.get().
     */
    private static RequestManager getRequestManager(Object context){
        if(context instanceof Fragment) {
            return GlideApp.with((Fragment)context);
        }else if (context instanceof Context) {
            return GlideApp.with((Context) context);
        }else {
            return GlideApp.with(Cxt.get());
        }
    }

    /**
     * The bitmap request goes into the caller's target. skipMemoryCache(true) makes every call
     * decode again instead of reusing a bitmap held in memory, while the disk cache still applies,
     * and centerCrop shapes the bitmap to the size the target reports.
     */
    public static void glideSimpleTarget(Context context, String url, Target<Bitmap> target) {
        url = LoadFilter.img2Webp(url);
        GlideApp.with(context).asBitmap().
                load(url).skipMemoryCache(true).centerCrop().into(target);
    }

    /**
     * Turns a corner-type bit set into the four boolean flags of a CornerTransform whose radius is
     * given in dp. Which corners true and false stand for is decided inside
     * CornerTransform.setCorners, not here.
     */
    private static CornerTransform handleCornerTransform(ImageView imageView, int radius, int cornerType) {
        boolean topLeft = false;
        boolean topRight = false;
        boolean bottomLeft = false;
        boolean bottomRight = false;
        int cornerTypeValue = cornerType ^ 0x000f; //异或-->翻转四角标志位
        // Bit 0x10 lies outside the XOR mask, so it passes through unchanged: when cornerType has
        // it, topRight and bottomRight are set true, the other two false, and the low bits are
        // ignored. Otherwise each low bit maps to one corner after inversion; e.g. cornerType 0x3
        // gives 0xC, so bottomRight and bottomLeft are true and topRight and topLeft are false.
        if((cornerTypeValue&0x0010)!=0){
            topLeft = false;
            topRight = true;
            bottomLeft = false;
            bottomRight = true;
        }else {
            bottomRight = (cornerTypeValue&0x0008)!=0;
            bottomLeft = (cornerTypeValue&0x0004)!=0;
            topRight = (cornerTypeValue&0x0002)!=0;
            topLeft = (cornerTypeValue&0x0001)!=0;
        }
        // The dp radius is converted with Cxt.get() as the context for screen density, while the
        // transform itself is built with the image view's context.
        int result = PhoneUtils.dpToPx(Cxt.get(),radius);
        CornerTransform transformation = new CornerTransform(imageView.getContext(),result);
        transformation.setCorners(topLeft,topRight,bottomLeft,bottomRight);

        return transformation;
    }

    @CatchException
    public static void loadAnyImage(ImageView imageView, Object data, int resId, RequestListener<Drawable> listener) {
        // Join points hold Object arguments, so resId is boxed through Conversions.intObject; the
        // same four values plus the join point form the closure's argument array.
        JoinPoint joinPoint = Factory.makeJP(loadAnyImageStaticPart, null, null,
                new Object[]{imageView, data, Conversions.intObject(resId), listener});
        // The body runs inside SecureAspectJ's @CatchException advice, which catches what it throws.
        Object[] args = {imageView, data, Conversions.intObject(resId), listener, joinPoint};
        AroundClosure closure = new ImageLoaderUtils$AjcClosure15(args);
        try {
            // getDeclaredMethod must match the exact parameter list ImageView, Object, int,
            // RequestListener. Changing this method's signature without changing this lookup makes
            // it throw NoSuchMethodException; the catch hands that to AopErrorHandler and no image
            // is loaded.
            CatchException catchException = ImageLoaderUtils.class
                    .getDeclaredMethod("loadAnyImage", ImageView.class, Object.class, int.class, RequestListener.class)
                    .getAnnotation(CatchException.class);
            SecureAspectJ.aspectOf().aroundCatchException(closure.linkClosureAndJoinPoint(65536), catchException);
        } catch (Throwable e) {
            AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * data may be any model Glide accepts, such as a URL string, Uri, File or resource id; it is
     * passed on as is, without LoadFilter.img2Webp. A null view or a finishing Activity ends the
     * call without touching the listener.
     */
    static final void loadAnyImage_aroundBody14(ImageView imageView, Object data, int resId,
            RequestListener<Drawable> listener, JoinPoint joinPoint) {
        if(imageView==null) return;
        // Requests for an Activity that is finishing are skipped; Glide itself refuses to start
        // loads for an Activity that is already destroyed.
        if(imageView.getContext() instanceof Activity && ((Activity)imageView.getContext()).isFinishing()){
           return;
        }
        // A positive resId is both the placeholder and the error drawable; zero or negative sets
        // neither, so during loading and after a failure the view shows no drawable.
        if(resId>0){
            GlideApp.with(imageView.getContext())
                    .load(data)
                    .placeholder(resId)
                    .error(resId)
                    .listener(listener)
                    .into(imageView);
        }else{
            GlideApp.with(imageView.getContext())
                    .load(data)
                    .listener(listener)
                    .into(imageView);
        }
    }

    private static Annotation catchExceptionAnnotation;
    /**
     * Static join point descriptors passed to Factory.makeJP by the matching public methods; the
     * resulting join points are only forwarded by the Advice methods to bodies that ignore them.
     */
    private static JoinPoint.StaticPart loadCircleStaticPart;
    private static JoinPoint.StaticPart loadBitmapIntoStaticPart;
    private static JoinPoint.StaticPart loadImageWithAnimatorStaticPart;
    private static JoinPoint.StaticPart loadGifImageStaticPart;
    private static JoinPoint.StaticPart loadImageWithRawSizeStaticPart;
    private static JoinPoint.StaticPart loadImageThumbnailStaticPart;
    private static JoinPoint.StaticPart loadIntoTargetStaticPart;
    private static JoinPoint.StaticPart loadAnyImageStaticPart;
    private static JoinPoint.StaticPart loadImagebrowseStaticPart;

    /**
     * 通过bitmap加载图片
     */
    public static void loadBitmapInto(Context context, Bitmap bitmap, int with, int height, ImageView imageView) {
        // Goes through loadSizedBitmapIntoAdvice, so with and height become Glide's override size
        // in pixels. Unlike the three-argument overload, this path does not stop on a null bitmap
        // before building the request.
        JoinPoint joinPoint = Factory.makeJP(loadBitmapIntoStaticPart, null, null,
                new Object[]{context, bitmap, Conversions.intObject(with), Conversions.intObject(height), imageView});
        loadSizedBitmapIntoAdvice(context, bitmap, with, height, imageView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A null bitmap returns without touching imageView, so whatever it already shows stays on
     * screen.
     */
    private static final void loadBitmapIntoBody(Context context, Bitmap bitmap, ImageView imageView,
            JoinPoint joinPoint) {
        if (bitmap == null) {
            return;
        }

        // RESOURCE disk caching stores the decoded result; the in-memory Bitmap model itself is
        // not downloaded, so only the transformed output can be cached.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        getRequestManager(context).asBitmap().load(bitmap).apply(options).into(imageView);
    }

    // 执行加载，异常交给AopErrorHandler处理
    private static final Object loadBitmapIntoAdvice(Context context, Bitmap bitmap, ImageView imageView,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Returns null after a normal run; after a failure it returns whatever
        // AopErrorHandler.errorHandler returns. The public entry points discard this value, so
        // callers never see whether loading failed.
        try {
            loadBitmapIntoBody(context, bitmap, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * There is no null check here; Glide treats a null bitmap model as a failed load, and since no
     * error drawable is set the view is left without an image.
     */
    private static final void loadSizedBitmapIntoBody(Context context, Bitmap bitmap, int with, int height,
            ImageView imageView, JoinPoint joinPoint) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        getRequestManager(context).asBitmap().load(bitmap).override(with, height).apply(options).into(imageView);
    }

    private static final Object loadSizedBitmapIntoAdvice(Context context, Bitmap bitmap, int with, int height,
            ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadSizedBitmapIntoBody(context, bitmap, with, height, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 圆形图片加载，无边框
     */
    public static void loadCircle(@NonNull String url, ImageView view, @DrawableRes int loadImg) {
        // Forwards to the five-argument loadCircle with border width 0 and the library's white
        // color resource, so a plain circle is produced through the same border transform.
        JoinPoint joinPoint = Factory.makeJP(loadCircleStaticPart, null, null,
                new Object[]{url, view, Conversions.intObject(loadImg)});
        loadDefaultCircleAdvice(url, view, loadImg, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadDefaultCircleBody(String url, ImageView view, int loadImg, JoinPoint joinPoint) {
        loadCircle(url, view, loadImg, 0.0F, com.prirarix.yunjicore.R.color.white);
    }

    private static final Object loadDefaultCircleAdvice(String url, ImageView view, int loadImg, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadDefaultCircleBody(url, view, loadImg, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 圆形图片加载，带边框
     *
     * @param loadImg         默认加载图片
     * @param angle           边框宽度
     * @param view            要显示图片的View
     */
    private static final void loadCircleBody(String url, ImageView view, int loadImg, float angle, int colorId,
            JoinPoint joinPoint) {
        // A null view ends the call silently; the default drawable is not applied anywhere.
        if (view == null) {
            return;
        }

        // The empty check below is made on the converted URL, so whatever LoadFilter.img2Webp
        // returns for url decides which branch runs.
        String webPUrl = LoadFilter.img2Webp(url);
        // Neither the disk cache nor the memory cache is used, so each call downloads and decodes
        // again, which costs network and time in long lists.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // With no URL, the default drawable loadImg itself is loaded and given the circle border.
        // Otherwise loadImg serves as placeholder and error, and Glide shows those drawables
        // without the circle transform.
        if (TextUtils.isEmpty(webPUrl)) {
            GlideApp.with(view.getContext())
                    .load(loadImg)
                    .apply(options)
                    .transform(new GlideCircleBorderTransform(view.getContext(), angle, colorId))
                    .dontAnimate().into(view);
        } else {
            GlideApp.with(view.getContext())
                    .load(webPUrl)
                    .apply(options)
                    .transform(new GlideCircleBorderTransform(view.getContext(), angle, colorId))
                    .dontAnimate().error(loadImg).placeholder(loadImg).into(view);
        }
    }

    private static final Object loadCircleAdvice(String url, ImageView view, int loadImg, float angle, int colorId,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadCircleBody(url, view, loadImg, angle, colorId, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 加载gif图片
     */
    public static void loadGifImage(ImageView view, String url, @DrawableRes int resourcesId) {
        // Loads the converted url and, on failure, a second Glide request for resourcesId, so the
        // fallback resource also goes through Glide.
        JoinPoint joinPoint = Factory.makeJP(loadGifImageStaticPart, null, null,
                new Object[]{view, url, Conversions.intObject(resourcesId)});
        loadGifImageAdvice(view, url, resourcesId, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Returns when there is no view, when the view has no context, or when the view's Activity is
     * finishing; in each case the view keeps its current content.
     */
    private static final void loadGifImageBody(ImageView view, String url, int resourcesId, JoinPoint joinPoint) {
        if (view == null || view.getContext() == null) {
            return;
        }

        Context context = view.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        String webpUrl = LoadFilter.img2Webp(url);
        // error(RequestBuilder) starts the fallback request only after the primary one fails, and
        // it shows in the same view.
        GlideApp.with(context).load(webpUrl).error(GlideApp.with(context).load(resourcesId)).into(view);
    }

    private static final Object loadGifImageAdvice(ImageView view, String url, int resourcesId, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadGifImageBody(view, url, resourcesId, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 加载常规图片
     */
    @CatchException
    public static <T extends View> void loadImage(Context context, String imageUrl, int errorResId,
            CustomViewTarget<T, Drawable> customViewTarget) {
        // Goes through loadIntoTargetAdvice, which runs the load inside SecureAspectJ's
        // CatchException advice in loadIntoTargetSecured; a Throwable that escapes both layers
        // ends in AopErrorHandler.
        JoinPoint joinPoint = Factory.makeJP(loadIntoTargetStaticPart, null, null,
                new Object[]{context, imageUrl, Conversions.intObject(errorResId), customViewTarget});
        loadIntoTargetAdvice(context, imageUrl, errorResId, customViewTarget, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 加载带缩略图的图片
     */
    public static void loadImageThumbnail(String url, ImageView imageView, int defaultPic, RequestListener callback) {
        JoinPoint joinPoint = Factory.makeJP(loadImageThumbnailStaticPart, null, null,
                new Object[]{url, imageView, Conversions.intObject(defaultPic), callback});
        loadImageThumbnailAdvice(url, imageView, defaultPic, callback, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadImageThumbnailBody(String url, ImageView imageView, int defaultPic,
            RequestListener callback, JoinPoint joinPoint) {
        // The thumbnail URL is derived from the converted URL in two steps,
        // LoadFilter.getThumbnailUrl with 160 and then LoadFilter.blurUrl with 5; both numbers are
        // handed to those helpers as they are.
        String imageUrl = LoadFilter.img2Webp(url);
        String thumbUrl = LoadFilter.blurUrl(LoadFilter.getThumbnailUrl(imageUrl, 160), 5);

        // imageView is dereferenced here without a null check; a null view throws, and the advice
        // hands the exception to AopErrorHandler.
        Context context = imageView.getContext();

        // The thumbnail request is capped at 350 x 350 px, prefers RGB_565 and skips the memory
        // cache; Glide shows it until the full image arrives and drops it if the full image comes
        // first.
        GlideRequest<Drawable> thumbnailRequest = GlideApp.with(context).load(thumbUrl)
                .override(350, 350)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterInside());

        // The full request also prefers RGB_565, which takes 2 bytes per pixel instead of the 4 of
        // ARGB_8888, and CenterInside only shrinks images larger than the view. defaultPic is used
        // only as the error drawable; no placeholder is set.
        GlideApp.with(context).load(imageUrl)
                .thumbnail(thumbnailRequest)
                .error(defaultPic)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterInside())
                .listener(callback)
                .into(imageView);

    }

    private static final Object loadImageThumbnailAdvice(String url, ImageView imageView, int defaultPic,
            RequestListener callback, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImageThumbnailBody(url, imageView, defaultPic, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 带渐变动画的图片替换更新
     */
    public static void loadImageWithAnimator(@DrawableRes int resourcesId, ImageView view, int duration) {
        // resourcesId is resolved to a Drawable by loadResWithAnimatorBody and cross-faded in over
        // duration milliseconds from a copy of the current image.
        JoinPoint joinPoint = Factory.makeJP(loadImageWithAnimatorStaticPart, null, null,
                new Object[]{Conversions.intObject(resourcesId), view, Conversions.intObject(duration)});
        loadResWithAnimatorAdvice(resourcesId, view, duration, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 带渐变动画的图片替换更新
     */
    private static final void loadUrlWithAnimatorBody(String url, ImageView view, int duration, JoinPoint joinPoint) {
        // A null view ends the call before the URL is converted.
        if (view == null) {
            return;
        }

        String newUrl = LoadFilter.img2Webp(url);
        // A copy of the current drawable, made by GlideImageLoaderStrategy.copy, becomes the
        // placeholder, so the old picture stays on screen while the new one loads; a view with no
        // drawable passes null.
        Drawable placeholderDrawable = GlideImageLoaderStrategy.copy(view.getDrawable());
        // AUTOMATIC disk caching with skipMemoryCache(true) means each call decodes again but may
        // read the disk cache; withCrossFade(duration) blends from the placeholder to the new
        // image over duration milliseconds.
        GlideApp.with(view.getContext()).load(newUrl)
                .placeholder(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(duration))
                .into(view);

    }

    private static final Object loadUrlWithAnimatorAdvice(String url, ImageView view, int duration,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadUrlWithAnimatorBody(url, view, duration, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadResWithAnimatorBody(int resourcesId, ImageView view, int duration,
            JoinPoint joinPoint) {
        // A null view ends the call before any resource is read.
        if (view == null) {
            return;
        }

        // ContextCompat.getDrawable resolves the resource before Glide sees it; an id that does
        // not exist throws Resources.NotFoundException here, which the advice reports.
        Drawable placeholderDrawable = GlideImageLoaderStrategy.copy(view.getDrawable());
        // A Drawable model is loaded with disk caching turned off by Glide, so only the cross-fade
        // and placeholder options matter here.
        GlideApp.with(view.getContext())
                .load(ContextCompat.getDrawable(view.getContext(), resourcesId))
                .placeholder(placeholderDrawable)
                .transition(DrawableTransitionOptions.withCrossFade(duration))
                .into(view);

    }

    private static final Object loadResWithAnimatorAdvice(int resourcesId, ImageView view, int duration,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadResWithAnimatorBody(resourcesId, view, duration, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 按原始尺寸加载图片
     */
    public static void loadImageWithRawSize(Object object, ImageView imageView, int defaultSrcId,
            BitmapTransformation bitmapTransformation, RequestListener<Bitmap> callback) {
        JoinPoint joinPoint = Factory.makeJP(loadImageWithRawSizeStaticPart, null, null,
                new Object[]{object, imageView, Conversions.intObject(defaultSrcId), bitmapTransformation, callback});
        loadImageWithRawSizeAdvice(object, imageView, defaultSrcId, bitmapTransformation, callback, joinPoint,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final void loadImageWithRawSizeBody(Object object, ImageView imageView, int defaultSrcId,
            BitmapTransformation bitmapTransformation, RequestListener callback, JoinPoint joinPoint) {
        // StringUtils.isNotEmptyObject gates the load; an empty model or a null view leaves the
        // view untouched and callback is never called.
        if (StringUtils.isNotEmptyObject(object) && imageView != null) {
            // override(Target.SIZE_ORIGINAL) decodes at the source's full pixel size, so very
            // large images use much memory. dontTransform clears earlier transformations, and the
            // later transform(bitmapTransformation) re-enables transformation and sets it as the
            // only one. A String model goes through LoadFilter.img2Webp; any other model is loaded
            // as given.
            GlideApp.with(imageView.getContext()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .addListener(callback)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(defaultSrcId)
                    .override(Target.SIZE_ORIGINAL)
                    .transform(bitmapTransformation)
                    .load(object instanceof String ? LoadFilter.img2Webp((String) object) : object)
                    .into(imageView);
        }

    }

    private static final Object loadImageWithRawSizeAdvice(Object object, ImageView imageView, int defaultSrcId,
            BitmapTransformation bitmapTransformation, RequestListener callback, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImageWithRawSizeBody(object, imageView, defaultSrcId, bitmapTransformation, callback,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 加载常规图片到Target
     */
    public static final void loadIntoTargetBody(Context context, String imageUrl, int errorResId,
            CustomViewTarget customViewTarget, JoinPoint joinPoint) {
        // The URL is converted before the context checks, so img2Webp runs even when the call then
        // returns early.
        String url = LoadFilter.img2Webp(imageUrl);

        // A null context or a finishing Activity ends the call before any request, and
        // customViewTarget then gets no callback at all, not even onLoadFailed.
        if (context == null) return;
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) return;

        // A positive errorResId is both placeholder and error; dontTransform keeps the source
        // unscaled by crop or fit, and dontAnimate drops any transition.
        if (errorResId > 0) {
            GlideApp.with(context).load(url).dontAnimate().dontTransform().placeholder(errorResId).error(errorResId).into(customViewTarget);
        } else {
            GlideApp.with(context).load(url).dontAnimate().dontTransform().into(customViewTarget);
        }
    }

    // 经SecureAspectJ按@CatchException执行加载
    private static final void loadIntoTargetSecured(Context context, String imageUrl, int errorResId,
            CustomViewTarget customViewTarget, JoinPoint joinPoint) {
        // Packs the arguments plus joinPoint into an AroundClosure and links it as a
        // ProceedingJoinPoint; SecureAspectJ.aroundCatchException then runs it with the
        // CatchException annotation of the public loadImage(Context, String, int,
        // CustomViewTarget).
        try {
            SecureAspectJ secureAspect = SecureAspectJ.aspectOf();
            Object[] args = {context, imageUrl, Conversions.intObject(errorResId), customViewTarget, joinPoint};
            AroundClosure closure = new ImageLoaderUtils$AjcClosure11(args);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = catchExceptionAnnotation;
            // The annotation is looked up by reflection only while the cache is empty. The
            // parameter list must match loadImage exactly, or getDeclaredMethod throws
            // NoSuchMethodException and the load never runs.
            if (annotation == null) {
                annotation = ImageLoaderUtils.class
                        .getDeclaredMethod("loadImage", Context.class, String.class, int.class, CustomViewTarget.class)
                        .getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            CatchException catchException = (CatchException) annotation;
            // unlink runs on both the success and the failure path, undoing
            // linkStackClosureAndJoinPoint; on failure the original Throwable is thrown again
            // after unlinking.
            try {
                secureAspect.aroundCatchException(proceedingJoinPoint, catchException);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            // rethrow$ throws the Throwable unchanged, checked or not, so loadIntoTargetAdvice's
            // catch receives the original exception rather than a wrapper.
            throw rethrow$(thrown);
        }
    }

    private static final Object loadIntoTargetAdvice(Context context, String imageUrl, int errorResId,
            CustomViewTarget customViewTarget, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadIntoTargetSecured(context, imageUrl, errorResId, customViewTarget, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 图片加载失败时执行action
     */
    private static final void loadWithActionBody(String url, ImageView view, Drawable placeholder, int width,
            int height, Action action, JoinPoint joinPoint) {
        // With no action the listener stays null and Glide runs without one. Otherwise a failed
        // load runs action; if action itself throws, AopErrorHandler gets Glide's exception when
        // there is one, else the action's own.
        RequestListener listener = (action == null ? null : new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                try {
                    action.run();
                } catch (Throwable throwable) {
                    if (e != null) {
                        throwable = e;
                    }

                    AopErrorHandler.errorHandler(throwable);
                }
                // Returning false lets Glide still show the error drawable after action has run;
                // returning true would leave that to the caller.
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                return false;
            }
        });
        // placeholder, a Drawable, serves for both the loading and the error state, and width and
        // height go to override as given. Non-positive sizes fail Glide's dimension check, so the
        // view's measured size is used; e.g. transitionLoadImg(url, view, res) reaches here with 0
        // and 0.
        GlideApp.with(view.getContext())
                .load(url)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(listener)
                .into(view);
    }

    private static final Object loadWithActionAdvice(String url, ImageView view, Drawable placeholder, int width,
            int height, Action action, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWithActionBody(url, view, placeholder, width, height, action, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 规定图片尺寸大小
     */
    private static final void loadSizedUriBody(ImageView imageView, Uri uri, int width, int height,
            int loadDefaultRes, JoinPoint joinPoint) {
        // Delegates to ImageLoader.getInstance().loadImage4AI with the Uri, the placeholder id,
        // the view and the width and height as given; no LoadFilter conversion applies to a Uri.
        ImageLoader.getInstance().loadImage4AI(uri, loadDefaultRes, imageView, width, height);
    }

    private static final Object loadSizedUriAdvice(ImageView imageView, Uri uri, int width, int height,
            int loadDefaultRes, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadSizedUriBody(imageView, uri, width, height, loadDefaultRes, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 默认加载
     */
    private static final void loadUriBody(ImageView imageView, Uri uri, int loadDefaultRes, JoinPoint joinPoint) {
        // The unsized form of loadSizedUriBody: the same ImageLoader call without width and
        // height.
        ImageLoader.getInstance().loadImage4AI(uri, loadDefaultRes, imageView);
    }

    private static final Object loadUriAdvice(ImageView imageView, Uri uri, int loadDefaultRes, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadUriBody(imageView, uri, loadDefaultRes, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Loads a resource id through Glide.with rather than GlideApp. resId is a boxed Integer, so a
     * null value reaches Glide as a null model and counts as a failed load with no error drawable.
     */
    private static final void loadResourceBody(Integer resId, ImageView imageView, JoinPoint joinPoint) {
        Glide.with(imageView.getContext())
                .load(resId)
                .into(imageView);
    }

    private static final Object loadResourceAdvice(Integer resId, ImageView imageView, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadResourceBody(resId, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 转换变换
     */
    private static final void loadTransformedResourceBody(Integer resId, ImageView imageView,
            Transformation bitmapTransformation, JoinPoint joinPoint) {
        // Same as loadResourceBody with one transformation applied; a null imageView throws at
        // getContext and the advice reports it.
        Glide.with(imageView.getContext())
                .load(resId)
                .transform(bitmapTransformation)
                .into(imageView);
    }

    private static final Object loadTransformedResourceAdvice(Integer resId, ImageView imageView,
            Transformation bitmapTransformation, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadTransformedResourceBody(resId, imageView, bitmapTransformation, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 转换变换
     */
    private static final void loadTransformedBody(ImageView imageView, String imageUrl, int loadError,
            Transformation[] transformations, JoinPoint joinPoint) {
        // Passes -1 for width and height, which loadSizedBody's Util.isValidDimensions check
        // rejects, so no override is set and Glide sizes the image to the view.
        loadImage(imageView, imageUrl, loadError, -1, -1, null, transformations);
    }

    private static final Object loadTransformedAdvice(ImageView imageView, String imageUrl, int loadError,
            Transformation[] transformations, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadTransformedBody(imageView, imageUrl, loadError, transformations, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 转换变换，带加载回调
     */
    private static final void loadWithListenerBody(ImageView imageView, String url, int loadError,
            RequestListener errorRequestListener, Transformation[] transformations, JoinPoint joinPoint) {
        // Like loadTransformedBody but forwards errorRequestListener, again with -1 sizes so the
        // view decides the decode size.
        loadImage(imageView, url, loadError, -1, -1, errorRequestListener, transformations);
    }

    private static final Object loadWithListenerAdvice(ImageView imageView, String url, int loadError,
            RequestListener errorRequestListener, Transformation[] transformations, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWithListenerBody(imageView, url, loadError, errorRequestListener, transformations,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 加载默认图片，以及处理Glide 的 RequestListener
     */
    private static final void loadSizedBody(ImageView imageView, String url, int loadError, int width, int height,
            RequestListener listener, Transformation[] transformations, JoinPoint joinPoint) {
        // A null view or context ends the call silently; the listener is not told.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        Context ctx = imageView.getContext();

        // Loads for a finishing Activity are skipped; Glide.with on an Activity that is already
        // destroyed would throw.
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
        }

        // url is reassigned to its converted form, so callers that already converted it, such as
        // setImageRound_aroundBody34, have it converted a second time here.
        url = LoadFilter.img2Webp(url);

        // DiskCacheStrategy.ALL stores both the source data and the transformed result, and
        // loadError is used as both placeholder and error drawable.
        RequestOptions requestOptions =
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(loadError)
                        .error(loadError);

        // transform with several entries chains them in array order; e.g. setImageRound passes
        // CenterCrop then RoundedTransformation, so the image is cropped before its corners are
        // rounded. An empty array, from a varargs call with no transformations, leaves the options
        // unchanged.
        if (transformations != null) {
            requestOptions = requestOptions.transform(transformations);
        }

        // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL; e.g. 300 x 200
        // becomes the override, while -1 x -1 or 0 x 0 leaves sizing to the view.
        if (Util.isValidDimensions(width, height)) {
            requestOptions = requestOptions.override(width, height);
        }

        // listener may be null, in which case Glide runs with no request listener.
        GlideApp.with(ctx)
                .load(url)
                .apply(requestOptions)
                .listener(listener)
                .into(imageView);

    }

    private static final Object loadSizedAdvice(ImageView imageView, String url, int loadError, int width,
            int height, RequestListener listener, Transformation[] transformations, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadSizedBody(imageView, url, loadError, width, height, listener, transformations, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void loadImagebrowse(String url, ImageView imageView, RequestListener callback) {
        JoinPoint joinPoint = Factory.makeJP(loadImagebrowseStaticPart, null, null,
                new Object[]{url, imageView, callback});
        loadImagebrowseAdvice(url, imageView, callback, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same path as setImage: setImageDefault(url, view, -1) picks the ImageView overload, which
     * calls setImageDefault(url, view, -1, -1); with both ids non-positive, the URL loads with no
     * placeholder or error, and an empty URL changes nothing.
     */
    public static void loadImg(String url, @NonNull ImageView imageView) {
        setImage(url, imageView);
    }

    /**
     * Delivers the bitmap of the converted URL to target, skipping the memory cache;
     * Glide.with(context) fixes the request's lifecycle to that context.
     */
    public static void loadImg2CallBack(Context context, String url, Target target) {
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(LoadFilter.img2Webp(url))
                .into(target);
    }

    /**
     * preload() fetches and transforms the converted URL into Glide's caches with no view, so a
     * later load with the same URL and transformation can be served from cache.
     */
    public static void loadImg2Transform(Context context, String url, BitmapTransformation transformation) {
        GlideApp.with(context).load(LoadFilter.img2Webp(url)).transform(transformation).preload();
    }

    /**
     * resId is used twice: LoadFilter.resourceIdToUri turns it into the Uri model, and it is also
     * the id argument of loadImage4AI.
     */
    public static void loadImgAsGif(int resId, @NonNull ImageView imageView) {
        ImageLoader.getInstance().loadImage4AI(LoadFilter.resourceIdToUri(imageView.getContext(), resId), resId, imageView);
    }

    /**
     * Loads imgUrl with IMMEDIATE priority. When the view has no drawable yet, coverUrl is loaded
     * alongside it as a HIGH priority thumbnail, so something shows quickly. When the view already
     * shows a picture, no thumbnail request is made.
     */
    public static void loadImgThumb(String imgUrl, String coverUrl, ImageView imageView, int thumbnailWidth, int defHeight, int defImg, Context context) {
        if (imageView == null) {
            return;
        }
        // IMMEDIATE gives the main request Glide's highest priority over other queued loads.
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE);
        // defImg > 0 sets placeholder and error on the main options; the thumbnail request below
        // sets placeholder(defImg) whatever its value.
        if (defImg > 0) {
            options = options.placeholder(defImg)
                    .error(defImg);
        }

        // The main request is resized only when both sizes are positive, while the thumbnail
        // request gets override(thumbnailWidth, defHeight) unconditionally; non-positive values
        // there make Glide size it to the view.
        if (thumbnailWidth > 0 && defHeight > 0) {
            options = options.override(thumbnailWidth, defHeight);
        }

        RequestBuilder<Drawable> thumbnailRequest;
        // 封面是否已经加载
        if (imageView.getDrawable() == null) {
            // The cover skips the memory cache and prefers RGB_565, trading quality for memory
            // because it is shown only briefly.
            thumbnailRequest = Glide.with(context).load(LoadFilter.img2Webp(coverUrl))
                    .skipMemoryCache(true)
                    .placeholder(defImg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.HIGH)
                    .override(thumbnailWidth, defHeight);
        } else {
            // thumbnail(null) is accepted by Glide and adds no thumbnail request.
            thumbnailRequest = null;
        }
        // Both URLs are converted with LoadFilter.img2Webp before loading; transitionImgBody calls
        // this with its lowUrl as imgUrl and url as coverUrl.
        Glide.with(context)
                .load(LoadFilter.img2Webp(imgUrl))
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);
    }

    private static final void loadImagebrowseBody(String imgUrl, ImageView imageView, RequestListener requestListener,
            JoinPoint joinPoint) {
        // A null or empty URL returns without touching the view, and requestListener is never
        // called.
        if(StringUtils.isNullOrEmpty(imgUrl)){
            return;
        }
        String webUrl = LoadFilter.img2Webp(imgUrl);
        // No placeholder, error drawable or transformation is set, so Glide picks a default
        // transformation from the ImageView's scale type.
        GlideApp.with(imageView.getContext())
                .load(webUrl).listener(requestListener).dontAnimate()
                .into(imageView);
    }

    private static final Object loadImagebrowseAdvice(String imgUrl, ImageView imageView, RequestListener requestListener, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImagebrowseBody(imgUrl, imageView, requestListener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Checks the context and then delegates; the argument order differs between the two methods.
     */
    public static void loadNetImgAsGif(int placeHolderImg, @NonNull ImageView imageView, String url) {
        if (imageView.getContext() == null) {
            return;
        }
        // loadImgAsGif takes the url first and the view second, and placeHolderImg becomes its
        // errorimg, which reaches ImageLoader.loadImage4AI.
        loadImgAsGif(url, imageView, placeHolderImg);
    }

    /**
     * Loads url as given, without img2Webp, as a bitmap cropped to fill the view and rounded by
     * RoundedCorners; radius is in pixels, as RoundedCorners expects.
     */
    public static void loadRoundInto(Context context, String url, int radius, @DrawableRes int placeHolder, ImageView imageView) {
        // The same drawable serves as placeholder and error; Glide does not transform these, so
        // they show without rounding.
        Drawable drawable = ResUtils.getDrawableWithContext(context, placeHolder);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(drawable)
                .error(drawable)
                .transform(new CenterCrop(),new RoundedCorners(radius));
        // Crop happens before rounding because the transformations run in the order given.
        getRequestManager(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * CenterInside only shrinks images larger than the target and never enlarges, so the corners
     * are rounded on the scaled-down image, which may not fill the view.
     */
    public static void loadRoundCenterInsideInto(Context context, String url, int radius, @DrawableRes int placeHolder, ImageView imageView) {
        Drawable drawable = ResUtils.getDrawableWithContext(context, placeHolder);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(drawable)
                .error(drawable)
                .transform(new CenterInside(),new RoundedCorners(radius));

        getRequestManager(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 圆角效果
     */
    public static void loadLocalAllRound(ImageView iv, int resourceId, int r) {
        // r is in dp and is converted with the view's context before RoundedTransformation gets
        // it; the resource is loaded without animation.
        RoundedTransformation transformation = new RoundedTransformation(PhoneUtils.dpToPx(iv.getContext(), r));
        Glide.with(iv.getContext())
                .load(resourceId)
                .centerCrop()
                .transform(transformation)
                .dontAnimate()
                .into(iv);
    }

    public static void loadLocalTopRound(ImageView iv, int resourceId) {
        // The radius is fixed at 8 dp, converted through PhoneUtils with Cxt.get(); CenterCrop
        // runs first and then RoundTransformTop rounds the top.
        RoundTransformTop top = new RoundTransformTop(iv.getContext(), PhoneUtils.dpToPx(Cxt.get(), 8.0F));
        GlideApp.with(iv.getContext())
                .load(resourceId)
                .transform(new CenterCrop(), top).dontAnimate()
                .into(iv);
    }

    private static final void loadLocalTopRoundBody(ImageView iv, int resourceId, int r, int w, int h, JoinPoint joinPoint) {
        // r is converted from dp and w and h go straight to override as pixels; the public
        // loadLocalTopRound fills these three from its height, width and radius arguments in that
        // order.
        RoundTransformTop top = new RoundTransformTop(iv.getContext(), PhoneUtils.dpToPx(Cxt.get(), r));
        Glide.with(iv.getContext())
                .load(resourceId)
                .centerCrop().override(w, h)
                .transform(top).dontAnimate()
                .into(iv);
    }

    private static final Object loadLocalTopRoundAdvice(ImageView iv, int resourceId, int r, int w, int h, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadLocalTopRoundBody(iv, resourceId, r, w, h, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }


    /**
     * Placeholder 0 means no placeholder or error drawable for Glide; a null view returns before
     * delegating.
     */
    public static void loadVideoCoverImg(String url, ImageView view) {
        if (view != null) {
            loadVideoCoverImg(url, view, 0);
        }
    }

    private static JoinPoint.StaticPart saveBarSupportGifPoint;
    private static JoinPoint.StaticPart setBlurByGlidePoint;
    private static JoinPoint.StaticPart loadWenanViewPoint;
    private static JoinPoint.StaticPart loadWenanViewRoundPoint;
    private static JoinPoint.StaticPart loadWenanViewRoundTopPoint;
    private static JoinPoint.StaticPart loadWenanViewRoundBottomPoint;
    private static JoinPoint.StaticPart resumePoint;
    private static JoinPoint.StaticPart pausePoint;
    private static JoinPoint.StaticPart setAutoSizeImagePoint;
    private static JoinPoint.StaticPart loadVideoDetailCoverImgPoint;
    private static JoinPoint.StaticPart preloadPoint;
    private static JoinPoint.StaticPart preloadWebpPoint;

    /**
     * Completion callback for the blur and auto-size loaders. onError may receive null:
     * setBlurByGlideBody passes null when the view is missing, and setAutoSizeImageBody passes
     * Glide's GlideException, which can itself be null.
     */
    public interface Callback {

        void onSuccess();

        void onError(Exception e);
    }

    private static final void loadVideoCoverImgBody(String url, ImageView targetView, int placeholder,
            JoinPoint joinPoint) {
        if (targetView != null) {
            // The default thumbnail URL is taken from the converted URL, not from the raw one.
            String defaultThumbnailUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
            // DATA caches the downloaded source before decoding, so other sizes or crops of the
            // same cover reuse the download; fitCenter keeps the whole frame visible.
            GlideApp.with(targetView.getContext()).load(defaultThumbnailUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(placeholder).error(placeholder).fitCenter().dontAnimate().into(targetView);
        }
    }

    // Runs the body; any error is passed to AopErrorHandler instead of being thrown.
    private static final Object loadVideoCoverImgAdvice(String url, ImageView targetView, int placeholder,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadVideoCoverImgBody(url, targetView, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void loadVideoDetailCoverImg(String url, ImageView targetView) {
        // Forwards to the four-argument overload with both flags false, which loads the full
        // converted URL with fitCenter.
        JoinPoint joinPoint = Factory.makeJP(loadVideoDetailCoverImgPoint, null, null, url, targetView);
        loadVideoDetailCoverImgSimpleAdvice(url, targetView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadVideoDetailCoverImgSimpleBody(String url, ImageView targetView,
            JoinPoint joinPoint) {
        loadVideoDetailCoverImg(url, targetView, false, false);
    }

    private static final Object loadVideoDetailCoverImgSimpleAdvice(String url, ImageView targetView,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadVideoDetailCoverImgSimpleBody(url, targetView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadVideoDetailCoverImgBody(String url, ImageView targetView, boolean centerCrop,
            boolean thumbnail, JoinPoint joinPoint) {
        // A null targetView skips the load silently.
        if (targetView != null) {
            String webpUrl = LoadFilter.img2Webp(url);
            // thumbnail replaces the converted URL with its default thumbnail URL; the public
            // overload fills this flag from isSquare.
            if (thumbnail) {
                webpUrl = LoadFilter.getDefaultThumbnailUrl(webpUrl);
            }
            // centerCrop fills the view and may cut the edges, fitCenter shows the whole image;
            // the public overload fills this flag from isLongImg.
            if (centerCrop) {
                Glide.with(targetView.getContext()).load(webpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().dontAnimate().into(targetView);
            } else {
                Glide.with(targetView.getContext()).load(webpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().dontAnimate().into(targetView);
            }
        }
    }

    private static final Object loadVideoDetailCoverImgAdvice(String url, ImageView targetView, boolean centerCrop,
            boolean thumbnail, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadVideoDetailCoverImgBody(url, targetView, centerCrop, thumbnail, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void loadWenanView(@NonNull String url, int width, int height, ImageView targetView,
            @DrawableRes int placeholder, RequestListener listener) {
        JoinPoint joinPoint = Factory.makeJP(loadWenanViewPoint, null, null,
                new Object[]{url, Conversions.intObject(width), Conversions.intObject(height), targetView,
                Conversions.intObject(placeholder), listener});
        loadWenanViewAdvice(url, width, height, targetView, placeholder, listener, joinPoint,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void loadWenanViewRound(@NonNull String url, int width, int height, int corner,
            ImageView targetView, @DrawableRes int placeholder, RequestListener listener) {
        JoinPoint joinPoint = Factory.makeJP(loadWenanViewRoundPoint, null, null,
                new Object[]{url, Conversions.intObject(width), Conversions.intObject(height),
                Conversions.intObject(corner), targetView, Conversions.intObject(placeholder), listener});
        loadWenanViewRoundAdvice(url, width, height, corner, targetView, placeholder, listener, joinPoint,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void loadWenanViewRoundBottom(@NonNull String url, int width, int height, int bottomRadius,
            ImageView targetView, @DrawableRes int placeholder, boolean scaleThumbnail) {
        JoinPoint joinPoint = Factory.makeJP(loadWenanViewRoundBottomPoint, null, null,
                new Object[]{url, Conversions.intObject(width), Conversions.intObject(height),
                Conversions.intObject(bottomRadius), targetView, Conversions.intObject(placeholder),
                Conversions.booleanObject(scaleThumbnail)});
        loadWenanViewRoundBottomAdvice(url, width, height, bottomRadius, targetView, placeholder, scaleThumbnail,
                joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadWenanViewRoundBottomBody(String url, int width, int height, int bottomRadius,
            ImageView targetView, int placeholder, boolean scaleThumbnail, JoinPoint joinPoint) {
        // bottomRadius is in dp, converted via Cxt.get(); GlideRoundTransTopBottom is built with
        // the view's context and the flag false.
        GlideRoundTransTopBottom bottom = new GlideRoundTransTopBottom(targetView.getContext(),
                PhoneUtils.dpToPx(Cxt.get(), bottomRadius), false);
        // A url starting with "http", which includes "https", is treated as a network address and
        // may be swapped for its default thumbnail; anything else is read as a local file path.
        // url must be non-null, or startsWith throws.
        if (url.startsWith("http")) {
            String webpUrl = LoadFilter.img2Webp(url);
            String loadUrl = scaleThumbnail ? LoadFilter.getDefaultThumbnailUrl(webpUrl) : webpUrl;
            GlideApp.with(targetView.getContext()).load(loadUrl).override(width, height).placeholder(placeholder)
                    .error(placeholder).dontAnimate().transform(new CenterCrop(), bottom).into(targetView);
        } else {
            // Local files go through new File(url); a missing file makes Glide fail the load and
            // show the placeholder as the error drawable.
            File file = new File(url);
            GlideApp.with(targetView.getContext()).load(file).override(width, height).placeholder(placeholder)
                    .centerCrop().error(placeholder).dontAnimate().transform(new CenterCrop(), bottom)
                    .into(targetView);
        }
    }

    private static final Object loadWenanViewRoundBottomAdvice(String url, int width, int height, int bottomRadius,
            ImageView targetView, int placeholder, boolean scaleThumbnail, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWenanViewRoundBottomBody(url, width, height, bottomRadius, targetView, placeholder, scaleThumbnail,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void loadWenanViewRoundTop(@NonNull String url, int width, int height, int corner,
            ImageView targetView, @DrawableRes int placeholder) {
        JoinPoint joinPoint = Factory.makeJP(loadWenanViewRoundTopPoint, null, null,
                new Object[]{url, Conversions.intObject(width), Conversions.intObject(height),
                Conversions.intObject(corner), targetView, Conversions.intObject(placeholder)});
        loadWenanViewRoundTopSimpleAdvice(url, width, height, corner, targetView, placeholder, joinPoint,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadWenanViewRoundTopSimpleBody(String url, int width, int height, int corner,
            ImageView targetView, int placeholder, JoinPoint joinPoint) {
        // Calls the seven-argument loadWenanViewRoundTop with true, which its body reads as
        // scaleThumbnail, so http URLs load their default thumbnail.
        loadWenanViewRoundTop(url, width, height, corner, targetView, placeholder, true);
    }

    private static final Object loadWenanViewRoundTopSimpleAdvice(String url, int width, int height, int corner,
            ImageView targetView, int placeholder, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWenanViewRoundTopSimpleBody(url, width, height, corner, targetView, placeholder,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 加载圆角图片，顶部圆角
     */
    private static final void loadWenanViewRoundTopBody(String url, int width, int height, int radius,
            ImageView view, int placeholder, boolean scaleThumbnail, JoinPoint joinPoint) {
        // radius is in dp, converted via Cxt.get() before RoundTransformTop gets it.
        RoundTransformTop top = new RoundTransformTop(view.getContext(), PhoneUtils.dpToPx(Cxt.get(), radius));
        // Same http-or-file split as the round-bottom loader; a null url throws at startsWith and
        // the advice reports it.
        if (url.startsWith("http")) {
            String webpUrl = LoadFilter.img2Webp(url);
            String loadUrl = scaleThumbnail ? LoadFilter.getDefaultThumbnailUrl(webpUrl) : webpUrl;
            // CenterCrop runs before RoundTransformTop, so the top corners are rounded on the
            // cropped image at the override size.
            GlideApp.with(view.getContext()).load(loadUrl).override(width, height).placeholder(placeholder)
                    .error(placeholder).transform(new CenterCrop(), top).dontAnimate().into(view);
        } else {
            File file = new File(url);
            GlideApp.with(view.getContext()).load(file).override(width, height).placeholder(placeholder)
                    .error(placeholder).dontAnimate().transform(new CenterCrop(), top).into(view);
        }
    }

    private static final Object loadWenanViewRoundTopAdvice(String url, int width, int height, int radius,
            ImageView view, int placeholder, boolean scaleThumbnail, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWenanViewRoundTopBody(url, width, height, radius, view, placeholder, scaleThumbnail,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadWenanViewRoundBody(String url, int width, int height, int corner,
            ImageView targetView, int placeholder, RequestListener listener, JoinPoint joinPoint) {
        // A null or empty url returns before any request; the listener is not called.
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            // Network URLs go to setImageRound with corner as the dp radius and the default
            // thumbnail of the converted URL; width and height arrive at
            // setImageRound_aroundBody90 as its width and height and end up as loadSizedBody's
            // override.
            setImageRound(corner, LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url)), targetView,
                    placeholder, width, height, listener);
        } else {
            // Local files skip the disk cache, so each call decodes the file again; the radius is
            // converted from dp with the view's context.
            File file = new File(url);
            RoundedTransformation transformation = new RoundedTransformation(
                    PhoneUtils.dpToPx(targetView.getContext(), corner));
            GlideApp.with(targetView.getContext()).load(file).override(width, height).centerCrop()
                    .listener(listener).placeholder(placeholder).error(placeholder).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).into(targetView);
        }
    }

    private static final Object loadWenanViewRoundAdvice(String url, int width, int height, int corner,
            ImageView targetView, int placeholder, RequestListener listener, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWenanViewRoundBody(url, width, height, corner, targetView, placeholder, listener,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadWenanViewBody(String url, int width, int height, ImageView targetView,
            int placeholder, RequestListener listener, JoinPoint joinPoint) {
        // Builds the Glide model: http URLs become a Uri of the default thumbnail of the converted
        // URL, other non-empty strings a file Uri, and a null or empty url a null model, which
        // Glide treats as a failed load showing the placeholder as the error drawable.
        Uri uri = !StringUtils.isNullOrEmpty(url)
                ? url.startsWith("http") ? Uri.parse(LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url)))
                : Uri.fromFile(new File(url)) : null;
        // targetView is used without a null check; a null view throws and the advice reports it.
        GlideApp.with(targetView.getContext()).load(uri).override(width, height).listener(listener).centerCrop()
                .dontAnimate().placeholder(placeholder).error(placeholder).into(targetView);
    }

    private static final Object loadWenanViewAdvice(String url, int width, int height, ImageView targetView,
            int placeholder, RequestListener listener, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadWenanViewBody(url, width, height, targetView, placeholder, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 暂停该页面的Glide资源请求
     */
    public static void pause(Context context) {
        // pauseRequests stops the in-progress and queued requests of the RequestManager for that
        // context until resume is called; a null context does nothing.
        JoinPoint joinPoint = Factory.makeJP(pausePoint, null, null, context);
        pauseAdvice(context, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void pauseBody(Context context, JoinPoint joinPoint) {
        if (context != null) {
            Glide.with(context).pauseRequests();
        }
    }

    private static final Object pauseAdvice(Context context, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            pauseBody(context, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void preload(Context context, Object model) {
        // Goes to preloadBody through the advice; see preloadBody for the empty-model and
        // finishing-Activity checks.
        JoinPoint joinPoint = Factory.makeJP(preloadPoint, null, null, context, model);
        preloadAdvice(context, model, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 使用原图的URL，内部会将其转为Webp URL再预加载
     */
    public static void preloadWebp(Context context, String imgUrl) {
        // Converts the URL and then calls the public preload, so the request passes through a
        // second join point and Advice before loading.
        JoinPoint joinPoint = Factory.makeJP(preloadWebpPoint, null, null, context, imgUrl);
        preloadWebpAdvice(context, imgUrl, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void preloadWebpBody(Context context, String imgUrl, JoinPoint joinPoint) {
        preload(context, LoadFilter.img2Webp(imgUrl));
    }

    private static final Object preloadWebpAdvice(Context context, String imgUrl, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            preloadWebpBody(context, imgUrl, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void preloadBody(Context context, Object model, JoinPoint joinPoint) {
        // An empty model or null context does nothing, and a finishing Activity skips the preload.
        if (!EmptyUtils.isEmpty(model) && context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // DATA caches only the source data on disk, so later loads with any size or
            // transformation can decode from it; preload() runs the request with no view.
            GlideApp.with(context).load(model).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
        }
    }

    private static final Object preloadAdvice(Context context, Object model, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            preloadBody(context, model, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void preloadListenerBody(Context context, Object model, RequestListener listener,
            JoinPoint joinPoint) {
        // Same guards as preloadBody, but the listener is told when the resource is ready or
        // failed.
        if (!EmptyUtils.isEmpty(model) && context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // submit() with no size decodes at the original size; no disk cache strategy is set
            // here, so Glide's default applies.
            GlideApp.with(context).load(model).listener(listener).submit();
        }
    }

    private static final Object preloadListenerAdvice(Context context, Object model, RequestListener listener,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            preloadListenerBody(context, model, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 重启该页面的Glide资源请求
     */
    public static void resume(Context context) {
        // resumeRequests restarts the requests paused by pause for the same context's
        // RequestManager.
        JoinPoint joinPoint = Factory.makeJP(resumePoint, null, null, context);
        resumeAdvice(context, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void resumeBody(Context context, JoinPoint joinPoint) {
        if (context != null) {
            Glide.with(context).resumeRequests();
        }
    }

    private static final Object resumeAdvice(Context context, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            resumeBody(context, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void saveBarSupportGif(String url, ImageTarget target) {
        JoinPoint joinPoint = Factory.makeJP(saveBarSupportGifPoint, null, null, url, target);
        saveBarSupportGifAdvice(url, target, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void saveBarSupportGifBody(String url, ImageTarget target, JoinPoint joinPoint) {
        // Downloads url through DownloadOkHttp, with an ImageLoaderUtils$5 built from target as
        // the download callback; no LoadFilter conversion happens.
        DownloadOkHttp.getInstance().get(url, new ImageLoaderUtils$5(target));
    }

    private static final Object saveBarSupportGifAdvice(String url, ImageTarget target, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            saveBarSupportGifBody(url, target, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setAutoSizeImage(String imgUrl,
                                        ImageView imageView,
                                        @Nullable BitmapTransformation transformation,
                                        Callback callback) {
        // Goes to setAutoSizeImageBody, which lets the image keep its own proportions unless a
        // transformation is given.
        JoinPoint joinPoint = Factory.makeJP(setAutoSizeImagePoint, null, null,
                new Object[]{imgUrl, imageView, transformation, callback});
        setAutoSizeImageAdvice(imgUrl, imageView, transformation, callback, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setAutoSizeImageBody(String url,
                                                   ImageView imageView,
                                                   @Nullable BitmapTransformation transformation,
                                                   Callback callback,
                                                   JoinPoint joinPoint) {
        // A null or empty url does nothing, and callback is not called.
        if (!StringUtils.isNullOrEmpty(url)) {
            String webpUrl = LoadFilter.img2Webp(url);
            // imageView is used without a null check; a null view throws and the advice reports
            // it.
            GlideRequest<Drawable> builder = GlideApp.with(imageView.getContext())
                    .load(webpUrl)
                    .listener(new RequestListener<Drawable>() {
                        // Both listener methods return false, so Glide still shows the error
                        // drawable or sets the resource on the view after the callback has run.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                // callback.onError may receive a null GlideException.
                                callback.onError(e);
                                return false;
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                                return false;
                            }
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            // Without a transformation, dontTransform stops Glide from applying the scale-type
            // crop or fit, so the image keeps its own proportions. With one, only that
            // transformation runs and the transition is turned off.
            if (transformation == null) {
                builder.dontTransform().into(imageView);
            } else {
                builder.transform(transformation).dontAnimate().into(imageView);
            }
        }
    }

    private static final Object setAutoSizeImageAdvice(String url, ImageView imageView,
            BitmapTransformation transformation, Callback callback, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setAutoSizeImageBody(url, imageView, transformation, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Goes to setBlurByGlideBitmapBody, which calls the four-argument setBlurByGlide with a null
     * Callback, so the blur runs with no completion notice.
     */
    public static void setBlurByGlide(Bitmap bitmap, ImageView imageView, int radius) {
        JoinPoint joinPoint = Factory.makeJP(setBlurByGlidePoint, null, null,
                new Object[]{bitmap, imageView, Conversions.intObject(radius)});
        setBlurByGlideAdvice(bitmap, imageView, radius, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setBlurByGlideUrlBody(String url, ImageView imageView, int radius, int placeHolder,
            JoinPoint joinPoint) {
        // The blur runs on the default thumbnail of the converted URL, not on the full image.
        String thumbnailUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
        // The placeholder is shown unblurred, since Glide does not transform placeholders;
        // AUTOMATIC lets Glide choose what to cache on disk.
        Glide.with(imageView.getContext()).load(thumbnailUrl)
                .placeholder(placeHolder)
                .transform(new GlideBlurTransformation(imageView.getContext(), radius))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    private static final Object setBlurByGlideUrlAdvice(String url, ImageView imageView, int radius,
            int placeHolder, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setBlurByGlideUrlBody(url, imageView, radius, placeHolder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setBlurByGlideBitmapBody(Bitmap bitmap, ImageView imageView, int radius,
            JoinPoint joinPoint) {
        setBlurByGlide(bitmap, imageView, radius, null);
    }

    // AspectJ join point descriptors of the woven entry points
    private static JoinPoint.StaticPart setImageJoinPoint;
    private static JoinPoint.StaticPart setImageDefaultJoinPoint1;
    private static JoinPoint.StaticPart setCenterImageCircleJoinPoint;
    private static JoinPoint.StaticPart setImageCircleJoinPoint;
    private static JoinPoint.StaticPart setDynamicImageJoinPoint;
    private static JoinPoint.StaticPart setBlurCoverJoinPoint;
    private static JoinPoint.StaticPart setImageDefaultWithConfig565JoinPoint1;
    private static JoinPoint.StaticPart setImageCropJoinPoint;
    private static JoinPoint.StaticPart setImageAutoFitScreenJoinPoint;
    private static JoinPoint.StaticPart setCropImageJoinPoint;
    private static JoinPoint.StaticPart setFitEndCropImageJoinPoint;

    // runs the woven body; any error is handed to AopErrorHandler
    private static final Object setBlurByGlideAdvice(Bitmap sentBitmap, ImageView bgView, int radius,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setBlurByGlideBitmapBody(sentBitmap, bgView, radius, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setBlurByGlideBody(Bitmap sentBitmap, final ImageView bgView, int radius, final ImageLoaderUtils.Callback callback, JoinPoint joinPoint) {
        // A null view calls callback.onError(null) and stops, so the callback hears of the
        // failure.
        if (bgView == null) {
            if (callback != null) {
                callback.onError((Exception) null);
            }

            return;
        } else {
            // The blur is produced asynchronously by generateBluerByGlide; this method returns
            // before it finishes.
            generateBluerByGlide(bgView.getContext(), sentBitmap, radius, rxDrawable -> {
                // On success the blurred drawable becomes the view's background, not its image. A
                // failed blur or a null bitmap calls neither callback method, so callers may wait
                // forever.
                if (rxDrawable != null && rxDrawable.getDrawable() != null) {
                    bgView.setBackground(rxDrawable.getDrawable());
                    if (callback != null) {
                        callback.onSuccess();
                    }

                    // The scale type changes only after callback.onSuccess has returned, and it
                    // affects only the view's image, not the background just set.
                    bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
        }
    }

    private static final Object setBlurByGlideAdvice(Bitmap sentBitmap, ImageView bgView, int radius,
            Callback callback, JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setBlurByGlideBody(sentBitmap, bgView, radius, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setBlurCoverByGlide(String url, ImageView bgView, int radius, @DrawableRes int errorDrawable) {
        JoinPoint joinPoint = Factory.makeJP(setBlurCoverJoinPoint, null, null, new Object[]{url, bgView, Conversions.intObject(radius), Conversions.intObject(errorDrawable)});
        setBlurCoverByGlideAdvice(url, bgView, radius, errorDrawable, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setBlurCoverByGlideBody(String url, ImageView bgView, int radius, int errorDrawable, JoinPoint joinPoint) {
        // url is loaded as given, without img2Webp; errorDrawable is only the placeholder, and no
        // error drawable is set.
        RequestBuilder<Drawable> builder = Glide.with(bgView.getContext()).load(url).placeholder(errorDrawable);
        // The blur transformation is built with the application context rather than the view's
        // context.
        builder.transform(new GlideBlurTransformation(bgView.getContext().getApplicationContext(), radius)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(bgView);
    }

    private static final Object setBlurCoverByGlideAdvice(String url, ImageView bgView, int radius, int errorDrawable,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setBlurCoverByGlideBody(url, bgView, radius, errorDrawable, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setCenterImageCircle(@NonNull String url, ImageView view, @DrawableRes int resId) {
        JoinPoint joinPoint = Factory.makeJP(setCenterImageCircleJoinPoint, null, null, new Object[]{url, view, Conversions.intObject(resId)});
        setCenterImageCircleAdvice(url, view, resId, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setCenterImageCircleBody(@NonNull String url, ImageView view, @DrawableRes int resId, JoinPoint joinPoint) {
        if (view != null) {
            // The URL is converted first, and the empty check below tests the converted value.
            url = LoadFilter.img2Webp(url);
            GlideCircleTransform transform = new GlideCircleTransform();
            FitCenter fitCenter = new FitCenter();
            // FitCenter runs before GlideCircleTransform in array order. An empty URL loads resId
            // itself through both transforms; otherwise resId is placeholder and error, shown
            // untransformed.
            if (TextUtils.isEmpty(url)) {
                GlideApp.with(view.getContext()).load(resId).transform(new Transformation[]{fitCenter, transform}).dontAnimate().into(view);
            } else {
                GlideApp.with(view.getContext()).load(url).transform(new Transformation[]{fitCenter, transform}).dontAnimate().error(resId).placeholder(resId).into(view);
            }

        }
    }

    private static final Object setCenterImageCircleAdvice(String url, ImageView view, int resId,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setCenterImageCircleBody(url, view, resId, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setCropImage(Context context, String url, ImageView view, int errorPlaceHolder) {
        JoinPoint joinPoint = Factory.makeJP(setCropImageJoinPoint, null, null, new Object[]{context, url, view, Conversions.intObject(errorPlaceHolder)});
        setCropImageAdvice(context, url, view, errorPlaceHolder, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setCropImageBody(Context context, String url, ImageView view, @DrawableRes int errorPlaceHolder, JoinPoint joinPoint) {
        url = LoadFilter.img2Webp(url);
        // context sets the Glide lifecycle scope and CropTransformation receives the view;
        // errorPlaceHolder is both placeholder and error drawable.
        GlideApp.with(context).load(url).error(errorPlaceHolder).placeholder(errorPlaceHolder).transform(new CropTransformation(view)).into(view);
    }

    private static final Object setCropImageAdvice(Context context, String url, ImageView view, int errorPlaceHolder,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setCropImageBody(context, url, view, errorPlaceHolder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setDynamicImage(String url, ImageView view, int place, int error) {
        JoinPoint joinPoint = Factory.makeJP(setDynamicImageJoinPoint, null, null, new Object[]{url, view, Conversions.intObject(place), Conversions.intObject(error)});
        setDynamicImageAdvice(url, view, place, error, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //动效图核心逻辑
    private static final void setDynamicImageBody(String url, ImageView view, int place, int error, JoinPoint joinPoint) {
        // A null or empty url does nothing. Otherwise isApng=1 is appended as a query parameter:
        // with a "?" already present it is added after "&", else after "?"; e.g. "a.png" becomes
        // "a.png?isApng=1" and "a.png?x=1" becomes "a.png?x=1&isApng=1".
        if (!EmptyUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (!url.contains("&")) {
                    url = url + "&isApng=1";
                } else {
                    url = url + "&isApng=1";
                }
            } else {
                url = url + "?isApng=1";
            }

            // The extended URL then goes through setImageDefault(url, view, place, error), which
            // converts it with LoadFilter.img2Webp and applies only positive ids.
            setImageDefault(url, view, place, error);
        }
    }

    private static final Object setDynamicImageAdvice(String url, ImageView view, int place, int error,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setDynamicImageBody(url, view, place, error, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setFitEndCropImage(String url, ImageView view, int placeHolder) {
        JoinPoint joinPoint = Factory.makeJP(setFitEndCropImageJoinPoint, (Object)null, (Object)null, new Object[]{url, view, Conversions.intObject(placeHolder)});
        setFitEndCropImageAdvice(url, view, placeHolder, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    //加载同等比例可填满图片
    private static final void setFitEndCropImageBody(String url, ImageView view, int placeHolder, JoinPoint joinPoint) {
        // A null or empty url does nothing; the view's context is checked before loading.
        if (!StringUtils.isNullOrEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            if (view.getContext() != null) {
                // GlideFitEndCropTransformation receives the view; the memory cache is skipped, so
                // each call decodes again.
                GlideApp.with(view.getContext()).load(url).placeholder(placeHolder).skipMemoryCache(true).transform(new GlideFitEndCropTransformation(view)).into(view);
            }

        }
    }

    private static final Object setFitEndCropImageAdvice(String url, ImageView view, int placeHolder,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setFitEndCropImageBody(url, view, placeHolder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Leads to setImageDefault(url, view, -1) and on to setImageDefault(url, view, -1, -1): no
     * placeholder or error drawable is used, and an empty url leaves the view unchanged.
     */
    public static void setImage(String url, ImageView view) {
        JoinPoint joinPoint = Factory.makeJP(setImageJoinPoint, (Object) null, (Object) null, url, view);
        setImageAdvice(url, view, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void setImageAutoFitScreen(Activity activity, String url, int placeHolder, ImageView view) {
        JoinPoint joinPoint = Factory.makeJP(setImageAutoFitScreenJoinPoint, null, null, new Object[]{activity, url, Conversions.intObject(placeHolder), view});
        setImageAutoFitScreenAdvice(activity, url, placeHolder, view, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //充满屏幕同比例图片加载
    private static final void setImageAutoFitScreenBody(Activity activity, String url, int placeHolder, final ImageView view, JoinPoint joinPoint) {
        // The converted URL also feeds the transformation's disk cache key below.
        final String webpUrl = LoadFilter.img2Webp(url);
        // The view's current width is used, or the screen width from PhoneUtils when the view has
        // not been laid out yet and reports 0.
        final int width = view.getWidth() == 0 ? PhoneUtils.getScreenWidth(activity) : view.getWidth();
        // This transformation ignores outWidth and outHeight and scales the source to exactly
        // width pixels wide, with height in proportion.
        BitmapTransformation transformation = new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
                try {
                    // scale the source to the target width, keeping its aspect ratio
                    Matrix m = new Matrix();
                    // Example: width 1080 and a 540 x 300 source give factor 2.0, so the output is
                    // 1080 x 600; the same factor is used on both axes, keeping the ratio.
                    int outHeight1 = (int) ((1.0F * (float) width / (float) source.getWidth() * (float) source.getHeight()));
                    m.setScale(1.0F * (float) width / (float) source.getWidth(), 1.0F * (float) width / (float) source.getWidth());
                    // A bitmap of the target size is taken from Glide's pool or created, and the
                    // source is drawn into it through the scale matrix.
                    Bitmap inBitmap = pool.get(width, outHeight1, Bitmap.Config.ARGB_8888);
                    if (inBitmap == null) {
                        inBitmap = Bitmap.createBitmap(width, outHeight1, Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(inBitmap);
                    canvas.drawBitmap(source, m, (Paint) null);
                    return inBitmap;
                } catch (Exception e) {
                    // fall back to a square center crop below
                }
                // Any exception while scaling falls back to a square center crop of width x width
                // pixels.
                return TransformationUtils.centerCrop(pool, source, width, width);
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                // The key is the bytes of the converted URL followed by the width; e.g. width 1080
                // appends "1080", so results for different widths are cached apart.
                messageDigest.update((webpUrl + width).getBytes());
            }
        };
        // Glide is scoped to activity, not to the view's context; placeHolder is not applied to
        // the request.
        GlideApp.with(activity).load(webpUrl).transform(transformation).into(view);
    }

    private static final Object setImageAutoFitScreenAdvice(Activity activity, String url, int placeHolder,
            ImageView view, JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageAutoFitScreenBody(activity, url, placeHolder, view, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageCircle(final String url, ImageView view, final @DrawableRes int errorPlaceHolder) {
        JoinPoint joinPoint = Factory.makeJP(setImageCircleJoinPoint, null, null, new Object[]{url, view, Conversions.intObject(errorPlaceHolder)});
        setImageCircleAdvice(url, view, errorPlaceHolder, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageCircleBody(String url, ImageView view, final @DrawableRes int errorPlaceHolder, JoinPoint joinPoint) {
        // Goes through the public five-argument setImageCircle with border 0.0F and width 0, so a
        // plain circle without border is drawn.
        setImageCircle(url, view, errorPlaceHolder, 0.0F, 0);
    }

    private static final Object setImageCircleAdvice(String url, ImageView view, int errorPlaceHolder,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageCircleBody(url, view, errorPlaceHolder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    //普通加载头像
    private static final void setImageCircleBody(String url, ImageView view, final @DrawableRes int errorPlaceHolder, float borderRadius, int stokeWidth, JoinPoint joinPoint) {
        // Runs only when the view exists and there is either a URL or a positive placeholder;
        // otherwise the view is left as it is.
        if (view != null && (!StringUtils.isNullOrEmpty(url) || errorPlaceHolder > 0)) {
            url = LoadFilter.img2Webp(url);
            GlideCircleTransform transform = null;
            // A positive borderRadius selects the bordered GlideCircleTransform with stokeWidth,
            // otherwise the plain one.
            if (borderRadius > 0.0F) {
                transform = new GlideCircleTransform(borderRadius, stokeWidth);
            } else {
                transform = new GlideCircleTransform();
            }

            // An empty converted URL loads errorPlaceHolder itself through the circle transform;
            // otherwise it is placeholder and error, shown untransformed.
            if (TextUtils.isEmpty(url)) {
                GlideApp.with(view.getContext()).load(errorPlaceHolder).transform(transform).dontAnimate().into(view);
            } else {
                GlideApp.with(view.getContext()).load(url).transform(transform).dontAnimate().error(errorPlaceHolder).placeholder(errorPlaceHolder).into(view);
            }

        }
    }

    private static final Object setImageCircleAdvice(String url, ImageView view, int errorPlaceHolder,
            float borderRadius, int stokeWidth, JoinPoint joinPoint, ImageAspectJ aspectJ,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageCircleBody(url, view, errorPlaceHolder, borderRadius, stokeWidth, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    //普通加载头像
    private static final void setImageCircleBody(String url, ImageView view, final @DrawableRes int errorPlaceHolder, float borderRadius, int stokeWidth, final Action callback, JoinPoint joinPoint) {
        // Unlike the body without a callback, this one does not require a URL or a positive
        // placeholder; only a null view stops it.
        if (view == null) {
            return;
        }

        url = LoadFilter.img2Webp(url);
        GlideCircleTransform transform = null;
        if (borderRadius > 0.0F) {
            transform = new GlideCircleTransform(borderRadius, stokeWidth);
        } else {
            transform = new GlideCircleTransform();
        }

        // An empty URL loads the placeholder resource directly and callback is never run on that
        // path.
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(view.getContext()).load(errorPlaceHolder).transform(transform).dontAnimate().into(view);
        } else {
            // callback runs only when the URL load fails, and any Throwable it throws is
            // swallowed; returning false lets Glide still show the error drawable.
            GlideApp.with(view.getContext()).load(url).transform(transform).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    try {
                        if (callback != null) {
                            callback.run();
                        }
                    } catch (Throwable error) {
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).dontAnimate().error(errorPlaceHolder).placeholder(errorPlaceHolder).into(view);
        }

    }

    private static final Object setImageCircleAdvice(String url, ImageView view, int errorPlaceHolder,
            float borderRadius, int stokeWidth, Action callback, JoinPoint joinPoint, ImageAspectJ aspectJ,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageCircleBody(url, view, errorPlaceHolder, borderRadius, stokeWidth, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageCrop(String url, ImageView view, int width, int height) {
        JoinPoint joinPoint = Factory.makeJP(setImageCropJoinPoint, null, null, new Object[]{url, view, Conversions.intObject(width), Conversions.intObject(height)});
        setImageCropAdvice(url, view, width, height, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageCropBody(String url, ImageView view, int width, int height, JoinPoint joinPoint) {
        // A null or empty url does nothing; the view is used without a null check.
        if (!StringUtils.isNullOrEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            if (view.getContext() != null) {
                // dontTransform comes before centerCrop, so it clears only transformations set
                // before it, and the crop stays in effect together with the override size.
                GlideApp.with(view.getContext()).load(url).override(width, height).dontTransform().centerCrop().dontAnimate().into(view);
            }

        }
    }

    private static final Object setImageCropAdvice(String url, ImageView view, int width, int height,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageCropBody(url, view, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Goes to the setImageDefaultBody that takes place and error ids and loads into target.
     */
    public static <T extends View> void setImageDefault(Context context, String avatar, int place, int error, CustomViewTarget<T, Drawable> target) {
        JoinPoint joinPoint = Factory.makeJP(setImageDefaultJoinPoint1, null, null, new Object[]{context, avatar, Conversions.intObject(place), Conversions.intObject(error), target});
        setImageDefaultAdvice(context, avatar, place, error, target, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Leads to the public five-int overload with 0 and 0, which its body reads as width and
     * height; 0 x 0 fails Glide's dimension check, so the view's size is used.
     */
    public static void setImageDefaultWithConfig565(String url, ImageView view, int placeHolder) {
        JoinPoint joinPoint = Factory.makeJP(setImageDefaultWithConfig565JoinPoint1, null, null, new Object[]{url, view, Conversions.intObject(placeHolder)});
        setImageDefaultWithConfig565Advice(url, view, placeHolder, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, JoinPoint joinPoint) {
        // None of the setImageDefaultWithConfig565 bodies sets a decode format; Glide's configured
        // default applies to them.
        setImageDefaultWithConfig565(url, view, placeHolder, 0, 0);
    }

    private static final Object setImageDefaultWithConfig565Advice(String url, ImageView view, int placeHolder,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultWithConfig565Body(url, view, placeHolder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, int width, int height, JoinPoint joinPoint) {
        url = LoadFilter.img2Webp(url);
        // placeHolder is both placeholder and error, and width and height go to override as given.
        GlideApp.with(view.getContext()).load(url).override(width, height).placeholder(placeHolder).error(placeHolder).dontAnimate().into(view);
    }

    private static final Object setImageDefaultWithConfig565Advice(String url, ImageView view, int placeHolder,
            int width, int height, JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultWithConfig565Body(url, view, placeHolder, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, int error, JoinPoint joinPoint) {
        // A null view or empty url does nothing; the public four-argument overload fills
        // placeHolder from its errorId and error from its placeId.
        if (view != null && !TextUtils.isEmpty(url)) {
            // Loads for a finishing Activity are skipped.
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.isFinishing()) {
                    return;
                }
            }

            url = LoadFilter.img2Webp(url);
            // No positivity check on the ids here; Glide treats 0 as no drawable.
            GlideApp.with(view.getContext()).load(url).placeholder(placeHolder).error(error).dontAnimate().into(view);
        }
    }

    private static final Object setImageDefaultWithConfig565Advice(String url, ImageView view, int placeHolder,
            int error, JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultWithConfig565Body(url, view, placeHolder, error, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, RequestListener listener, JoinPoint joinPoint) {
        if (view != null && !TextUtils.isEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            // Like the body above but with a listener and no error drawable; a failed load leaves
            // the placeholder in place.
            GlideApp.with(view.getContext()).load(url).listener(listener).placeholder(placeHolder).dontAnimate().into(view);
        }
    }

    private static final Object setImageDefaultWithConfig565Advice(String url, ImageView view, int placeHolder,
            RequestListener listener, JoinPoint joinPoint, ImageAspectJ aspectJ,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultWithConfig565Body(url, view, placeHolder, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, CornerTransform transform, RequestListener listener, JoinPoint joinPoint) {
        if (view != null && !TextUtils.isEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            // The CornerTransform is the only transformation and animation is off; a null
            // transform reaches Glide's transform call as is.
            RequestOptions options = (new RequestOptions()).transform(transform).dontAnimate();
            // A placeholder is set only for positive ids, and no error drawable is set at all.
            if (placeHolder > 0) {
                options = (RequestOptions) options.placeholder(placeHolder);
            }

            GlideApp.with(view.getContext()).load(url).apply(options).listener(listener).into(view);
        }
    }

    private static final Object setImageDefaultWithConfig565Advice(String url, ImageView view, int placeHolder,
            CornerTransform transform, RequestListener listener, JoinPoint joinPoint, ImageAspectJ aspectJ,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultWithConfig565Body(url, view, placeHolder, transform, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefaultBody(Context context, String avatar, CornerTransform transform, CustomViewTarget target, JoinPoint joinPoint) {
        // Loads only with a context, a non-empty avatar and a transform.
        if (context != null && !TextUtils.isEmpty(avatar) && transform != null) {
            avatar = LoadFilter.img2Webp(avatar);
            RequestOptions options = (new RequestOptions()).transform(transform).dontAnimate();
            GlideApp.with(context).load(avatar).apply(options).into(target);
        } else if (target != null) {
            target.onLoadFailed((Drawable) null);
        }

    }

    private static final Object setImageDefaultAdvice(Context context, String avatar, CornerTransform transform,
            CustomViewTarget target, JoinPoint joinPoint, ImageAspectJ aspectJ,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultBody(context, avatar, transform, target, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    // Static join point parts describing the image loading calls.
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_69;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_81;

    /**
     * A null or empty uri does nothing.
     */
    private static final void setImageDefault_aroundBody2(String uri, ImageView iv, JoinPoint joinPoint) {
        if (!StringUtils.isNullOrEmpty(uri)) {
            // http URLs go to setImageDefault with the rectangle placeholder; that path converts
            // the already converted URL again.
            if (uri.startsWith("http")) {
                setImageDefault(LoadFilter.img2Webp(uri), iv, com.prirarix.yunjicore.R.drawable.placeholde_rectangle);
            } else {
                // Other strings go to setLoadNativeandNetWorkimg, which ends in
                // setLoadNativeandNetWorkimgSizedBody with the placeholder as error drawable and 0
                // x 0 size, so a non-http string is read as a file path.
                setLoadNativeandNetWorkimg(uri, iv, com.prirarix.yunjicore.R.drawable.placeholde_rectangle);
            }
        }
    }

    private static final void setImageDefault_aroundBody20(String url, View view, int defaultBgId, JoinPoint joinPoint) {
        try {
            // For a plain View the image becomes the background. An empty url sets defaultBgId as
            // background resource when positive and otherwise changes nothing.
            if (TextUtils.isEmpty(url)
            ) {
                if (defaultBgId > 0) {
                    view.setBackgroundResource(defaultBgId);
                }
            } else {
                // A CustomViewTarget ties the request to view, so a later load into the same view
                // cancels this one. Only onResourceReady changes the view: loading and failure
                // callbacks do nothing, so placeholder and error ids never reach the background.
                final CustomViewTarget<View, Drawable> target = new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                };
                // The URL is converted only on the non-empty path.
                String webp = LoadFilter.img2Webp(url);
                if (defaultBgId > 0) {
                    GlideApp.with(view.getContext()).load(webp).dontAnimate().dontTransform().placeholder(defaultBgId).error(defaultBgId).into(target);
                } else {
                    GlideApp.with(view.getContext()).load(webp).dontAnimate().dontTransform().into(target);
                }
            }
        } catch (Exception e) {
            // An Exception raised while building the request is reported here and never reaches
            // the outer advice; ajc$tjp_8 must already be set, which the static initializer
            // ensures.
            JoinPoint catchJoinPoint = Factory.makeJP(ajc$tjp_8, null, null, e);
            // TryCatchAspect receives a join point whose only argument is the caught exception.
            TryCatchAspect.aspectOf().handleException(catchJoinPoint);
            YjLog.appInfoLog("ImageLoaderUtils", "setShopImageDefault: " + e.toString());
        }
    }

    // Runs the body and hands any failure to AopErrorHandler.
    private static final Object setImageDefault_aroundBody21$advice(String url, View view, int defaultBgId, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefault_aroundBody20(url, view, defaultBgId, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefault_aroundBody22(Context context, String url, final int width, final int height,
            final CustomViewTarget target, JoinPoint joinPoint) {
        String webp = LoadFilter.img2Webp(url);
        GlideApp.with(context).load(webp).dontAnimate().override(width, height).dontTransform().into(target);
    }

    private static final Object setImageDefault_aroundBody23$advice(Context context, String url, int width, int height,
            CustomViewTarget target, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefault_aroundBody22(context, url, width, height, target, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final Object setImageDefault_aroundBody3$advice(String uri, ImageView iv, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefault_aroundBody2(uri, iv, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefault_aroundBody6(String url, ImageView imageView, int placeholder, int error, JoinPoint joinPoint) {

        // A null view ends the call; no request is started.
        if (null == imageView) {
            return;
        }
        // An empty url shows error via setImageResource only when it is positive. No Glide request
        // is made, so an earlier request still bound to the view can finish later and replace that
        // image.
        if (TextUtils.isEmpty(url)) {
            if (error > 0) {
                imageView.setImageResource(error);
            }
        } else {
            String webp = LoadFilter.img2Webp(url);
            // Only positive ids are applied, in four cases: both, error only, placeholder only, or
            // neither; e.g. placeholder -1 with error 7 uses just error(7). dontTransform keeps
            // the image free of the scale-type crop.
            if (error <= 0 && placeholder <= 0) {
                GlideApp.with(imageView.getContext()).load(webp).dontAnimate().dontTransform().into(imageView);
            } else if (error > 0 && placeholder > 0) {
                GlideApp.with(imageView.getContext()).load(webp).dontAnimate().dontTransform().placeholder(placeholder).error(error).into(imageView);
            } else if (error > 0){
                GlideApp.with(imageView.getContext()).load(webp).dontAnimate().dontTransform().error(error).into(imageView);
            } else {
                GlideApp.with(imageView.getContext()).load(webp).dontAnimate().dontTransform().placeholder(placeholder).into(imageView);
            }
        }
    }

    private static final Object setImageDefault_aroundBody7$advice(String url, ImageView imageView, int placeholder, int error,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefault_aroundBody6(url, imageView, placeholder, error, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageDefault_aroundBody8(String uri, final ImageView iv, int defaultBgId, JoinPoint joinPoint) {
        // The same id serves as placeholder and error.
        setImageDefault(uri, iv, defaultBgId, defaultBgId);
    }

    private static final Object setImageDefault_aroundBody9$advice(String uri, ImageView iv, int defaultBgId, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefault_aroundBody8(uri, iv, defaultBgId, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageExactlySize(String url, ImageView imageView, int imgWidth, int imgHeight, int stubImage) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_43, null, null,
                new Object[]{url, imageView, Conversions.intObject(imgWidth), Conversions.intObject(imgHeight), Conversions.intObject(stubImage)});
        setImageExactlySize_aroundBody87$advice(url, imageView, imgWidth, imgHeight, stubImage, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageExactlySize_aroundBody86(String url, ImageView imageView, int imgWidth, int imgHeight,
                                                               int stubImage, JoinPoint joinPoint) {
        // override followed by centerCrop decodes and crops to exactly imgWidth x imgHeight
        // pixels. No error drawable is set, so after a failure Glide shows the placeholder.
        String webp = LoadFilter.img2Webp(url);
        if (imageView.getContext() != null) {
            GlideApp.with(imageView.getContext())
                    .load(webp)
                    .override(imgWidth, imgHeight)
                    .placeholder(stubImage)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    private static final Object setImageExactlySize_aroundBody87$advice(String url, ImageView imageView, int imgWidth, int imgHeight,
            int stubImage, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageExactlySize_aroundBody86(url, imageView, imgWidth, imgHeight, stubImage, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageFit(String url, ImageView imageView) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_44, null, null, url, imageView);
        setImageFit_aroundBody89$advice(url, imageView, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageFit_aroundBody88(String url, ImageView iv, JoinPoint joinPoint) {
        if (!StringUtils.isNullOrEmpty(url)) {
            String webp = LoadFilter.img2Webp(url);
            // Nothing but the converted URL is set, so Glide picks its default transformation from
            // the ImageView's scale type; a null or empty url does nothing.
            GlideApp.with(iv.getContext()).load(webp).into(iv);
        }
    }

    private static final Object setImageFit_aroundBody89$advice(String url, ImageView iv, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageFit_aroundBody88(url, iv, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageGif(@NonNull String gifUrl, @NonNull ImageView imageView, int radius) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_69, null, null, new Object[]{gifUrl, imageView, Conversions.intObject(radius)});
        setImageGif_aroundBody139$advice(gifUrl, imageView, radius, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageGif_aroundBody138(String gifUrl, ImageView imageView, int radius, JoinPoint joinPoint) {
        // The model is LoadFilter.getGifThumbnailUrl(gifUrl), not img2Webp.
        String thumbnailUrl = LoadFilter.getGifThumbnailUrl(gifUrl);
        // radius is passed as loadImage4AI's second argument, the slot other callers fill with a
        // placeholder id.
        ImageLoader.getInstance().loadImage4AI(thumbnailUrl, radius, imageView);
    }

    private static final Object setImageGif_aroundBody139$advice(String gifUrl, ImageView imageView, int radius, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageGif_aroundBody138(gifUrl, imageView, radius, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageRandomRound(String url, ImageView imageView, int radius, int placeholder, int width,
                                           int height) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_50, null, null,
                new Object[]{url, imageView, Conversions.intObject(radius), Conversions.intObject(placeholder), Conversions.intObject(width),
                Conversions.intObject(height)});
        setImageRandomRound_aroundBody101$advice(url, imageView, radius, placeholder, width, height, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static void setImageRandomRound2(float radius, String url, final ImageView imageView) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_51, null, null, new Object[]{Conversions.floatObject(radius), url, imageView});
        setImageRandomRound2_aroundBody103$advice(radius, url, imageView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageRandomRound2_aroundBody102(float radius, String url, final ImageView imageView, JoinPoint joinPoint) {
        // The float radius is truncated by the int cast, e.g. 4.7 becomes 4, and the square
        // placeholder is used; the public setImageRandomRound2 it calls hands these two ints to
        // its body as radius and placeholder.
        setImageRandomRound2(url, imageView, (int) radius, com.prirarix.yunjicore.R.drawable.placeholde_square);
    }

    private static final Object setImageRandomRound2_aroundBody103$advice(float radius, String url, ImageView imageView,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound2_aroundBody102(radius, url, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound2_aroundBody104(float radius, String url, final ImageView imageView, int placeholder,
            JoinPoint joinPoint) {
        // Same conversion as above, with the caller's placeholder instead of the square one.
        setImageRandomRound2(url, imageView, (int) radius, placeholder);
    }

    private static final Object setImageRandomRound2_aroundBody105$advice(float radius, String url, ImageView imageView, int placeholder,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound2_aroundBody104(radius, url, imageView, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound2_aroundBody106(String url, final ImageView imageView, int radius, int placeholder,
            JoinPoint joinPoint) {
        // radius is in dp, converted via Cxt.get().
        CornerTransform cornerTransform = new CornerTransform(imageView.getContext(), PhoneUtils.dpToPx(Cxt.get(), radius));
        // All four corner flags are false; what that means for the shape is decided inside
        // CornerTransform.
        cornerTransform.setCorners(false, false, false, false);
        // Ends in loadSizedBody with 0 x 0, so the view's size is used.
        setImageRandomRound(url, imageView, cornerTransform, placeholder, 0, 0);
    }

    private static final Object setImageRandomRound2_aroundBody107$advice(String url, ImageView imageView, int radius, int placeholder,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound2_aroundBody106(url, imageView, radius, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageRandomRoundForMyShop(String url, ImageView imageView, RandomRoundTransformtion.CornerType cornerType,
                                                    int placeholder) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_49, null, null, new Object[]{url, imageView, cornerType, Conversions.intObject(placeholder)});
        setImageRandomRoundForMyShop_aroundBody99$advice(url, imageView, cornerType, placeholder, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageRandomRoundForMyShop_aroundBody98(String url,
                                                                       ImageView iv,
                                                                       RandomRoundTransformtion.CornerType cornerType,
                                                                       int placeholder, JoinPoint joinPoint) {
        // The varargs call with one RandomRoundTransformtion goes to loadTransformedBody, which
        // uses -1 sizes, so the view decides the decode size.
        loadImage(iv, url, placeholder, new RandomRoundTransformtion(cornerType));
    }

    private static final Object setImageRandomRoundForMyShop_aroundBody99$advice(String url, ImageView iv,
            RandomRoundTransformtion.CornerType cornerType, int placeholder, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRoundForMyShop_aroundBody98(url, iv, cornerType, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound_aroundBody100(String url,
                                                               ImageView view,
                                                               int radius,
                                                               int placeholderId,
                                                               int width,
                                                               int height, JoinPoint joinPoint) {
        CornerTransform cornerTransform = new CornerTransform(view.getContext(), PhoneUtils.dpToPx(Cxt.get(), radius));
        // The flags false, false, true, true go to setCorners as top-left, top-right, bottom-left,
        // bottom-right.
        cornerTransform.setCorners(false, false, true, true);
        // Continues through setImageRandomRound_aroundBody112 into loadSizedBody with
        // cornerTransform as the only transformation and width and height as the override when
        // valid.
        setImageRandomRound(url, view, cornerTransform, placeholderId, width, height);
    }

    private static final Object setImageRandomRound_aroundBody101$advice(String url, ImageView view, int radius, int placeholderId,
            int width, int height, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound_aroundBody100(url, view, radius, placeholderId, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound_aroundBody112(String url,
                                                               ImageView view,
                                                               CornerTransform cornerTransform,
                                                               int placeholderId,
                                                               int width,
                                                               int height, JoinPoint joinPoint) {
        // A null listener is passed, and the single CornerTransform becomes the transformation
        // array.
        loadImage(view, url, placeholderId, width, height, null, cornerTransform);
    }

    private static final Object setImageRandomRound_aroundBody113$advice(String url, ImageView view,
            CornerTransform cornerTransform, int placeholderId, int width, int height, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound_aroundBody112(url, view, cornerTransform, placeholderId, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound_aroundBody114(String url,
                                                               ImageView view,
                                                               int radius,
                                                               int placeholderId,
                                                               int width,
                                                               int height,
                                                               int cornerType, JoinPoint joinPoint) {
        // A null view or context ends the call.
        if (view == null || view.getContext() == null) {
            return;
        }

        String webp = LoadFilter.img2Webp(url);
        Context context = view.getContext();

        // The placeholder resource is loaded as its own thumbnail request with the same corner
        // transform, so it appears with rounded corners, which placeholder() would not give. An
        // invalid id makes only this thumbnail request fail.
        GlideRequest<Drawable> thumbnail = GlideApp.with(context).load(placeholderId).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType));
        // handleCornerTransform is called once per request, so the thumbnail and the main request
        // each get their own transform instance, built from the same radius and cornerType.
        GlideApp.with(context).load(webp).thumbnail(thumbnail).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType)).override(width, height).into(view);

    }

    private static final Object setImageRandomRound_aroundBody115$advice(String url, ImageView view, int radius, int placeholderId,
            int width, int height, int cornerType, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound_aroundBody114(url, view, radius, placeholderId, width, height, cornerType, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRandomRound_aroundBody116(String url,
                                                               ImageView view,
                                                               int radius,
                                                               int placeholderId,
                                                               int width,
                                                               int height,
                                                               int cornerType, RequestListener requestListener, JoinPoint joinPoint) {
        if (view == null || view.getContext() == null) {
            return;
        }
        String webp = LoadFilter.img2Webp(url);
        Context context = view.getContext();

        GlideRequest<Drawable> thumbnail = GlideApp.with(context).load(placeholderId).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType));
        GlideRequest<Drawable> dontAnimate = GlideApp.with(context).load(webp).thumbnail(thumbnail).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType)).override(width, height);
        // addListener is used only when a listener is given; Glide does not accept null there,
        // hence the check.
        if (requestListener != null)
        {
            dontAnimate = dontAnimate.addListener(requestListener);
        }
        dontAnimate.into(view);

    }

    private static final Object setImageRandomRound_aroundBody117$advice(String url, ImageView view, int radius, int placeholderId,
            int width, int height, int cornerType, RequestListener requestListener, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRandomRound_aroundBody116(url, view, radius, placeholderId, width, height, cornerType, requestListener,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageRound(float radius, String url, ImageView imageView) {
        // Leads through the four- and five-argument setImageRound into setImageRound_aroundBody90
        // with the square placeholder, no thumbnail, 0 x 0 size and no listener.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, null, null, new Object[]{Conversions.floatObject(radius), url, imageView});
        setImageRound_aroundBody31$advice(radius, url, imageView, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageRound_aroundBody30(float radius, String url, ImageView imageView, JoinPoint joinPoint) {
        // Adds the square placeholder from the library's resources.
        setImageRound(radius, url, imageView, com.prirarix.yunjicore.R.drawable.placeholde_square);
    }

    private static final Object setImageRound_aroundBody31$advice(float radius, String url, ImageView imageView, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRound_aroundBody30(radius, url, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRound_aroundBody32(float radius, String url, ImageView imageView, int placeholder, JoinPoint joinPoint) {
        // Passes false, so the full converted URL is loaded rather than its default thumbnail.
        setImageRound(radius, url, imageView, placeholder, false);
    }

    private static final Object setImageRound_aroundBody33$advice(float radius, String url, ImageView imageView, int placeholder,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRound_aroundBody32(radius, url, imageView, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRound_aroundBody34(float radius, String url, ImageView imageView, int placeholder, boolean useThumbnail,
            JoinPoint joinPoint) {
        String webp = LoadFilter.img2Webp(url);
        // Ends in setImageRound_aroundBody90 with width and height 0, which loadSizedBody leaves
        // to the view, and a null listener.
        setImageRound(radius, useThumbnail ? LoadFilter.getDefaultThumbnailUrl(webp) : webp, imageView, placeholder, 0, 0, null);
    }

    private static final Object setImageRound_aroundBody35$advice(float radius, String url, ImageView imageView, int placeholder,
            boolean useThumbnail, JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRound_aroundBody34(radius, url, imageView, placeholder, useThumbnail, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setImageRound_aroundBody90(float radius, String url, ImageView imageView, int placeholder, int width,
            int height, RequestListener requestListener, JoinPoint joinPoint) {
        // radius is in dp, converted by DpUtil.dp2px.
        RoundedTransformation transformation = new RoundedTransformation(DpUtil.dp2px(radius));
        // CenterCrop runs before RoundedTransformation; width and height become the override only
        // if Util.isValidDimensions accepts them.
        loadImage(imageView, url, placeholder, width, height, requestListener, new CenterCrop(), transformation);
    }

    private static final Object setImageRound_aroundBody91$advice(float radius, String url, ImageView imageView, int placeholder,
            int width, int height, RequestListener requestListener, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageRound_aroundBody90(radius, url, imageView, placeholder, width, height, requestListener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    public static void setImageViewBitmap(Context context, @NonNull String url, ImageView imageView) {
        // Goes to setImageViewBitmap_aroundBody162, which does nothing for an empty url.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_81, null, null, new Object[]{context, url, imageView});
        setImageViewBitmap_aroundBody163$advice(context, url, imageView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageViewBitmap_aroundBody162(Context context, String url, ImageView imageView,
            JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webp = LoadFilter.img2Webp(url);
        // WXQrcodeTransformation is built from context and imageView; the memory cache is skipped,
        // so each call decodes again.
        GlideApp.with(context).load(webp).skipMemoryCache(true).transform(new WXQrcodeTransformation(context, imageView))
                .into(imageView);
    }

    private static final Object setImageViewBitmap_aroundBody163$advice(Context context, String url, ImageView imageView,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageViewBitmap_aroundBody162(context, url, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static JoinPoint.StaticPart loadCirclePoint;
    private static JoinPoint.StaticPart loadBitmapIntoPoint;
    private static JoinPoint.StaticPart loadLocalTopRoundPoint;
    private static JoinPoint.StaticPart loadImageWithAnimatorPoint;
    private static JoinPoint.StaticPart loadImagePoint;
    private static JoinPoint.StaticPart downLoadBitmapPoint;
    private static JoinPoint.StaticPart setLoadNativeandNetWorkimgPoint;
    private static JoinPoint.StaticPart loadImgPoint;
    private static JoinPoint.StaticPart loadImgAsGifPoint;
    private static JoinPoint.StaticPart setImageWithAnimatePoint;
    private static JoinPoint.StaticPart setImgDefaultPoint;
    private static JoinPoint.StaticPart setImageViewByScalePoint;
    private static JoinPoint.StaticPart setLocalImagePoint;
    private static JoinPoint.StaticPart loadVideoCoverImgPoint;
    private static JoinPoint.StaticPart transitionLoadImgPoint;
    private static JoinPoint.StaticPart transitionImgPoint;
    private static JoinPoint.StaticPart getBitmapFromUrlPoint;

    public static void setImageViewByScale(String url, final ImageView imageView, int maxWidth, int maxHeight) {
        // maxHeight travels to setImageViewByScaleBody, where it is used as a drawable resource
        // id, not as a size.
        JoinPoint joinPointMakeJP = Factory.makeJP(setImageViewByScalePoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(maxWidth), Conversions.intObject(maxHeight)});
        setImageViewByScaleAdvice(url, imageView, maxWidth, maxHeight, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setImageViewByScaleBody(String url, final ImageView imageView, final int maxWidth, final int maxHeight, JoinPoint joinPoint) {
        // Conversion happens before the empty check, so the check tests the converted URL.
        String urlFilter = LoadFilter.img2Webp(url);
        if (!StringUtils.isNullOrEmpty(urlFilter) && imageView != null) {
            // maxHeight is passed to placeholder(), so Glide treats it as a drawable resource id.
            // DATA caches the downloaded source on disk.
            GlideApp.with(imageView.getContext()).asBitmap().load(urlFilter).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().placeholder(maxHeight).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // After Glide's own failure handling, a non-zero maxHeight is shown through
                    // setImageResource as the failure image.
                    super.onLoadFailed(errorDrawable);
                    if (maxHeight != 0 && imageView != null) {
                        imageView.setImageResource(maxHeight);
                    }
                }

                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Resources that are null or zero-sized are ignored, leaving the placeholder
                    // in place.
                    if (resource == null || imageView == null) {
                        return;
                    }
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    if (width == 0 || height == 0) {
                        return;
                    }
                    // Scale the bitmap down to maxWidth, keeping its aspect ratio
                    Bitmap newBitmap = resource;
                    // Only downscales, keeping the ratio with height at least 1; e.g. 2000 x 1500
                    // with maxWidth 1000 gives 1000 x 750, while a 800 px wide image is shown as
                    // it is.
                    if (maxWidth > 0 && maxWidth < width) {
                        int newHeight = Math.max(1, height * maxWidth / width);
                        newBitmap = Bitmap.createScaledBitmap(resource, maxWidth, newHeight, true);
                    }
                    // The scaled copy is a new bitmap owned by the view; the Glide resource it
                    // came from stays with Glide.
                    imageView.setImageBitmap(newBitmap);
                }
            });
        }
    }

    private static final Object setImageViewByScaleAdvice(String url, ImageView imageView, int maxWidth, int maxHeight, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageViewByScaleBody(url, imageView, maxWidth, maxHeight, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setImageWithAnimate(String url, ImageView imageView, BitmapTransformation targetTransformation, RequestListener listener) {
        JoinPoint joinPointMakeJP = Factory.makeJP(setImageWithAnimatePoint, (Object) null, (Object) null, new Object[]{url, imageView, targetTransformation, listener});
        setImageWithAnimateAdvice(url, imageView, targetTransformation, listener, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setImageWithAnimateBody(String url, ImageView intoView, BitmapTransformation targetTransformation, RequestListener listener, JoinPoint joinPoint) {
        // A null view or an empty url does nothing; the listener is not told.
        if (intoView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String imgUrl = LoadFilter.img2Webp(url);
        // A copy of the current drawable is the placeholder, so the old image stays until the new
        // one cross-fades in.
        Drawable drawable = GlideImageLoaderStrategy.copy(intoView.getDrawable());
        // The cross-fade lasts a fixed 700 ms. The transformation is set in the RequestOptions,
        // the memory cache is skipped, and AUTOMATIC lets Glide choose the disk caching.
        GlideApp.with(intoView.getContext()).load(imgUrl).apply(new RequestOptions().placeholder(drawable).transform(targetTransformation).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true)).transition(DrawableTransitionOptions.withCrossFade(700)).listener(listener).into(intoView);
    }

    private static final Object setImageWithAnimateAdvice(String url, ImageView imageView, BitmapTransformation bitmapTransformation, RequestListener requestListener, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageWithAnimateBody(url, imageView, bitmapTransformation, requestListener, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setImageBody(String imageUrl, ImageView imageView, JoinPoint joinPoint) {
        // -1 selects the ImageView overload of setImageDefault, which passes -1 as both
        // placeholder and error, so neither is used.
        setImageDefault(imageUrl, imageView, -1);
    }

    private static final Object setImageAdvice(String imageUrl, ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageBody(imageUrl, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setImgDefault(String url, ImageView imageView, int resId) {
        JoinPoint joinPointMakeJP = Factory.makeJP(setImgDefaultPoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(resId)});
        setImgDefaultAdvice(url, imageView, resId, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setImgDefaultBody(String url, ImageView imageView, int resId, JoinPoint joinPoint) {
        // The default thumbnail of the converted URL is loaded, not the full image.
        String imgUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
        // resId is both placeholder and error; imageView must be non-null.
        GlideApp.with(imageView.getContext()).load(imgUrl).placeholder(resId).error(resId).into(imageView);
    }

    private static final Object setImgDefaultAdvice(String url, ImageView imageView, int resId, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImgDefaultBody(url, imageView, resId, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imageurl, int defaultimg, ImageView imageView, @DrawableRes int errorimg) {
        JoinPoint joinPointMakeJP = Factory.makeJP(setLoadNativeandNetWorkimgPoint, (Object) null, (Object) null, new Object[]{imageurl, Conversions.intObject(defaultimg), imageView, Conversions.intObject(errorimg)});
        // Goes to setLoadNativeandNetWorkimgSwappedBody, which hands defaultimg and errorimg on in
        // swapped positions, see there.
        setLoadNativeandNetWorkimgSwappedAdvice(imageurl, defaultimg, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setLoadNativeandNetWorkimgNoSizeBody(String imageUrl, ImageView imageView, int resId, JoinPoint joinPoint) {
        // Passes 0 as defaultimg; through the swapped body that 0 becomes the width and height of
        // the sized body, so the view decides the size.
        setLoadNativeandNetWorkimg(imageUrl, 0, imageView, resId);
    }

    private static final Object setLoadNativeandNetWorkimgNoSizeAdvice(String imageUrl, ImageView imageView, int resId, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgNoSizeBody(imageUrl, imageView, resId, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLoadNativeandNetWorkimgSizedBody(String imageurl, ImageView imageView, int errorimg, int width, int height, JoinPoint joinPoint) {
        // Strings starting with "http" load as converted network URLs with centerCrop; imageurl
        // must be non-null.
        if (imageurl.startsWith("http")) {
            String imgUrl = LoadFilter.img2Webp(imageurl);
            GlideApp.with(imageView.getContext()).load(imgUrl).override(width, height).placeholder(errorimg).error(errorimg).centerCrop().into(imageView);
        } else {
            // Other strings are read as file paths; no explicit crop is set, so Glide's default
            // for the view's scale type applies.
            File file = new File(imageurl);
            GlideApp.with(imageView.getContext()).load(file).override(width, height).placeholder(errorimg).error(errorimg).into(imageView);
        }
    }

    private static final Object setLoadNativeandNetWorkimgSizedAdvice(String imageurl, ImageView imageView, int errorimg, int width, int height, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgSizedBody(imageurl, imageView, errorimg, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLoadNativeandNetWorkimgSwappedBody(String url, int resId, ImageView imageView, int defaultResId, JoinPoint joinPoint) {
        // resId, the public defaultimg, fills the last two int slots, which the sized body reads
        // as width and height; defaultResId, the public errorimg, becomes the placeholder and
        // error drawable.
        setLoadNativeandNetWorkimg(url, imageView, defaultResId, resId, resId);
    }

    private static final Object setLoadNativeandNetWorkimgSwappedAdvice(String url, int resId, ImageView imageView, int defaultResId, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgSwappedBody(url, resId, imageView, defaultResId, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setLocalImage(int resId, ImageView imageView) {
        JoinPoint joinPointMakeJP = Factory.makeJP(setLocalImagePoint, (Object) null, (Object) null, Conversions.intObject(resId), imageView);
        setLocalImageFromResAdvice(resId, imageView, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setLocalImageFromResBody(int resId, ImageView imageView, JoinPoint joinPoint) {
        // The resource id becomes a Uri through LoadFilter.resourceIdToUri and is then loaded
        // through the public setLocalImage(Uri, ImageView).
        setLocalImage(LoadFilter.resourceIdToUri(imageView.getContext(), resId), imageView);
    }

    private static final Object setLocalImageFromResAdvice(int resId, ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLocalImageFromResBody(resId, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLocalImageFromUriBody(Uri localUri, ImageView imageView, JoinPoint joinPoint) {
        // Loads the Uri as given, with no placeholder, error drawable or size override.
        GlideApp.with(imageView.getContext()).load(localUri).into(imageView);
    }

    private static final Object setLocalImageFromUriAdvice(Uri uri, ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLocalImageFromUriBody(uri, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLocalImageSizedBody(int id, ImageView imageView, int width, int height, JoinPoint joinPoint) {
        // The public four-argument setLocalImage fills width and height from its defaultRes and
        // placeId arguments.
        Uri localUri = LoadFilter.resourceIdToUri(imageView.getContext(), id);
        // 0 is passed as the placeholder argument of loadImage4AI.
        ImageLoader.getInstance().loadImage4AI(localUri, 0, imageView, width, height);
    }

    private static final Object setLocalImageSizedAdvice(int id, ImageView imageView, int width, int height, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLocalImageSizedBody(id, imageView, width, height, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void transitionImg(String lowUrl, String url, ImageView imageView, int maxWidth, int maxHeight, int resId, boolean isLongpic) {
        JoinPoint joinPointMakeJP = Factory.makeJP(transitionImgPoint, (Object) null, (Object) null, new Object[]{lowUrl, url, imageView, Conversions.intObject(maxWidth), Conversions.intObject(maxHeight), Conversions.intObject(resId), Conversions.booleanObject(isLongpic)});
        transitionImgAdvice(lowUrl, url, imageView, maxWidth, maxHeight, resId, isLongpic, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void transitionImgBody(String lowUrl, String url, ImageView imageView, int maxWidth, int maxHeight, int resId, boolean isLongpic, JoinPoint joinPoint) {
        Drawable placeHolder;
        // A null view ends the call.
        if (imageView == null) {
            return;
        }
        // mutate() makes the current drawable mutable and returns it; it serves as the placeholder
        // for the loadImage4AI calls, so the old picture stays while the new one loads.
        if (imageView.getDrawable() != null) {
            placeHolder = imageView.getDrawable().mutate();
        } else {
            placeHolder = null;
        }
        // Long pictures skip the cover and load only the converted lowUrl with the size limits.
        if (isLongpic) {
            ImageLoader.getInstance().loadImage4AI(LoadFilter.img2Webp(lowUrl), placeHolder, imageView, maxWidth, maxHeight);
            return;
        }
        Context context = imageView.getContext();
        // lowUrl must be non-null on this path, or equals throws and the advice reports it.
        if (!lowUrl.equals(url)) {
            // Different URLs go to loadImgThumb with lowUrl as the main image and url as the cover
            // thumbnail; resId is its default image.
            loadImgThumb(lowUrl, url, imageView, maxWidth, maxHeight, resId, context);
        } else {
            // Equal URLs load a single converted URL with the current drawable as placeholder.
            ImageLoader.getInstance().loadImage4AI(LoadFilter.img2Webp(lowUrl), placeHolder, imageView, maxWidth, maxHeight);
        }
    }

    private static final Object transitionImgAdvice(String lowUrl, String url, ImageView imageView, int maxWidth, int maxHeight, int resId, boolean isLongpic, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionImgBody(lowUrl, url, imageView, maxWidth, maxHeight, resId, isLongpic, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void transitionLoadImg(String url, ImageView imageView, int defaultImgResId) {
        JoinPoint joinPointMakeJP = Factory.makeJP(transitionLoadImgPoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(defaultImgResId)});
        transitionLoadImgAdvice(url, imageView, defaultImgResId, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void transitionLoadImgBody(String url, ImageView imageView, int defaultImgResId, JoinPoint joinPoint) {
        // Calls the six-argument transitionLoadImg with 0, 0, which reach the action body as
        // maxWidth and maxHeight, and with defaultImgResId as the default image.
        transitionLoadImg(url, imageView, 0, 0, defaultImgResId, null);
    }

    private static final Object transitionLoadImgAdvice(String url, ImageView imageView, int defaultImgResId, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgBody(url, imageView, defaultImgResId, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void transitionLoadImgRangeBody(String url, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, JoinPoint joinPoint) {
        // Same as above but with caller-given size limits.
        transitionLoadImg(url, imageView, maxWidth, maxHeight, defaultImgResId, null);
    }

    private static final Object transitionLoadImgRangeAdvice(String url, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgRangeBody(url, imageView, maxWidth, maxHeight, defaultImgResId, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void transitionLoadImgActionBody(String originalUrl, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, Action callback, JoinPoint joinPoint) {
        // A null view ends the call.
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Loads for a finishing Activity are skipped.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        String imgUrl = LoadFilter.img2Webp(originalUrl);
        // The current drawable decides the placeholder: if present, a copy of it, so the old
        // picture stays; otherwise the default resource when positive, else none.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            // ContextCompat.getDrawable throws for an id that does not exist; the advice reports
            // it.
            Drawable placeholderDrawable = defaultImgResId > 0 ? ContextCompat.getDrawable(context, defaultImgResId) : null;
            if (callback != null) {
                loadImage(imgUrl, imageView, placeholderDrawable, maxWidth, maxHeight, callback);
            } else {
                loadImage(imgUrl, imageView, placeholderDrawable, maxWidth, maxHeight, null);
            }
        } else {
            // The copied drawable goes through the private loadImage, which passes maxWidth and
            // maxHeight on as loadWithActionBody's width and height.
            loadImage(imgUrl, imageView, GlideImageLoaderStrategy.copy(drawable), maxWidth, maxHeight, callback);
        }
    }

    private static final Object transitionLoadImgActionAdvice(String originalUrl, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, Action action, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgActionBody(originalUrl, imageView, maxWidth, maxHeight, defaultImgResId, action, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void downLoadBitmap(Context context, String url, Transformation<Bitmap> targetTransformation, OnLoadBitmapListener l) {
        // Goes to downLoadBitmapBody, which converts the URL and reports the bitmap, or null on
        // failure, to l.
        JoinPoint joinPointMakeJP = Factory.makeJP(downLoadBitmapPoint, (Object) null, (Object) null, new Object[]{context, url, targetTransformation, l});
        downLoadBitmapAdvice(context, url, targetTransformation, l, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void getBitmapFromUrl(ImageView imageView, String url, Consumer consumer) {
        // The view only supplies its context; see getBitmapFromUrlBody.
        JoinPoint joinPointMakeJP = Factory.makeJP(getBitmapFromUrlPoint, (Object) null, (Object) null, new Object[]{imageView, url, consumer});
        getBitmapFromUrlAdvice(imageView, url, consumer, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadBitmapInto(Context context, Bitmap model, ImageView imageView) {
        // Unlike the sized overload, this path returns without loading when model is null.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadBitmapIntoPoint, (Object) null, (Object) null, new Object[]{context, model, imageView});
        loadBitmapIntoAdvice(context, model, imageView, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadCircle(@NonNull String url, ImageView imageView, @DrawableRes int defaultimg, float borderWidth, int borderColor) {
        // borderWidth reaches loadCircleBody as angle and borderColor as colorId; the
        // three-argument loadCircle passes the color resource R.color.white in that slot.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadCirclePoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(defaultimg), Conversions.floatObject(borderWidth), Conversions.intObject(borderColor)});
        loadCircleAdvice(url, imageView, defaultimg, borderWidth, borderColor, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImage(ImageView imageView, Uri resourceUri, @DrawableRes int placeholder) {
        // Goes to loadUriBody, which delegates to ImageLoader with the Uri and placeholder.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImagePoint, (Object) null, (Object) null, new Object[]{imageView, resourceUri, Conversions.intObject(placeholder)});
        loadUriAdvice(imageView, resourceUri, placeholder, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImageWithAnimator(String url, ImageView imageView, int anim) {
        // anim is the cross-fade duration in milliseconds.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImageWithAnimatorPoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(anim)});
        loadUrlWithAnimatorAdvice(url, imageView, anim, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImg(@NonNull String imageurl, @NonNull ImageView imageView, int errorimg) {
        // Goes to loadImgBody, which uses errorimg as both placeholder and error.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadImgAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImgAsGif(@NonNull String imageurl, ImageView imageView, int errorimg) {
        // The url is converted with img2Webp before loadImage4AI receives it.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImgAsGifPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadImgAsGifAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadLocalTopRound(ImageView imageView, int resId, int height, int width, int radius) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadLocalTopRoundPoint, (Object) null, (Object) null, new Object[]{imageView, Conversions.intObject(resId), Conversions.intObject(height), Conversions.intObject(width), Conversions.intObject(radius)});
        // Arguments reach loadLocalTopRoundBody in order, which reads height as r, width as w and
        // radius as h.
        loadLocalTopRoundAdvice(imageView, resId, height, width, radius, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadVideoCoverImg(String imageurl, ImageView imageView, int errorimg) {
        // Goes to loadVideoCoverImgBody with errorimg as placeholder and error.
        JoinPoint joinPointMakeJP = Factory.makeJP(loadVideoCoverImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadVideoCoverImgAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadVideoDetailCoverImg(String imageurl, ImageView imageView, boolean isLongImg, boolean isSquare) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadVideoDetailCoverImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.booleanObject(isLongImg), Conversions.booleanObject(isSquare)});
        // isLongImg reaches the body as centerCrop and isSquare as thumbnail.
        loadVideoDetailCoverImgAdvice(imageurl, imageView, isLongImg, isSquare, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadWenanViewRoundTop(@NonNull String imageurl, int width, int height, int radius, ImageView imageView, @DrawableRes int defaultimg, boolean isLongPic) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadWenanViewRoundTopPoint, (Object) null, (Object) null, new Object[]{imageurl, Conversions.intObject(width), Conversions.intObject(height), Conversions.intObject(radius), imageView, Conversions.intObject(defaultimg), Conversions.booleanObject(isLongPic)});
        // isLongPic reaches loadWenanViewRoundTopBody as scaleThumbnail, selecting the default
        // thumbnail URL for http sources.
        loadWenanViewRoundTopAdvice(imageurl, width, height, radius, imageView, defaultimg, isLongPic, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void preload(Context activity, Object target, RequestListener<Drawable> listener) {
        // Uses the same preloadPoint descriptor as the two-argument preload.
        JoinPoint joinPointMakeJP = Factory.makeJP(preloadPoint, (Object) null, (Object) null, new Object[]{activity, target, listener});
        preloadListenerAdvice(activity, target, listener, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setImageDefaultBody(Context context, String avatar, int place, int error,
            CustomViewTarget target, JoinPoint joinPoint) {
        // A null context or target ends the call, so the target gets no callback.
        if (context == null || target == null) {
            return;
        }
        // Positive ids only: 0 means no placeholder or no error drawable.
        GlideRequest<Drawable> request = GlideApp.with(context).load(LoadFilter.img2Webp(avatar)).dontAnimate();
        // Placeholder and error are each set only for positive ids; the converted avatar is loaded
        // whether or not it is empty.
        if (place > 0) {
            request = request.placeholder(place);
        }
        if (error > 0) {
            request = request.error(error);
        }
        // The target receives the drawable through its own callbacks; dontAnimate above turns off
        // any transition.
        request.into(target);
    }

    private static final Object setImageDefaultAdvice(Context context, String avatar, int place, int error, CustomViewTarget target, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageDefaultBody(context, avatar, place, error, target, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * width and height bound the decoded size when positive; placeholder is a resource id or 0.
     */
    private static final void loadSizedImgActionBody(String url, ImageView view, int width, int height, int placeholder,
            Action action, JoinPoint joinPoint) {
        // Delegates to ImageLoader.getInstance().loadImage with the converted URL; the placeholder
        // argument goes before the view there.
        ImageLoader.getInstance().loadImage(LoadFilter.img2Webp(url), placeholder, view, width, height, action);
    }

    private static final Object loadSizedImgActionAdvice(String url, ImageView view, int width, int height, int placeholder, Action action, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadSizedImgActionBody(url, view, width, height, placeholder, action, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadSizedImgBody(String url, ImageView view, int width, int height, int placeholder,
            JoinPoint joinPoint) {
        // The same load with no failure action.
        loadSizedImgActionBody(url, view, width, height, placeholder, null, joinPoint);
    }

    private static final Object loadSizedImgAdvice(String url, ImageView view, int width, int height, int placeholder, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadSizedImgBody(url, view, width, height, placeholder, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void loadImgActionBody(String url, ImageView view, int placeholder, Action action, JoinPoint joinPoint) {
        // Passes 0 x 0, which ImageLoader receives as width and height.
        loadSizedImgActionBody(url, view, 0, 0, placeholder, action, joinPoint);
    }

    private static final Object loadImgActionAdvice(String url, ImageView view, int placeholder, Action action, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImgActionBody(url, view, placeholder, action, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * setImageDefault(url, view, errorImg, errorImg) applies the id only when positive and shows
     * it via setImageResource for an empty url.
     */
    private static final void loadImgBody(String url, ImageView view, int errorImg, JoinPoint joinPoint) {
        // The same id shows while loading and stays when the load fails.
        setImageDefault(url, view, errorImg, errorImg);
    }

    private static final Object loadImgAdvice(String url, ImageView view, int errorImg, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImgBody(url, view, errorImg, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Animated images (gif, animated webp) play; a still image shows as it is.
     */
    private static final void loadImgAsGifBody(String url, ImageView view, int errorImg, JoinPoint joinPoint) {
        ImageLoader.getInstance().loadImage4AI(LoadFilter.img2Webp(url), errorImg, view);
    }

    private static final Object loadImgAsGifAdvice(String url, ImageView view, int errorImg, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadImgAsGifBody(url, view, errorImg, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * The listener gets the bitmap, or null when the load fails.
     */
    private static final void downLoadBitmapBody(Context context, String url, Transformation<Bitmap> transform,
            OnLoadBitmapListener listener, JoinPoint joinPoint) {
        // The URL is converted, and RESOURCE caches only the decoded result on disk.
        RequestBuilder<Bitmap> builder = getRequestManager(context).asBitmap().load(LoadFilter.img2Webp(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A transform is applied only when given; without one, submit() returns the bitmap at
        // original size with no Glide transformation.
        if (transform != null) {
            builder = builder.transform(transform);
        }
        // Both callbacks return false, letting Glide complete the submitted future after the
        // listener has run.
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoad(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoad(resource);
                }
                return false;
            }
        }).submit();
    }

    private static final Object downLoadBitmapAdvice(Context context, String url, Transformation<Bitmap> transform, OnLoadBitmapListener listener, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            downLoadBitmapBody(context, url, transform, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void downLoadBitmapPlainBody(Context context, String url, OnLoadBitmapListener listener, JoinPoint joinPoint) {
        // The same download with no transformation.
        downLoadBitmapBody(context, url, null, listener, joinPoint);
    }

    private static final Object downLoadBitmapPlainAdvice(Context context, String url, OnLoadBitmapListener listener, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            downLoadBitmapPlainBody(context, url, listener, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void getBitmapFromUrlBody(ImageView imageView, String url, Consumer consumer, JoinPoint joinPoint) {
        // The view only supplies a context; a null view throws at getContext and the advice
        // reports it.
        getBitmapFromUrl(imageView.getContext(), url, consumer);
    }

    private static final Object getBitmapFromUrlAdvice(ImageView imageView, String url, Consumer consumer, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            getBitmapFromUrlBody(imageView, url, consumer, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    // Join point descriptors handed to ImageAspectJ by the public entry points below
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_110;
    private static JoinPoint.StaticPart ajc$tjp_112;
    private static JoinPoint.StaticPart ajc$tjp_113;
    private static JoinPoint.StaticPart ajc$tjp_116;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_57;
    private static JoinPoint.StaticPart ajc$tjp_58;
    private static JoinPoint.StaticPart ajc$tjp_67;
    private static JoinPoint.StaticPart ajc$tjp_68;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_93;
    private static JoinPoint.StaticPart ajc$tjp_94;
    private static JoinPoint.StaticPart ajc$tjp_95;

    public static void setImageDefault(String imgUrl, ImageView imageView) {
        // Leads to setImageDefault_aroundBody2, which chooses between the http loader and the
        // local-file loader with a rectangle placeholder.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null, imgUrl, imageView);
        setImageDefault_aroundBody3$advice(imgUrl, imageView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageDefault(String imgUrl, View imageView, int placeHolderId) {
        // The View overload sets the result as the view's background, not as an image.
        JoinPoint point = Factory.makeJP(ajc$tjp_9, null, null, new Object[]{imgUrl, imageView, Conversions.intObject(placeHolderId)});
        setImageDefault_aroundBody21$advice(imgUrl, imageView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageDefault(String imgUrl, ImageView imgView, @DrawableRes int placeHolderId) {
        // An ImageView argument picks this overload over the View one; it uses placeHolderId as
        // both placeholder and error.
        JoinPoint point = Factory.makeJP(ajc$tjp_4, null, null, new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageDefault_aroundBody9$advice(imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageDefault(String imgUrl, ImageView imgView, int placeHolderId, int errorId) {
        // Leads to setImageDefault_aroundBody6, which applies only positive ids and shows errorId
        // directly for an empty URL.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId)});
        setImageDefault_aroundBody7$advice(imgUrl, imgView, placeHolderId, errorId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 圆角加载
     */
    public static void setImageDefault(Context context, final String imgUrl, final CornerTransform transform, final CustomViewTarget<View, Drawable> viewTarget) {
        // Leads to the setImageDefaultBody that loads avatar through transform into viewTarget, or
        // reports failure to viewTarget when an input is missing.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, null, null, new Object[]{context, imgUrl, transform, viewTarget});
        setImageDefaultAdvice(context, imgUrl, transform, viewTarget, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @SuppressLint("CheckResult")
    public static void setImageRound(float radius, String imgUrl, ImageView imgView, int placeHolderId, int errorId, int placeId,
                                     RequestListener requestListener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_45, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId),
                Conversions.intObject(placeId), requestListener});
        // errorId and placeId reach setImageRound_aroundBody90 as its width and height, so they
        // become the override size when valid.
        setImageRound_aroundBody91$advice(radius, imgUrl, imgView, placeHolderId, errorId, placeId, requestListener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * 随机圆角加载
     */
    public static void setImageRandomRound(String imgUrl, ImageView imgView, int placeHolderId,
                                           int topLeft, int topRight, int bottomLeft, int bottomRight) {
        JoinPoint point = Factory.makeJP(ajc$tjp_57, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(topLeft), Conversions.intObject(topRight),
                Conversions.intObject(bottomLeft), Conversions.intObject(bottomRight)});
        // Arguments reach setImageRandomRound_aroundBody114 in order, which reads them as radius,
        // placeholderId, width, height and cornerType.
        setImageRandomRound_aroundBody115$advice(imgUrl, imgView, placeHolderId, topLeft, topRight, bottomLeft, bottomRight, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageRandomRound(String imgUrl, ImageView imgView, int placeHolderId,
                                           int topLeft, int topRight, int bottomLeft, int bottomRight, RequestListener<Drawable> requestListener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_58, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(topLeft), Conversions.intObject(topRight),
                Conversions.intObject(bottomLeft), Conversions.intObject(bottomRight), requestListener});
        // Same positional mapping as the overload above, with requestListener added as a listener
        // when non-null.
        setImageRandomRound_aroundBody117$advice(imgUrl, imgView, placeHolderId, topLeft, topRight, bottomLeft, bottomRight, requestListener, point,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 随机圆角加载
     */
    public static void setImageRandomRound(String imgUrl, ImageView imgView, CornerTransform transform, int placeHolderId,
                                           int roundRadius, int roundRadius1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_56, null, null,
                new Object[]{imgUrl, imgView, transform, Conversions.intObject(placeHolderId), Conversions.intObject(roundRadius),
                Conversions.intObject(roundRadius1)});
        // roundRadius and roundRadius1 reach setImageRandomRound_aroundBody112 as width and
        // height.
        setImageRandomRound_aroundBody113$advice(imgUrl, imgView, transform, placeHolderId, roundRadius, roundRadius1, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * 模糊图
     */
    public static void setBlurByGlide(String imgUrl, ImageView imgView, int radius, @DrawableRes int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_28, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(placeHolderId)});
        // Goes to setBlurByGlideUrlBody, which blurs the default thumbnail of the converted URL.
        setBlurByGlideUrlAdvice(imgUrl, imgView, radius, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setBlurByGlide(Bitmap bitmap, final ImageView imageView, int radius, final Callback callback) {
        // callback hears onSuccess only after the asynchronous blur has been set as background;
        // see setBlurByGlideBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_33, null, null,
                new Object[]{bitmap, imageView, Conversions.intObject(radius), callback});
        setBlurByGlideAdvice(bitmap, imageView, radius, callback, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImg(@NonNull String imgUrl, @NonNull ImageView imgView, int radius, int borderWidth, int borderColor) {
        JoinPoint point = Factory.makeJP(ajc$tjp_20, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(borderWidth), Conversions.intObject(borderColor)});
        // radius, borderWidth and borderColor reach loadSizedImgActionBody as width, height and
        // placeholder, in that order.
        loadSizedImgAdvice(imgUrl, imgView, radius, borderWidth, borderColor, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void loadImg(String imgUrl, ImageView imgView, int placeHolderId, int defaultRes, int placeId, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_21, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(defaultRes), Conversions.intObject(placeId),
                action});
        // placeHolderId, defaultRes and placeId reach ImageLoader as width, height and
        // placeholder; action goes with them.
        loadSizedImgActionAdvice(imgUrl, imgView, placeHolderId, defaultRes, placeId, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImg(String imgUrl, ImageView imgView, int defaultRes, Action action) {
        // defaultRes is the placeholder, with 0 x 0 size.
        JoinPoint point = Factory.makeJP(ajc$tjp_22, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(defaultRes), action});
        loadImgActionAdvice(imgUrl, imgView, defaultRes, action, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int placeHolderId, Transformation... transformations) {
        // Goes to loadTransformedBody, which uses -1 sizes and no listener.
        JoinPoint point = Factory.makeJP(ajc$tjp_46, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(placeHolderId), transformations});
        loadTransformedAdvice(imageView, imgUrl, placeHolderId, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int resId, int width, int height, @Nullable RequestListener listener, Transformation... transformations) {
        // Goes straight to loadSizedBody, the body most loadImage and setImageRound overloads end
        // in.
        JoinPoint point = Factory.makeJP(ajc$tjp_48, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(resId), Conversions.intObject(width), Conversions.intObject(height),
                listener, transformations});
        loadSizedAdvice(imageView, imgUrl, resId, width, height, listener, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImage(ImageView imageView, Uri uri, int width, int height, @DrawableRes int placeHolderId) {
        // Goes to loadSizedUriBody with the Uri, size and placeholder.
        JoinPoint point = Factory.makeJP(ajc$tjp_110, null, null,
                new Object[]{imageView, uri, Conversions.intObject(width), Conversions.intObject(height), Conversions.intObject(placeHolderId)});
        loadSizedUriAdvice(imageView, uri, width, height, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int placeHolderId, @Nullable RequestListener requestListener, Transformation... transformations) {
        // Goes to loadWithListenerBody, which uses -1 sizes so the view decides the decode size.
        JoinPoint point = Factory.makeJP(ajc$tjp_47, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(placeHolderId), requestListener, transformations});
        loadWithListenerAdvice(imageView, imgUrl, placeHolderId, requestListener, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void transitionLoadImg(String imgUrl, ImageView imgView, int placeHolderId, int borderWidth, int borderColor, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_94, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(borderWidth), Conversions.intObject(borderColor),
                action});
        // placeHolderId, borderWidth and borderColor reach the action body as maxWidth, maxHeight
        // and defaultImgResId.
        transitionLoadImgActionAdvice(imgUrl, imgView, placeHolderId, borderWidth, borderColor, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void transitionLoadImg(String imgUrl, ImageView imgView, int radius, int borderWidth, int borderColor) {
        JoinPoint point = Factory.makeJP(ajc$tjp_93, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(borderWidth), Conversions.intObject(borderColor)});
        // radius, borderWidth and borderColor reach transitionLoadImgRangeBody as maxWidth,
        // maxHeight and defaultImgResId, with no action.
        transitionLoadImgRangeAdvice(imgUrl, imgView, radius, borderWidth, borderColor, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imgUrl, ImageView gifImageView, @DrawableRes int placeHolderId) {
        // Ends in the sized body with placeHolderId as placeholder and error and a 0 x 0 size.
        JoinPoint point = Factory.makeJP(ajc$tjp_17, null, null, new Object[]{imgUrl, gifImageView, Conversions.intObject(placeHolderId)});
        setLoadNativeandNetWorkimgNoSizeAdvice(imgUrl, gifImageView, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imgUrl, ImageView gifImageView, @DrawableRes int placeHolderId,
                                                  int errorResId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_18, null, null,
                new Object[]{imgUrl, gifImageView, Conversions.intObject(placeHolderId), Conversions.intObject(errorResId), Conversions.intObject(placeId)});
        // placeHolderId, errorResId and placeId reach setLoadNativeandNetWorkimgSizedBody as
        // errorimg, width and height.
        setLoadNativeandNetWorkimgSizedAdvice(imgUrl, gifImageView, placeHolderId, errorResId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImage(@DrawableRes @RawRes @Nullable Integer resId, ImageView imageView) {
        // A boxed Integer lets callers pass a nullable resource id, drawable or raw.
        JoinPoint point = Factory.makeJP(ajc$tjp_112, null, null, resId, imageView);
        loadResourceAdvice(resId, imageView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void loadImage(@DrawableRes @RawRes @Nullable Integer resId, ImageView imageView, Transformation<Bitmap> transformation) {
        // The transformation is applied to the resource; see loadTransformedResourceBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_113, null, null, new Object[]{resId, imageView, transformation});
        loadTransformedResourceAdvice(resId, imageView, transformation, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static void loadImage(String imgUrl, ImageView imgView, Drawable placeHolderId, int radius, int borderWidth, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_95, null, null,
                new Object[]{imgUrl, imgView, placeHolderId, Conversions.intObject(radius), Conversions.intObject(borderWidth), action});
        // radius and borderWidth reach loadWithActionBody as width and height.
        loadWithActionAdvice(imgUrl, imgView, placeHolderId, radius, borderWidth, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }


    public static void setImageCircle(@NonNull String imgUrl, ImageView imgView, @DrawableRes int placeHolderId, float radius, int borderWidth) {
        JoinPoint point = Factory.makeJP(ajc$tjp_12, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.floatObject(radius), Conversions.intObject(borderWidth)});
        // radius is the border radius and borderWidth the stroke width given to
        // GlideCircleTransform when radius is positive.
        setImageCircleAdvice(imgUrl, imgView, placeHolderId, radius, borderWidth, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageCircle(@NonNull String imgUrl, ImageView imgView, @DrawableRes int placeHolderId, float radius, int borderWidth, Action action) {
        // action runs only when the URL load fails.
        JoinPoint point = Factory.makeJP(ajc$tjp_13, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.floatObject(radius), Conversions.intObject(borderWidth),
                action});
        setImageCircleAdvice(imgUrl, imgView, placeHolderId, radius, borderWidth, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int errorId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_37, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(errorId), Conversions.intObject(placeId)});
        // errorId and placeId reach the body as placeHolder and error.
        setImageDefaultWithConfig565Advice(imgUrl, imgView, errorId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int placeHolderId, int errorId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_36, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId), Conversions.intObject(placeId)});
        // placeHolderId, errorId and placeId reach the body as placeHolder, width and height.
        setImageDefaultWithConfig565Advice(imgUrl, imgView, placeHolderId, errorId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageDefaultWithConfig565(final String imgUrl, final ImageView imgView, final int placeHolderId, RequestListener requestListener) {
        // The listener sees success or failure; there is no error drawable.
        JoinPoint point = Factory.makeJP(ajc$tjp_38, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), requestListener});
        setImageDefaultWithConfig565Advice(imgUrl, imgView, placeHolderId, requestListener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int placeHolderId, CornerTransform transform,
                                                    RequestListener<Drawable> requestListener) {
        // The CornerTransform becomes the only transformation; a placeholder is set only for
        // positive ids.
        JoinPoint point = Factory.makeJP(ajc$tjp_39, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), transform, requestListener});
        setImageDefaultWithConfig565Advice(imgUrl, imgView, placeHolderId, transform, requestListener, point,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageRound(float radius, String imgUrl, ImageView imgView, int placeHolderId) {
        // Passes on to setImageRound_aroundBody32, which adds false for the thumbnail choice.
        JoinPoint point = Factory.makeJP(ajc$tjp_15, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageRound_aroundBody33$advice(radius, imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageRound(float roundingRadius, String imgUrl, ImageView iv, int placeHolderId, boolean isOnlyRetrieveFromCache) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, null, null,
                new Object[]{Conversions.floatObject(roundingRadius), imgUrl, iv, Conversions.intObject(placeHolderId),
                Conversions.booleanObject(isOnlyRetrieveFromCache)});
        // The boolean reaches setImageRound_aroundBody34 as useThumbnail and selects the default
        // thumbnail URL; no Glide cache-only option is set from it.
        setImageRound_aroundBody35$advice(roundingRadius, imgUrl, iv, placeHolderId, isOnlyRetrieveFromCache, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageRandomRound2(float radius, String imgUrl, ImageView imgView, int placeHolderId) {
        // The float radius is truncated to int on the way down, e.g. 2.9 becomes 2.
        JoinPoint point = Factory.makeJP(ajc$tjp_52, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageRandomRound2_aroundBody105$advice(radius, imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageRandomRound2(String imgUrl, ImageView imgView, int placeHolderId, int radius) {
        JoinPoint point = Factory.makeJP(ajc$tjp_53, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(radius)});
        // Arguments reach setImageRandomRound2_aroundBody106 in order, which reads placeHolderId
        // as radius and radius as placeholder.
        setImageRandomRound2_aroundBody107$advice(imgUrl, imgView, placeHolderId, radius, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLocalImage(Uri uri, ImageView imgView) {
        // Loads the Uri as is through setLocalImageFromUriBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_67, null, null, uri, imgView);
        setLocalImageFromUriAdvice(uri, imgView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setLocalImage(int localId, ImageView imgView, int defaultRes, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_68, null, null,
                new Object[]{Conversions.intObject(localId), imgView, Conversions.intObject(defaultRes), Conversions.intObject(placeId)});
        // defaultRes and placeId reach setLocalImageSizedBody as width and height.
        setLocalImageSizedAdvice(localId, imgView, defaultRes, placeId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void downLoadBitmap(Context context, String url, OnLoadBitmapListener listener) {
        // Goes to downLoadBitmapPlainBody, the same download with no transformation.
        JoinPoint point = Factory.makeJP(ajc$tjp_116, null, null, new Object[]{context, url, listener});
        downLoadBitmapPlainAdvice(context, url, listener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown from a method with no
     * matching throws clause. Callers write throw rethrow$(t) so the compiler sees the statement
     * end; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

   /**
    * RequestListener that can show or hide a target view when a load finishes; both callbacks
    * return false, so Glide still updates its own target.
    */
   public static class RequestListenerAdapter<T> implements RequestListener<T> {
       /**
        * May be null, as the no-argument constructor passes null; it is handed to ViewModifyUtils
        * only when isAutoCtlDisplay is true.
        */
       private View mTargetView;
       //失败和成功是否设置隐藏和显示
       private boolean isAutoCtlDisplay = false;

       /**
        * No view and display control off, so both callbacks only return false.
        */
       public RequestListenerAdapter() {
           this((View) null);
       }

       public RequestListenerAdapter(View targetView) {
           this(targetView, false);
       }

       public RequestListenerAdapter(View targetView, boolean isAutoCtlDisplay) {
           this.mTargetView = targetView;
           this.isAutoCtlDisplay = isAutoCtlDisplay;
       }

       @Override
       public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
           // On failure ViewModifyUtils.setVisibility is called with the view and no visibility
           // value.
           if (isAutoCtlDisplay) {
               ViewModifyUtils.setVisibility(mTargetView);
           }
           return false;
       }

       @Override
       public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
           // On success the view is set to View.VISIBLE through ViewModifyUtils.
           if (isAutoCtlDisplay) {
               ViewModifyUtils.setVisibility(mTargetView, View.VISIBLE);
           }
           return false;
       }
   }


    /**
     * Makes the static part of the one exception handler whose join point reaches TryCatchAspect,
     * the catch in setShopImageDefault, so its log names the file and line. The loaders' own join
     * points are only handed to their Advice methods, which read nothing of them.
     */
    private static void initJoinPointStaticParts() {
        // The Factory records the source file name and this class, which the static part's
        // location carries into TryCatchAspect's report.
        Factory factory = new Factory("ImageLoaderUtils.java", ImageLoaderUtils.class);
        ajc$tjp_8 = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER,
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils", "java.lang.Exception", "e"), 2584);
    }
}
