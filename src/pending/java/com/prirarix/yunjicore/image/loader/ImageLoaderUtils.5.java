package com.prirarix.yunjicore.image.loader;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.image.module.GlideRequest;
import com.prirarix.yunjicore.listener.ImageTarget;
import com.prirarix.yunjicore.transform.GlideBlurTransformation;
import com.prirarix.yunjicore.transform.GlideRoundTransTopBottom;
import com.prirarix.yunjicore.transform.RoundTransformTop;
import com.prirarix.yunjicore.transform.RoundedTransformation;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Static helpers around Glide. Each public method builds a join point and passes it, with the
 * ImageAspectJ instance, to its Advice method. That method runs the matching Body and hands any
 * Throwable to AopErrorHandler, so exceptions from these loads never reach the caller.
 */
public class ImageLoaderUtils {
    /**
     * Each static part is passed to Factory.makeJP by one public method, so the join point
     * identifies which entry point ran.
     */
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
     * Reports the outcome of setAutoSizeImage. Both methods are called from Glide's listener, and
     * onError may receive null.
     */
    public interface Callback {

        void onSuccess();

        void onError(Exception e);
    }

    private static final void loadVideoCoverImgBody(String url, ImageView targetView, int placeholder,
            JoinPoint joinPoint) {
        // A null view is ignored rather than treated as an error.
        if (targetView != null) {
            // The same order applies here: convert to webp, then take the default thumbnail of
            // that url.
            String defaultThumbnailUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
            // The placeholder doubles as the error image. DATA caches the source bytes rather than
            // the fitted result.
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

    /**
     * Loads the full webp image with fit-center and no crop.
     */
    public static void loadVideoDetailCoverImg(String url, ImageView targetView) {
        JoinPoint joinPoint = Factory.makeJP(loadVideoDetailCoverImgPoint, null, null, url, targetView);
        loadVideoDetailCoverImgSimpleAdvice(url, targetView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadVideoDetailCoverImgSimpleBody(String url, ImageView targetView,
            JoinPoint joinPoint) {
        // This short form loads the full webp image with fit-center: no thumbnail and no crop.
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
        if (targetView != null) {
            String webpUrl = LoadFilter.img2Webp(url);
            // The thumbnail url is derived from the webp url, so the webp conversion has to happen
            // first.
            if (thumbnail) {
                webpUrl = LoadFilter.getDefaultThumbnailUrl(webpUrl);
            }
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

    /**
     * Remote urls are replaced by the thumbnail of their webp form; other strings are read as
     * local file paths.
     */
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
        // bottomRadius is given in dp and converted to pixels by dip2px before the transformation
        // gets it.
        GlideRoundTransTopBottom bottom = new GlideRoundTransTopBottom(targetView.getContext(),
                PhoneUtils.dip2px(Cxt.get(), bottomRadius), false);
        // Any url starting with "http", including "https", is fetched remotely; anything else is
        // treated as a local file path. A null url throws here, and the advice passes that to the
        // error handler.
        if (url.startsWith("http")) {
            String webpUrl = LoadFilter.img2Webp(url);
            String loadUrl = scaleThumbnail ? LoadFilter.getDefaultThumbnailUrl(webpUrl) : webpUrl;
            // CenterCrop runs before the corner transformation, so the rounding is applied to the
            // already cropped bitmap. override fixes the decoded size at width by height pixels.
            GlideApp.with(targetView.getContext()).load(loadUrl).override(width, height).placeholder(placeholder)
                    .error(placeholder).dontAnimate().transform(new CenterCrop(), bottom).into(targetView);
        } else {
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
        // This short form always requests the thumbnail.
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
        // radius is in dp and converted to pixels here, just as in the bottom-rounded variant.
        RoundTransformTop top = new RoundTransformTop(view.getContext(), PhoneUtils.dip2px(Cxt.get(), radius));
        if (url.startsWith("http")) {
            String webpUrl = LoadFilter.img2Webp(url);
            String loadUrl = scaleThumbnail ? LoadFilter.getDefaultThumbnailUrl(webpUrl) : webpUrl;
            // CenterCrop comes before the top rounding, so only the cropped image's top corners
            // are rounded.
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
        // An empty or null url returns before Glide is called, so the view keeps whatever it
        // showed before and the listener is never told.
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        // Remote urls always load the thumbnail of their webp form. Local files load at full size,
        // with the radius converted using the view's own context.
        if (url.startsWith("http")) {
            setImageRound(corner, LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url)), targetView,
                    placeholder, width, height, listener);
        } else {
            File file = new File(url);
            RoundedTransformation transformation = new RoundedTransformation(
                    PhoneUtils.dip2px(targetView.getContext(), corner));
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
        // A null or empty url gives a null model, which Glide treats as a failed load, so the
        // error placeholder is shown. The round variant returns early instead and leaves the view
        // as it was.
        Uri uri = !StringUtils.isNullOrEmpty(url)
                ? url.startsWith("http") ? Uri.parse(LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url)))
                : Uri.fromFile(new File(url)) : null;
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
        JoinPoint joinPoint = Factory.makeJP(pausePoint, null, null, context);
        pauseAdvice(context, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void pauseBody(Context context, JoinPoint joinPoint) {
        // A null context is ignored.
        if (context != null) {
            // This pauses only the requests tied to this context. They stay paused until resume is
            // called with the same context.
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

    /**
     * model may be any type Glide accepts. An empty model or a null context is skipped.
     */
    public static void preload(Context context, Object model) {
        JoinPoint joinPoint = Factory.makeJP(preloadPoint, null, null, context, model);
        preloadAdvice(context, model, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 使用原图的URL，内部会将其转为Webp URL再预加载
     */
    public static void preloadWebp(Context context, String imgUrl) {
        JoinPoint joinPoint = Factory.makeJP(preloadWebpPoint, null, null, context, imgUrl);
        preloadWebpAdvice(context, imgUrl, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void preloadWebpBody(Context context, String imgUrl, JoinPoint joinPoint) {
        // This goes back through the public preload, so the converted url gets its own join point
        // and error handling. An empty result is dropped by preloadBody's check.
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
        if (!EmptyUtils.isEmpty(model) && context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                // No load is started for a finishing Activity. Glide.with ties the request to the
                // page, so the load would be dropped with it, and Glide rejects loads for a
                // destroyed Activity.
                return;
            }
            // DATA keeps the original downloaded bytes on disk. A later load of the same model
            // using DATA or AUTOMATIC can reuse them whatever size or transformation it asks for.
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
        if (!EmptyUtils.isEmpty(model) && context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Only the listener sees the result. The FutureTarget from submit() is not kept, so
            // this request cannot be cancelled here, and it uses Glide's default disk cache
            // strategy rather than DATA.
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
        JoinPoint joinPoint = Factory.makeJP(resumePoint, null, null, context);
        resumeAdvice(context, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void resumeBody(Context context, JoinPoint joinPoint) {
        // A null context is ignored.
        if (context != null) {
            // This is the counterpart of pause and must be given the same context to restart its
            // requests.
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
        // The download goes through DownloadOkHttp, and GifDownloadCallback reports the outcome to
        // target. Only errors thrown while starting the download reach the error handler.
        DownloadOkHttp.getInstance().download(url, new GifDownloadCallback(target));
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

    /**
     * transformation may be null, which leaves the image untransformed. callback may be null.
     */
    public static void setAutoSizeImage(String imgUrl,
                                        ImageView imageView,
                                        @Nullable BitmapTransformation transformation,
                                        Callback callback) {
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
        // A null or empty url does nothing. imageView is only dereferenced after this check.
        if (!StringUtils.isNullOrEmpty(url)) {
            String webpUrl = LoadFilter.img2Webp(url);
            GlideRequest<Drawable> builder = GlideApp.with(imageView.getContext())
                    .load(webpUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onError(e);
                                // Returning false lets Glide still put the error drawable into the
                                // view; the callback only observes the failure.
                                return false;
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                                // Returning false lets Glide still set the image on the view.
                                return false;
                            }
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            if (transformation == null) {
                // Without a transformation, Glide applies no crop or fit from the view's scale
                // type, and the default animation is kept.
                builder.dontTransform().into(imageView);
            } else {
                // Only this branch turns the animation off.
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
     * radius is passed unchanged to the bitmap overload.
     */
    public static void setBlurByGlide(Bitmap bitmap, ImageView imageView, int radius) {
        JoinPoint joinPoint = Factory.makeJP(setBlurByGlidePoint, null, null,
                new Object[]{bitmap, imageView, Conversions.intObject(radius)});
        setBlurByGlideBitmapAdvice(bitmap, imageView, radius, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setBlurByGlideUrlBody(String url, ImageView imageView, int radius, int placeHolder,
            JoinPoint joinPoint) {
        // The blur is applied to the default thumbnail of the webp url, not to the full image.
        String thumbnailUrl = LoadFilter.getDefaultThumbnailUrl(LoadFilter.img2Webp(url));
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
}
