package com.prirarix.yunjicore.image.loader;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.transform.CropTransformation;
import com.prirarix.yunjicore.transform.GlideBlurTransformation;
import com.prirarix.yunjicore.transform.GlideCircleTransform;
import com.prirarix.yunjicore.transform.GlideFitEndCropTransformation;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import io.reactivex.rxjava3.functions.Action;

import java.security.MessageDigest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Helper for loading images into views with Glide: blur, circle, crop and
 * placeholder variants. Each public entry point is woven with ImageAspectJ,
 * whose advice hands any error to AopErrorHandler.
 */
public class ImageLoaderUtils {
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

    /**
     * onError may be passed null, as it is when no view is given.
     */
    public interface Callback {
        public void onSuccess();
        public void onError(Exception e);
    }

    // runs the woven body; any error is handed to AopErrorHandler
    private static final Object setBlurByGlideAdvice(Bitmap sentBitmap, ImageView bgView, int radius,
            JoinPoint joinPoint, ImageAspectJ aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        // The woven wrapper returns null on success. Any Throwable goes to AopErrorHandler and its
        // result is returned instead, so errors never reach the caller.
        try {
            setBlurByGlideBody(sentBitmap, bgView, radius, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    private static final void setBlurByGlideBody(Bitmap sentBitmap, final ImageView bgView, int radius, final ImageLoaderUtils.Callback callback, JoinPoint joinPoint) {
        // A null view reports onError with a null exception, so callers' onError must accept null.
        if (bgView == null) {
            if (callback != null) {
                callback.onError((Exception) null);
            }

            return;
        } else {
            generateBluerByGlide(bgView.getContext(), sentBitmap, radius, rxDrawable -> {
                // A null blur result calls neither onSuccess nor onError.
                if (rxDrawable != null) {
                    bgView.setBackground(rxDrawable);
                    if (callback != null) {
                        callback.onSuccess();
                    }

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
        // The argument array must follow the parameter order, with ints boxed through Conversions,
        // to match the join point's signature.
        JoinPoint joinPoint = Factory.makeJP(setBlurCoverJoinPoint, null, null, new Object[]{url, bgView, Conversions.intObject(radius), Conversions.intObject(errorDrawable)});
        setBlurCoverByGlideAdvice(url, bgView, radius, errorDrawable, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setBlurCoverByGlideBody(String url, ImageView bgView, int radius, int errorDrawable, JoinPoint joinPoint) {
        // The drawable is only the loading placeholder, because no error drawable is set. A failed
        // load clears the view rather than keeping it.
        RequestBuilder<Drawable> builder = Glide.with(bgView.getContext()).load(url).placeholder(errorDrawable);
        // The blur is built with the application context rather than the view's.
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
            // The conversion runs before the emptiness check, so the check applies to the
            // converted url.
            url = LoadFilter.img2Webp(url);
            GlideCircleTransform transform = new GlideCircleTransform();
            FitCenter fitCenter = new FitCenter();
            // Loading resId itself as the model sends the fallback through the fit-and-circle
            // transforms. Placeholder and error drawables are not transformed, so they appear
            // unclipped while a url loads or fails.
            if (TextUtils.isEmpty(url)) {
                // Order matters: the bitmap is fitted first and the circle is cut from the fitted
                // result.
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
        // Neither context nor view is checked. A null in either throws and is caught by the
        // advice.
        url = LoadFilter.img2Webp(url);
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
        // A null or empty url loads nothing, and the view keeps whatever it showed before.
        if (!EmptyUtils.isEmpty(url)) {
            // The flag is appended to the query. Examples: "a.png" becomes "a.png?isApng=1", and
            // "a.png?x=1&y=2" becomes "a.png?x=1&y=2&isApng=1".
            if (url.contains("?")) {
                if (!url.contains("&")) {
                    url = url + "isApng=1";
                } else {
                    url = url + "&isApng=1";
                }
            } else {
                url = url + "?isApng=1";
            }

            // Goes back through the public, woven setImageDefault, so its own advice wraps this
            // load as well.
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
        if (!StringUtils.isNullOrEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            // url is checked first, but view itself must be non-null. A null view throws here, and
            // the advice hands the error to AopErrorHandler.
            if (view.getContext() != null) {
                // skipMemoryCache makes each call decode again from disk or network instead of
                // reusing a memory-cached bitmap. The transform is built from this view's current
                // state.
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
        final String webpUrl = LoadFilter.img2Webp(url);
        // A view that has not been laid out yet reports width 0, so the screen width is used
        // instead. The value is captured once per call, so later layout changes do not affect this
        // request.
        final int width = view.getWidth() == 0 ? PhoneUtils.getScreenWidth(activity) : view.getWidth();
        BitmapTransformation transformation = new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
                try {
                    // scale the source to the target width, keeping its aspect ratio
                    Matrix m = new Matrix();
                    // The source is scaled uniformly to the captured width, and the height follows
                    // its aspect ratio. Glide's outWidth and outHeight are not used. Example:
                    // width 1080 and a 540x960 source give a scale of 2.0 and a 1080x1920 bitmap.
                    int outHeight1 = (int) ((1.0F * (float) width / (float) source.getWidth() * (float) source.getHeight()));
                    m.setScale(1.0F * (float) width / (float) source.getWidth(), 1.0F * (float) width / (float) source.getWidth());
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
                // This is reached only when the scaled draw throws. A source width of 0, for
                // example, makes the scale infinite or NaN, so the bitmap cannot be created. The
                // result is then a width x width square crop, e.g. 1080x1080.
                return TransformationUtils.centerCrop(pool, source, width, width);
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                // The cache key joins the webp url and the width, for example url + "1080". The
                // same image loaded at another width therefore gets its own cached result and
                // never reuses a bitmap scaled for a different size.
                messageDigest.update((webpUrl + width).getBytes());
            }
        };
        // The placeholder argument is not applied to this request. Only the scaling transform is.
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
        // Delegates with radius 0 and stroke 0, which means a plain circle with no border.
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
        // At least one of a url or a positive placeholder id is required. With neither, nothing is
        // loaded and the view keeps its old image.
        if (view != null && (!StringUtils.isNullOrEmpty(url) || errorPlaceHolder > 0)) {
            url = LoadFilter.img2Webp(url);
            GlideCircleTransform transform = null;
            // A non-positive border radius selects the plain circle, and stokeWidth is then
            // ignored.
            if (borderRadius > 0.0F) {
                transform = new GlideCircleTransform(borderRadius, stokeWidth);
            } else {
                transform = new GlideCircleTransform();
            }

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

        if (TextUtils.isEmpty(url)) {
            // With an empty url no listener is attached, so the callback never runs on this path.
            GlideApp.with(view.getContext()).load(errorPlaceHolder).transform(transform).dontAnimate().into(view);
        } else {
            // The listener exists only to run the callback when a load fails. It returns false so
            // Glide still shows the error drawable. Any exception from the callback is swallowed
            // so the failure path continues.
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
        if (!StringUtils.isNullOrEmpty(url)) {
            url = LoadFilter.img2Webp(url);
            // view must be non-null. A null view throws, and the advice hands the error to
            // AopErrorHandler.
            if (view.getContext() != null) {
                // dontTransform comes after centerCrop and clears every transformation set before
                // it. Only the override size stays in effect. Moving dontTransform ahead of
                // centerCrop would keep the crop.
                GlideApp.with(view.getContext()).load(url).override(width, height).centerCrop().dontAnimate().dontTransform().into(view);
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

    public static <T extends View> void setImageDefault(Context context, String avatar, int place, int error, CustomViewTarget<T, Drawable> target) {
        JoinPoint joinPoint = Factory.makeJP(setImageDefaultJoinPoint1, null, null, new Object[]{context, avatar, Conversions.intObject(place), Conversions.intObject(error), target});
        setImageDefaultAdvice(context, avatar, place, error, target, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void setImageDefaultWithConfig565(String url, ImageView view, int placeHolder) {
        JoinPoint joinPoint = Factory.makeJP(setImageDefaultWithConfig565JoinPoint1, null, null, new Object[]{url, view, Conversions.intObject(placeHolder)});
        setImageDefaultWithConfig565Advice(url, view, placeHolder, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Delegates with width and height of 0 to the sized overload.
     */
    private static final void setImageDefaultWithConfig565Body(String url, ImageView view, int placeHolder, JoinPoint joinPoint) {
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
        if (view != null && !TextUtils.isEmpty(url)) {
            // Skips the load when the hosting activity is already finishing, so no request is
            // started for a closing screen.
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.isFinishing()) {
                    return;
                }
            }

            url = LoadFilter.img2Webp(url);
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
            // The listener is passed through as given, and no error drawable is set.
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
            RequestOptions options = (new RequestOptions()).transform(transform).dontAnimate();
            // A placeholder id of 0 or less means no placeholder is set.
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
        // The load needs a context, a non-empty avatar and a transform. Otherwise the target is
        // told the load failed, with a null drawable, so it can show its own fallback. If the
        // target is also null, nothing happens.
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
}
