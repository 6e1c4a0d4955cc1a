package com.prirarix.yunjicore.image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.utils.StringUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Static entry points for image loading through GlideApp. Each public method builds an AspectJ
 * JoinPoint from its matching StaticPart and hands it to its Advice method, which runs the Body.
 */
public class ImageLoaderUtils {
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
    private static JoinPoint.StaticPart loadWenanViewRoundTopPoint;
    private static JoinPoint.StaticPart loadVideoDetailCoverImgPoint;
    private static JoinPoint.StaticPart loadVideoCoverImgPoint;
    private static JoinPoint.StaticPart preloadPoint;
    private static JoinPoint.StaticPart transitionLoadImgPoint;
    private static JoinPoint.StaticPart transitionImgPoint;
    private static JoinPoint.StaticPart getBitmapFromUrlPoint;

    /**
     * Callback type that downLoadBitmap takes for delivering a Bitmap.
     */
    public interface OnLoadBitmapListener {
        void onLoad(Bitmap bitmap);
    }

    public static void setImageViewByScale(String url, final ImageView imageView, int maxWidth, int maxHeight) {
        // Primitive arguments are boxed with Conversions because the join point stores its
        // arguments in an Object array.
        JoinPoint joinPointMakeJP = Factory.makeJP(setImageViewByScalePoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(maxWidth), Conversions.intObject(maxHeight)});
        setImageViewByScaleAdvice(url, imageView, maxWidth, maxHeight, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setImageViewByScaleBody(String url, final ImageView imageView, final int maxWidth, final int maxHeight, JoinPoint joinPoint) {
        String urlFilter = LoadFilter.img2Webp(url);
        // Both conditions gate the whole request; if either one fails, nothing is loaded and the
        // view is left as it is.
        if (!StringUtils.y(urlFilter) && imageView != null) {
            // DiskCacheStrategy.DATA keeps the fetched source data on disk, so rescaling for
            // another maxWidth decodes it again without fetching it.
            GlideApp.with(imageView.getContext()).asBitmap().load(urlFilter).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().placeholder(maxHeight).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (maxHeight != 0 && imageView != null) {
                        imageView.setImageResource(maxHeight);
                    }
                }

                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    if (resource == null || imageView == null) {
                        return;
                    }
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // A zero width would divide by zero in the height calculation below, so
                    // bitmaps with either side zero are dropped and the view keeps whatever it
                    // already showed.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    // Scale the bitmap down to maxWidth, keeping its aspect ratio
                    Bitmap newBitmap = resource;
                    // This only ever shrinks: with maxWidth of 0 or less, or not smaller than the
                    // bitmap width, the decoded bitmap is shown at its own size.
                    if (maxWidth > 0 && maxWidth < width) {
                        // Integer division truncates, so Math.max keeps the height at least 1,
                        // which Bitmap.createScaledBitmap requires. Example: 1080x1920 with
                        // maxWidth 540 gives 1920*540/1080 = 960; 4000x3 with maxWidth 100 gives
                        // 300/4000 = 0, which is raised to 1.
                        int newHeight = Math.max(1, height * maxWidth / width);
                        newBitmap = Bitmap.createScaledBitmap(resource, maxWidth, newHeight, true);
                    }
                    imageView.setImageBitmap(newBitmap);
                }
            });
        }
    }

    /**
     * Every Body runs inside its Advice's try block. Any Throwable, including a
     * NullPointerException from a null view or URL, goes to AopErrorHandler.errorHandler, and the
     * public methods ignore the returned value. The Body methods return void, so success always
     * yields null.
     */
    private static final Object setImageViewByScaleAdvice(String str, ImageView imageView, int i, int i2, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageViewByScaleBody(str, imageView, i, i2, proceedingJoinPoint);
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
        // A null view or an empty URL returns before any request is made, so the listener is never
        // called in that case.
        if (intoView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String imgUrl = LoadFilter.img2Webp(url);
        // The view's current drawable, passed through GlideImageLoaderStrategy.copy, becomes the
        // placeholder so the fade starts from what is already on screen.
        Drawable drawable = GlideImageLoaderStrategy.copy(intoView.getDrawable());
        // Glide does not play a DrawableTransitionOptions cross-fade for a result served from the
        // memory cache, so skipping that cache makes the 700 ms fade run on every call, even for
        // an image already loaded.
        GlideApp.with(intoView.getContext()).load(imgUrl).apply(new RequestOptions().placeholder(drawable).transform(targetTransformation).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true)).transition(DrawableTransitionOptions.withCrossFade(700)).listener(listener).into(intoView);
    }

    private static final Object setImageWithAnimateAdvice(String str, ImageView imageView, BitmapTransformation bitmapTransformation, RequestListener requestListener, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageWithAnimateBody(str, imageView, bitmapTransformation, requestListener, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setImageBody(String imageUrl, ImageView imageView, JoinPoint joinPoint) {
        setImageDefault(imageUrl, imageView, -1);
    }

    private static final Object setImageAdvice(String str, ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImageBody(str, imageView, proceedingJoinPoint);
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
        // img2Webp runs before getDefaultThumbnailUrl; reversing them changes the URL that is
        // requested. There is no null check on imageView, so a null view throws inside the
        // Advice's try block.
        String imgUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
        // The same resId serves as both placeholder and error image.
        GlideApp.with(imageView.getContext()).load(imgUrl).placeholder(resId).error(resId).into(imageView);
    }

    private static final Object setImgDefaultAdvice(String str, ImageView imageView, int i, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setImgDefaultBody(str, imageView, i, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imageurl, int defaultimg, ImageView imageView, @DrawableRes int errorimg) {
        JoinPoint joinPointMakeJP = Factory.makeJP(setLoadNativeandNetWorkimgPoint, (Object) null, (Object) null, new Object[]{imageurl, Conversions.intObject(defaultimg), imageView, Conversions.intObject(errorimg)});
        setLoadNativeandNetWorkimgSwappedAdvice(imageurl, defaultimg, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setLoadNativeandNetWorkimgNoSizeBody(String imageUrl, ImageView imageView, int resId, JoinPoint joinPoint) {
        // Worked through: a call with (url, view, R) becomes setLoadNativeandNetWorkimg(url, 0,
        // view, R), which reaches the five-argument overload as (url, view, R, 0, 0).
        setLoadNativeandNetWorkimg(imageUrl, 0, imageView, resId);
    }

    private static final Object setLoadNativeandNetWorkimgNoSizeAdvice(String str, ImageView imageView, int i, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgNoSizeBody(str, imageView, i, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLoadNativeandNetWorkimgSizedBody(String imageurl, ImageView imageView, int errorimg, int width, int height, JoinPoint joinPoint) {
        // startsWith("http") also matches "https". Every other string, including a content URI, is
        // loaded as a File path, without img2Webp or centerCrop.
        if (imageurl.startsWith("http")) {
            String imgUrl = LoadFilter.img2Webp(imageurl);
            // A width or height of 0 is not a valid Glide override, so in that case Glide measures
            // the view instead.
            GlideApp.with(imageView.getContext()).load(imgUrl).override(width, height).placeholder(errorimg).error(errorimg).centerCrop().into(imageView);
        } else {
            File file = new File(imageurl);
            GlideApp.with(imageView.getContext()).load(file).override(width, height).placeholder(errorimg).error(errorimg).into(imageView);
        }
    }

    private static final Object setLoadNativeandNetWorkimgSizedAdvice(String str, ImageView imageView, int i, int i2, int i3, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgSizedBody(str, imageView, i, i2, i3, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLoadNativeandNetWorkimgSwappedBody(String url, int resId, ImageView imageView, int defaultResId, JoinPoint joinPoint) {
        // Arguments are reordered here. The public errorimg, arriving as defaultResId, goes third,
        // and the public defaultimg, arriving as resId, fills both trailing positions.
        setLoadNativeandNetWorkimg(url, imageView, defaultResId, resId, resId);
    }

    private static final Object setLoadNativeandNetWorkimgSwappedAdvice(String str, int i, ImageView imageView, int i2, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLoadNativeandNetWorkimgSwappedBody(str, i, imageView, i2, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void setLocalImage(int resId, ImageView imageView) {
        // With exactly two arguments, the Factory.makeJP overload that takes them one by one is
        // used instead of an array.
        JoinPoint joinPointMakeJP = Factory.makeJP(setLocalImagePoint, (Object) null, (Object) null, Conversions.intObject(resId), imageView);
        setLocalImageFromResAdvice(resId, imageView, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    private static final void setLocalImageFromResBody(int resId, ImageView imageView, JoinPoint joinPoint) {
        // The resource id is turned into a Uri and loaded through the Uri overload of
        // setLocalImage.
        setLocalImage(LoadFilter.resourceIdToUri(imageView.getContext(), resId), imageView);
    }

    private static final Object setLocalImageFromResAdvice(int i, ImageView imageView, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLocalImageFromResBody(i, imageView, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void setLocalImageFromUriBody(Uri localUri, ImageView imageView, JoinPoint joinPoint) {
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
        Uri localUri = LoadFilter.resourceIdToUri(imageView.getContext(), id);
        // A placeholder of 0 is passed, together with the requested size.
        ImageLoader.getInstance().loadImage4AI(localUri, 0, imageView, width, height);
    }

    private static final Object setLocalImageSizedAdvice(int i, ImageView imageView, int i2, int i3, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            setLocalImageSizedBody(i, imageView, i2, i3, proceedingJoinPoint);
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
        if (imageView == null) {
            return;
        }
        if (imageView.getDrawable() != null) {
            // mutate() gives this drawable its own state, so changes Glide makes while using it as
            // a placeholder do not reach other drawables loaded from the same resource.
            placeHolder = imageView.getDrawable().mutate();
        } else {
            placeHolder = null;
        }
        // For a long picture only lowUrl is loaded; url and resId are not used on this path.
        if (isLongpic) {
            ImageLoader.getInstance().loadImage4AI(LoadFilter.img2Webp(lowUrl), placeHolder, imageView, maxWidth, maxHeight);
            return;
        }
        Context context = imageView.getContext();
        // lowUrl must be non-null here, or equals throws and the Advice's catch receives it. When
        // the URLs differ, loadImgThumb gets both URLs and resId, but not the placeholder read
        // above.
        if (!lowUrl.equals(url)) {
            loadImgThumb(lowUrl, url, imageView, maxWidth, maxHeight, resId, context);
        } else {
            ImageLoader.getInstance().loadImage4AI(LoadFilter.img2Webp(lowUrl), placeHolder, imageView, maxWidth, maxHeight);
        }
    }

    private static final Object transitionImgAdvice(String str, String str2, ImageView imageView, int i, int i2, int i3, boolean z, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionImgBody(str, str2, imageView, i, i2, i3, z, proceedingJoinPoint);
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
        // Delegates with width and height 0 and no callback.
        transitionLoadImg(url, imageView, 0, 0, defaultImgResId, null);
    }

    private static final Object transitionLoadImgAdvice(String str, ImageView imageView, int i, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgBody(str, imageView, i, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void transitionLoadImgRangeBody(String url, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, JoinPoint joinPoint) {
        // Same as the three-argument form, but keeps the caller's size bounds.
        transitionLoadImg(url, imageView, maxWidth, maxHeight, defaultImgResId, null);
    }

    private static final Object transitionLoadImgRangeAdvice(String str, ImageView imageView, int i, int i2, int i3, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgRangeBody(str, imageView, i, i2, i3, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    private static final void transitionLoadImgActionBody(String originalUrl, ImageView imageView, int maxWidth, int maxHeight, int defaultImgResId, Action callback, JoinPoint joinPoint) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Only an Activity context is checked; any other context type goes on to start the load. A
        // finishing Activity gets no request, so no load is started for a screen that is going
        // away.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        String imgUrl = LoadFilter.img2Webp(originalUrl);
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            // Only a positive id is resolved; 0 or a negative id means no placeholder, because
            // ContextCompat.getDrawable cannot resolve id 0.
            Drawable placeholderDrawable = defaultImgResId > 0 ? ContextCompat.getDrawable(context, defaultImgResId) : null;
            if (callback != null) {
                loadImage(imgUrl, imageView, placeholderDrawable, maxWidth, maxHeight, callback);
            } else {
                loadImage(imgUrl, imageView, placeholderDrawable, maxWidth, maxHeight, null);
            }
        } else {
            // When the view already shows a drawable, its copy is the placeholder and
            // defaultImgResId is ignored.
            loadImage(imgUrl, imageView, GlideImageLoaderStrategy.copy(drawable), maxWidth, maxHeight, callback);
        }
    }

    private static final Object transitionLoadImgActionAdvice(String str, ImageView imageView, int i, int i2, int i3, Action action, JoinPoint joinPoint, ImageAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            transitionLoadImgActionBody(str, imageView, i, i2, i3, action, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            return AopErrorHandler.errorHandler(th);
        }
    }

    public static void downLoadBitmap(Context context, String url, Transformation<Bitmap> targetTransformation, OnLoadBitmapListener l) {
        JoinPoint joinPointMakeJP = Factory.makeJP(downLoadBitmapPoint, (Object) null, (Object) null, new Object[]{context, url, targetTransformation, l});
        downLoadBitmapAdvice(context, url, targetTransformation, l, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void getBitmapFromUrl(ImageView imageView, String url, Consumer consumer) {
        JoinPoint joinPointMakeJP = Factory.makeJP(getBitmapFromUrlPoint, (Object) null, (Object) null, new Object[]{imageView, url, consumer});
        getBitmapFromUrlAdvice(imageView, url, consumer, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadBitmapInto(Context context, Bitmap model, ImageView imageView) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadBitmapIntoPoint, (Object) null, (Object) null, new Object[]{context, model, imageView});
        loadBitmapIntoAdvice(context, model, imageView, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadCircle(@NonNull String url, ImageView imageView, @DrawableRes int defaultimg, float borderWidth, int borderColor) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadCirclePoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(defaultimg), Conversions.floatObject(borderWidth), Conversions.intObject(borderColor)});
        loadCircleAdvice(url, imageView, defaultimg, borderWidth, borderColor, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImage(ImageView imageView, Uri resourceUri, @DrawableRes int placeholder) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImagePoint, (Object) null, (Object) null, new Object[]{imageView, resourceUri, Conversions.intObject(placeholder)});
        loadImageUriAdvice(imageView, resourceUri, placeholder, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImageWithAnimator(String url, ImageView imageView, int anim) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImageWithAnimatorPoint, (Object) null, (Object) null, new Object[]{url, imageView, Conversions.intObject(anim)});
        loadImageWithAnimatorAdvice(url, imageView, anim, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImg(@NonNull String imageurl, @NonNull ImageView imageView, int errorimg) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadImgAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadImgAsGif(@NonNull String imageurl, ImageView imageView, int errorimg) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadImgAsGifPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadImgAsGifAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadLocalTopRound(ImageView imageView, int resId, int height, int width, int radius) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadLocalTopRoundPoint, (Object) null, (Object) null, new Object[]{imageView, Conversions.intObject(resId), Conversions.intObject(height), Conversions.intObject(width), Conversions.intObject(radius)});
        loadLocalTopRoundAdvice(imageView, resId, height, width, radius, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadVideoCoverImg(String imageurl, ImageView imageView, int errorimg) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadVideoCoverImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.intObject(errorimg)});
        loadVideoCoverImgAdvice(imageurl, imageView, errorimg, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadVideoDetailCoverImg(String imageurl, ImageView imageView, boolean isLongImg, boolean isSquare) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadVideoDetailCoverImgPoint, (Object) null, (Object) null, new Object[]{imageurl, imageView, Conversions.booleanObject(isLongImg), Conversions.booleanObject(isSquare)});
        loadVideoDetailCoverImgAdvice(imageurl, imageView, isLongImg, isSquare, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void loadWenanViewRoundTop(@NonNull String imageurl, int width, int height, int radius, ImageView imageView, @DrawableRes int defaultimg, boolean isLongPic) {
        JoinPoint joinPointMakeJP = Factory.makeJP(loadWenanViewRoundTopPoint, (Object) null, (Object) null, new Object[]{imageurl, Conversions.intObject(width), Conversions.intObject(height), Conversions.intObject(radius), imageView, Conversions.intObject(defaultimg), Conversions.booleanObject(isLongPic)});
        loadWenanViewRoundTopAdvice(imageurl, width, height, radius, imageView, defaultimg, isLongPic, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }

    public static void preload(Context activity, Object target, RequestListener<Drawable> listener) {
        JoinPoint joinPointMakeJP = Factory.makeJP(preloadPoint, (Object) null, (Object) null, new Object[]{activity, target, listener});
        preloadAdvice(activity, target, listener, joinPointMakeJP, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPointMakeJP);
    }
}
