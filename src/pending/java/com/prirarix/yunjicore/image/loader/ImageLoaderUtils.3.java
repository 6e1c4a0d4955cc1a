package com.prirarix.yunjicore.image.loader;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;
import io.reactivex.rxjava3.functions.Action;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片加载
 */
public class ImageLoaderUtils {
    private static Annotation catchExceptionAnnotation;
    private static JoinPoint.StaticPart loadCircleStaticPart;
    private static JoinPoint.StaticPart loadBitmapIntoStaticPart;
    private static JoinPoint.StaticPart loadImageWithAnimatorStaticPart;
    private static JoinPoint.StaticPart loadGifImageStaticPart;
    private static JoinPoint.StaticPart loadImageWithRawSizeStaticPart;
    private static JoinPoint.StaticPart loadImageThumbnailStaticPart;
    private static JoinPoint.StaticPart loadIntoTargetStaticPart;
    private static JoinPoint.StaticPart loadImagebrowseStaticPart;

    /**
     * 通过bitmap加载图片
     */
    public static void loadBitmapInto(Context context, Bitmap bitmap, int with, int height, ImageView imageView) {
        // This goes through the sized variant, so with and height become Glide's override size.
        JoinPoint joinPoint = Factory.makeJP(loadBitmapIntoStaticPart, null, null,
                new Object[]{context, bitmap, Conversions.intObject(with), Conversions.intObject(height), imageView});
        loadSizedBitmapIntoAdvice(context, bitmap, with, height, imageView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadBitmapIntoBody(Context context, Bitmap bitmap, ImageView imageView,
            JoinPoint joinPoint) {
        // A null bitmap leaves the ImageView untouched, so it keeps whatever it showed before.
        if (bitmap == null) {
            return;
        }

        // RESOURCE caches only the decoded, transformed result on disk, not the source data.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        getRequestManager(context).asBitmap().load(bitmap).apply(options).into(imageView);
    }

    // 执行加载，异常交给AopErrorHandler处理
    private static final Object loadBitmapIntoAdvice(Context context, Bitmap bitmap, ImageView imageView,
            JoinPoint joinPoint, ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Any Throwable from the body, for example from a null view, is handed to AopErrorHandler.
        // Its return value becomes the advice result, which the public void entry point ignores.
        // The same pattern applies to every advice method below.
        try {
            loadBitmapIntoBody(context, bitmap, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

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
        JoinPoint joinPoint = Factory.makeJP(loadCircleStaticPart, null, null,
                new Object[]{url, view, Conversions.intObject(loadImg)});
        loadDefaultCircleAdvice(url, view, loadImg, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadDefaultCircleBody(String url, ImageView view, int loadImg, JoinPoint joinPoint) {
        // The border width is 0 and the colour is white, so no visible ring is drawn.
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
        if (view == null) {
            return;
        }

        String webPUrl = LoadFilter.img2Webp(url);
        // No disk or memory caching is used, so every call fetches and decodes the image again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // When there is no usable URL, the loadImg drawable itself is loaded through the circle
        // transform, so the fallback image is still cut to a circle.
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
        JoinPoint joinPoint = Factory.makeJP(loadGifImageStaticPart, null, null,
                new Object[]{view, url, Conversions.intObject(resourcesId)});
        loadGifImageAdvice(view, url, resourcesId, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadGifImageBody(ImageView view, String url, int resourcesId, JoinPoint joinPoint) {
        if (view == null || view.getContext() == null) {
            return;
        }

        Context context = view.getContext();
        // Nothing is loaded for a finishing Activity. Its view would never show the result, and
        // Glide refuses to start loads for a destroyed Activity.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        String webpUrl = LoadFilter.img2Webp(url);
        // The error() request loads resourcesId only after the URL load fails. No placeholder is
        // set, so the view keeps its old content until one of the loads finishes.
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
        // loadIntoTargetSecured finds this @CatchException by reflection on the exact name
        // loadImage and the parameter types (Context, String, int, CustomViewTarget). Renaming
        // this method or changing those types makes getDeclaredMethod throw NoSuchMethodException,
        // which ends in AopErrorHandler, and no image is loaded.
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
        String imageUrl = LoadFilter.img2Webp(url);
        String thumbUrl = LoadFilter.blurUrl(LoadFilter.getThumbnailUrl(imageUrl, 160), 5);

        // imageView must not be null. A null view throws here and reaches AopErrorHandler through
        // the advice.
        Context context = imageView.getContext();

        GlideApp.with(context).load(thumbUrl)
                .override(350, 350)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterInside());

        // Skipping the memory cache means every call decodes again. PREFER_RGB_565 uses 2 bytes
        // per pixel instead of 4 where the image has no alpha, so a 1080x1920 image drops from
        // about 8.3 MB to about 4.1 MB.
        GlideApp.with(context).load(imageUrl)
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
        // This takes a resource id, so it uses the resource variant rather than the URL variant.
        JoinPoint joinPoint = Factory.makeJP(loadImageWithAnimatorStaticPart, null, null,
                new Object[]{Conversions.intObject(resourcesId), view, Conversions.intObject(duration)});
        loadResWithAnimatorAdvice(resourcesId, view, duration, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 带渐变动画的图片替换更新
     */
    private static final void loadUrlWithAnimatorBody(String url, ImageView view, int duration, JoinPoint joinPoint) {
        if (view == null) {
            return;
        }

        String newUrl = LoadFilter.img2Webp(url);
        // A copy of the current drawable becomes the placeholder, so the cross-fade starts from
        // the image already shown instead of from an empty view.
        Drawable placeholderDrawable = GlideImageLoaderStrategy.copy(view.getDrawable());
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
        if (view == null) {
            return;
        }

        Drawable placeholderDrawable = GlideImageLoaderStrategy.copy(view.getDrawable());
        // The resource is resolved to a Drawable before loading, so an invalid resourcesId throws
        // here and the error goes to AopErrorHandler.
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
        // Null or empty input, or a null view, makes this a no-op; the placeholder is not applied
        // either.
        if (StringUtils.isNotEmptyObject(object) && imageView != null) {
            // dontTransform() clears earlier transforms, but transform(bitmapTransformation) comes
            // after it, so that transformation is still applied. SIZE_ORIGINAL decodes at full
            // size: a 4000x3000 photo needs about 48 MB as ARGB_8888. With DiskCacheStrategy.NONE
            // it is also fetched again on every call.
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
        // The URL is converted before the context checks. A null context, or an Activity that is
        // finishing, returns without loading anything.
        String url = LoadFilter.img2Webp(imageUrl);

        if (context == null) return;
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) return;

        // Resource ids are positive, so 0 or a negative value means no placeholder and no error
        // image. In that case the target handles failure by itself.
        if (errorResId > 0) {
            // The same resource is used as both the placeholder and the error image.
            GlideApp.with(context).load(url).dontAnimate().dontTransform().placeholder(errorResId).error(errorResId).into(customViewTarget);
        } else {
            GlideApp.with(context).load(url).dontAnimate().dontTransform().into(customViewTarget);
        }
    }

    // 经SecureAspectJ按@CatchException执行加载
    private static final void loadIntoTargetSecured(Context context, String imageUrl, int errorResId,
            CustomViewTarget customViewTarget, JoinPoint joinPoint) {
        try {
            SecureAspectJ secureAspect = SecureAspectJ.aspectOf();
            // The arguments are boxed in the same order as the parameters of loadIntoTargetBody,
            // with the join point last.
            Object[] args = {context, imageUrl, Conversions.intObject(errorResId), customViewTarget, joinPoint};
            AroundClosure closure = new LoadIntoTargetClosure(args);
            // The closure is linked here and has to be unlinked on every exit, so both the success
            // branch and the failure branch below call unlink() before leaving.
            ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection only on the first call and cached
            // afterwards. If two first calls race, both store an equal annotation.
            Annotation annotation = catchExceptionAnnotation;
            if (annotation == null) {
                annotation = ImageLoaderUtils.class
                        .getDeclaredMethod("loadImage", Context.class, String.class, int.class, CustomViewTarget.class)
                        .getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            CatchException catchException = (CatchException) annotation;
            try {
                secureAspect.aroundCatchException(proceedingJoinPoint, catchException);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            // Whatever escapes leaves through rethrow and is caught by loadIntoTargetAdvice.
            throw rethrow(thrown);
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
        // No listener is attached when action is null.
        RequestListener listener = (action == null ? null : new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                try {
                    // The action runs only when the load fails. If the action itself throws, the
                    // Glide exception is reported instead when there is one; otherwise the
                    // action's own throwable is reported.
                    action.run();
                } catch (Throwable throwable) {
                    if (e != null) {
                        throwable = e;
                    }

                    AopErrorHandler.errorHandler(throwable);
                }
                // Returning false lets Glide still show the error drawable on the target after the
                // action has run.
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                // Returning false lets Glide set the resource on the target as usual.
                return false;
            }
        });
        // view must not be null. placeholder doubles as the error drawable, and width and height
        // are passed to override without any check.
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

    private static final void loadResourceBody(Integer str, ImageView imageView, JoinPoint joinPoint) {
        Glide.with(imageView.getContext())
                .load(str)
                .into(imageView);
    }

    private static final Object loadResourceAdvice(Integer str, ImageView imageView, JoinPoint joinPoint,
            ImageAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadResourceBody(str, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 转换变换
     */
    private static final void loadTransformedResourceBody(Integer str, ImageView imageView,
            Transformation bitmapTransformation, JoinPoint joinPoint) {
        Glide.with(imageView.getContext())
                .load(str)
                .transform(bitmapTransformation)
                .into(imageView);
    }

    private static final Object loadTransformedResourceAdvice(Integer str, ImageView imageView,
            Transformation bitmapTransformation, JoinPoint joinPoint, ImageAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            loadTransformedResourceBody(str, imageView, bitmapTransformation, proceedingJoinPoint);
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
        // A missing view or context returns quietly, and so does a finishing Activity below.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        Context ctx = imageView.getContext();

        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
        }

        url = LoadFilter.img2Webp(url);

        // ALL keeps both the original data and the transformed result on disk. loadError doubles
        // as the placeholder and the error image.
        RequestOptions requestOptions =
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(loadError)
                        .error(loadError);

        // When several transformations are given, they are applied in array order.
        if (transformations != null) {
            requestOptions = requestOptions.transform(transformations);
        }

        // Only positive sizes, or Target.SIZE_ORIGINAL, pass this check. Values such as -1 or 0
        // skip override, and Glide then sizes to the view, so (-1, -1) loads at view size.
        if (Util.isValidDimensions(width, height)) {
            requestOptions = requestOptions.override(width, height);
        }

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

    /**
     * As with the other entry points, the arguments are packed into a join point in parameter
     * order before the advice runs.
     */
    public static void loadImagebrowse(String url, ImageView imageView, RequestListener callback) {
        JoinPoint joinPoint = Factory.makeJP(loadImagebrowseStaticPart, null, null,
                new Object[]{url, imageView, callback});
        loadImagebrowseAdvice(url, imageView, callback, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

}
