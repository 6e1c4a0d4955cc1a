package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.hook.AopErrorHandler;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.image.module.GlideRequest;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.transform.RandomRoundTransformtion;
import com.prirarix.yunjicore.transform.RoundedTransformation;
import com.prirarix.yunjicore.transform.WXQrcodeTransformation;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @des 图片加载工具类
 */
public class ImageLoaderUtils
{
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

    private static final void setImageDefault_aroundBody2(String uri, ImageView iv, JoinPoint joinPoint) {
        // A null or empty uri does nothing, so the view keeps whatever it showed before.
        if (!StringUtils.isNullOrEmpty(uri)) {
            // Only URLs starting with "http" (which includes "https") go through the webp
            // conversion and the normal loader. Any other string, such as a local path, goes to
            // setLoadNativeandNetWorkimg. Both paths use the rectangle placeholder.
            if (uri.startsWith("http")) {
                setImageDefault(LoadFilter.img2Webp(uri), iv, com.prirarix.yunjicore.R.drawable.placeholde_rectangle);
            } else {
                setLoadNativeandNetWorkimg(uri, iv, com.prirarix.yunjicore.R.drawable.placeholde_rectangle);
            }
        }
    }

    private static final void setImageDefault_aroundBody20(String url, View view, int defaultBgId, JoinPoint joinPoint) {
        try {
            if (TextUtils.isEmpty(url)
            ) {
                // With an empty url, a positive defaultBgId is set as the background right away.
                // Otherwise the background is left unchanged.
                if (defaultBgId > 0) {
                    view.setBackgroundResource(defaultBgId);
                }
            } else {
                // This target is used because the image goes into the view background, not into an
                // ImageView source. Only a successful load changes the background. Failures and
                // clears leave the current background as it is.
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
                // The webp conversion runs on every non-empty url here, with no "http" check,
                // unlike setImageDefault_aroundBody2.
                String webp = LoadFilter.img2Webp(url);
                if (defaultBgId > 0) {
                    GlideApp.with(view.getContext()).load(webp).dontAnimate().dontTransform().placeholder(defaultBgId).error(defaultBgId).into(target);
                } else {
                    GlideApp.with(view.getContext()).load(webp).dontAnimate().dontTransform().into(target);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while the request is built are handled here. They go to
            // TryCatchAspect and the log, so they never reach the AopErrorHandler in the matching
            // advice method.
            JoinPoint catchJoinPoint = Factory.makeJP(ajc$tjp_8, null, null, e);
            TryCatchAspect.aspectOf().handleCatch(catchJoinPoint);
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
        // override fixes the decoded size to width by height. dontTransform turns off any
        // transformation, so the given target gets the image unscaled apart from that size.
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

        // A null imageView returns before any request is built, so no context is needed.
        if (null == imageView) {
            return;
        }
        // An empty url shows only the error resource, and only when it is positive. The
        // placeholder is not used in this case.
        if (TextUtils.isEmpty(url)) {
            if (error > 0) {
                imageView.setImageResource(error);
            }
        } else {
            String webp = LoadFilter.img2Webp(url);
            // A resource id of 0 or less means "none". Each id is applied only when it is
            // positive. For example, placeholder 0 and error 7 take the error-only branch.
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
        // The same id is used as both placeholder and error drawable, so the default shows while
        // the image loads and stays if the load fails.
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
        // The join point holds the arguments boxed through Conversions, so ImageAspectJ can read
        // them. The advice method is then called directly with the unboxed values.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_43, null, null,
                new Object[]{url, imageView, Conversions.intObject(imgWidth), Conversions.intObject(imgHeight), Conversions.intObject(stubImage)});
        setImageExactlySize_aroundBody87$advice(url, imageView, imgWidth, imgHeight, stubImage, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageExactlySize_aroundBody86(String url, ImageView imageView, int imgWidth, int imgHeight,
                                                               int stubImage, JoinPoint joinPoint) {
        String webp = LoadFilter.img2Webp(url);
        // The request is skipped when the view has no context. A null imageView still throws here,
        // and the advice catches it.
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
        // A null or empty url loads nothing and does not clear the view, so the previous image
        // stays.
        if (!StringUtils.isNullOrEmpty(url)) {
            String webp = LoadFilter.img2Webp(url);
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
        // Only the thumbnail URL derived from the gif URL is loaded, through loadImage4AI with the
        // given radius, so the view shows a still image, not the animation.
        String thumbnailUrl = LoadFilter.getGifThumbnailUrl(gifUrl);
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
        // The float radius is cast to int, which truncates toward zero. For example, 4.7 becomes 4
        // before the dp-to-px conversion.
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
        // The cast to int truncates in the same way, and the caller's placeholder is passed
        // instead of the square default.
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
        // The radius is taken as dp and converted with the application context from Cxt.get(),
        // while the transform itself receives the view context.
        CornerTransform cornerTransform = new CornerTransform(imageView.getContext(), PhoneUtils.dpToPx(Cxt.get(), radius));
        // All four flags are false here. setImageRandomRound_aroundBody100 passes false, false,
        // true, true, and that is the only difference in how the two build their transform.
        cornerTransform.setCorners(false, false, false, false);
        // Width and height of 0 are passed on to loadImage unchanged.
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
        // Rounding comes only from RandomRoundTransformtion with the given cornerType. No size
        // override is passed.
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
        // The radius is taken as dp and converted to px before it reaches CornerTransform. This
        // throws if view is null, and the advice catches it.
        CornerTransform cornerTransform = new CornerTransform(view.getContext(), PhoneUtils.dpToPx(Cxt.get(), radius));
        cornerTransform.setCorners(false, false, true, true);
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
        // A null listener and the given size are forwarded, with cornerTransform as the only
        // transformation.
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
        // A null view or a view with no context returns before the URL is converted.
        if (view == null || view.getContext() == null) {
            return;
        }

        String webp = LoadFilter.img2Webp(url);
        Context context = view.getContext();

        // The placeholder is loaded as a separate thumbnail request with the same corner
        // transform, so it appears with the same corners as the final image. handleCornerTransform
        // is called once per request, so each request gets its own transform object.
        GlideRequest<Drawable> thumbnail = GlideApp.with(context).load(placeholderId).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType));
        // override applies the width and height exactly as passed.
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

        // As in the body without a listener, the placeholder thumbnail carries the same corner
        // transform as the main request, so both show the same rounding.
        GlideRequest<Drawable> thumbnail = GlideApp.with(context).load(placeholderId).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType));
        GlideRequest<Drawable> dontAnimate = GlideApp.with(context).load(webp).thumbnail(thumbnail).dontAnimate()
                .transform(handleCornerTransform(view, radius, cornerType)).override(width, height);
        // The listener is added only when one is given, and it is attached to the main request,
        // not to the thumbnail request.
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
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, null, null, new Object[]{Conversions.floatObject(radius), url, imageView});
        setImageRound_aroundBody31$advice(radius, url, imageView, joinPoint, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageRound_aroundBody30(float radius, String url, ImageView imageView, JoinPoint joinPoint) {
        // This uses the square placeholder as the default. The radius stays a float until the next
        // overload.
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
        // Thumbnails are off by default.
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
        // With useThumbnail set, the thumbnail URL is derived from the already converted webp URL.
        // Size 0 by 0 and no listener are passed on.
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
        // The radius goes through DpUtil.dp2px here, while the corner methods above use
        // PhoneUtils.dpToPx. CenterCrop is passed before the rounding transformation.
        RoundedTransformation transformation = new RoundedTransformation(DpUtil.dp2px(radius));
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

    /**
     * context is passed separately from imageView, and the body uses it both for the request and
     * for the transformation.
     */
    public static void setImageViewBitmap(Context context, @NonNull String url, ImageView imageView) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_81, null, null, new Object[]{context, url, imageView});
        setImageViewBitmap_aroundBody163$advice(context, url, imageView, joinPoint, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void setImageViewBitmap_aroundBody162(Context context, String url, ImageView imageView,
            JoinPoint joinPoint) {
        // An empty url returns without starting a request, so the view keeps its current image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webp = LoadFilter.img2Webp(url);
        // The memory cache is skipped for this request, so each call decodes again instead of
        // reusing an in-memory result. The transformation is given both the context and the target
        // imageView.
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
}
