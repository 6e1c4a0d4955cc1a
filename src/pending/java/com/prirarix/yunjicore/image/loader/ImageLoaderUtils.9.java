package com.prirarix.yunjicore.image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.prirarix.yunjicore.hook.ImageAspectJ;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import io.reactivex.rxjava3.functions.Action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片资源加载
 */
public class ImageLoaderUtils {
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

    /**
     * Every public entry point follows one pattern: it packs its arguments into a JoinPoint, then
     * runs the call through ImageAspectJ's around advice. The advice receives both the raw
     * arguments and the join point. Two-argument methods use the makeJP overload that takes the
     * arguments directly. Longer lists go into an Object[].
     */
    public static void setImageDefault(String imgUrl, ImageView imageView) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null, imgUrl, imageView);
        setImageDefault_aroundBody3$advice(imgUrl, imageView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Takes any View. Java picks this overload only when the argument's static type is View. An
     * ImageView argument binds to the more specific ImageView overload below.
     */
    public static void setImageDefault(String imgUrl, View imageView, int placeHolderId) {
        // Primitives are boxed through Conversions because join point arguments are Objects. Keep
        // the array in parameter order so getArgs() lines up with the signature.
        JoinPoint point = Factory.makeJP(ajc$tjp_9, null, null, new Object[]{imgUrl, imageView, Conversions.intObject(placeHolderId)});
        setImageDefault_aroundBody21$advice(imgUrl, imageView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Preferred over the View overload whenever the argument is statically an ImageView.
     */
    public static void setImageDefault(String imgUrl, ImageView imgView, @DrawableRes int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, null, null, new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageDefault_aroundBody9$advice(imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Both ids are passed through separately, so one can differ from the other.
     */
    public static void setImageDefault(String imgUrl, ImageView imgView, int placeHolderId, int errorId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId)});
        setImageDefault_aroundBody7$advice(imgUrl, imgView, placeHolderId, errorId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 圆角加载
     */
    public static void setImageDefault(Context context, final String imgUrl, final CornerTransform transform, final CustomViewTarget<View, Drawable> viewTarget) {
        // The result goes to the given CustomViewTarget rather than to an ImageView. The context
        // is passed explicitly because no ImageView is available to supply one.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, null, null, new Object[]{context, imgUrl, transform, viewTarget});
        setImageDefault_aroundBody19$advice(context, imgUrl, transform, viewTarget, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @SuppressLint("CheckResult")
    public static void setImageRound(float radius, String imgUrl, ImageView imgView, int placeHolderId, int errorId, int placeId,
                                     RequestListener requestListener) {
        // radius is boxed with floatObject and the ids with intObject. placeHolderId, errorId and
        // placeId travel as three separate values.
        JoinPoint point = Factory.makeJP(ajc$tjp_45, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId),
                Conversions.intObject(placeId), requestListener});
        setImageRound_aroundBody91$advice(radius, imgUrl, imgView, placeHolderId, errorId, placeId, requestListener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * 随机圆角加载
     */
    public static void setImageRandomRound(String imgUrl, ImageView imgView, int placeHolderId,
                                           int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Each corner is passed as its own int, so corners can differ, e.g. 8, 8, 0, 0 for a
        // top-only rounding.
        JoinPoint point = Factory.makeJP(ajc$tjp_57, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(topLeft), Conversions.intObject(topRight),
                Conversions.intObject(bottomLeft), Conversions.intObject(bottomRight)});
        setImageRandomRound_aroundBody115$advice(imgUrl, imgView, placeHolderId, topLeft, topRight, bottomLeft, bottomRight, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageRandomRound(String imgUrl, ImageView imgView, int placeHolderId,
                                           int topLeft, int topRight, int bottomLeft, int bottomRight, RequestListener<Drawable> requestListener) {
        // Same as the overload above, plus a listener typed for Drawable results.
        JoinPoint point = Factory.makeJP(ajc$tjp_58, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(topLeft), Conversions.intObject(topRight),
                Conversions.intObject(bottomLeft), Conversions.intObject(bottomRight), requestListener});
        setImageRandomRound_aroundBody117$advice(imgUrl, imgView, placeHolderId, topLeft, topRight, bottomLeft, bottomRight, requestListener, point,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 随机圆角加载
     */
    public static void setImageRandomRound(String imgUrl, ImageView imgView, CornerTransform transform, int placeHolderId,
                                           int roundRadius, int roundRadius1) {
        // Takes a caller-built CornerTransform alongside two radius values. All of them reach the
        // advice unchanged.
        JoinPoint point = Factory.makeJP(ajc$tjp_56, null, null,
                new Object[]{imgUrl, imgView, transform, Conversions.intObject(placeHolderId), Conversions.intObject(roundRadius),
                Conversions.intObject(roundRadius1)});
        setImageRandomRound_aroundBody113$advice(imgUrl, imgView, transform, placeHolderId, roundRadius, roundRadius1, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * 模糊图
     */
    public static void setBlurByGlide(String imgUrl, ImageView imgView, int radius, @DrawableRes int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_28, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(placeHolderId)});
        setBlurByGlide_aroundBody59$advice(imgUrl, imgView, radius, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Works on an already decoded Bitmap rather than a URL. The outcome is reported through
     * Callback.
     */
    public static void setBlurByGlide(Bitmap bitmap, final ImageView imageView, int radius, final Callback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_33, null, null,
                new Object[]{bitmap, imageView, Conversions.intObject(radius), callback});
        setBlurByGlide_aroundBody67$advice(bitmap, imageView, radius, callback, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImg(@NonNull String imgUrl, @NonNull ImageView imgView, int radius, int borderWidth, int borderColor) {
        JoinPoint point = Factory.makeJP(ajc$tjp_20, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(borderWidth), Conversions.intObject(borderColor)});
        loadImg_aroundBody43$advice(imgUrl, imgView, radius, borderWidth, borderColor, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void loadImg(String imgUrl, ImageView imgView, int placeHolderId, int defaultRes, int placeId, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_21, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(defaultRes), Conversions.intObject(placeId),
                action});
        loadImg_aroundBody45$advice(imgUrl, imgView, placeHolderId, defaultRes, placeId, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImg(String imgUrl, ImageView imgView, int defaultRes, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_22, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(defaultRes), action});
        loadImg_aroundBody47$advice(imgUrl, imgView, defaultRes, action, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * With no transformations the varargs array is empty, not null. A bare null fourth argument
     * binds here, not to the listener overload, and then makes transformations null.
     */
    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int placeHolderId, Transformation... transformations) {
        JoinPoint point = Factory.makeJP(ajc$tjp_46, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(placeHolderId), transformations});
        loadImage_aroundBody93$advice(imageView, imgUrl, placeHolderId, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * width and height are passed as given, next to an optional listener.
     */
    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int resId, int width, int height, @Nullable RequestListener listener, Transformation... transformations) {
        JoinPoint point = Factory.makeJP(ajc$tjp_48, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(resId), Conversions.intObject(width), Conversions.intObject(height),
                listener, transformations});
        loadImage_aroundBody97$advice(imageView, imgUrl, resId, width, height, listener, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void loadImage(ImageView imageView, Uri uri, int width, int height, @DrawableRes int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_110, null, null,
                new Object[]{imageView, uri, Conversions.intObject(width), Conversions.intObject(height), Conversions.intObject(placeHolderId)});
        loadImage_aroundBody221$advice(imageView, uri, width, height, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * To reach this overload with no listener, cast null to RequestListener. Otherwise the call
     * resolves to the transformations-only overload above.
     */
    public static void loadImage(ImageView imageView, String imgUrl, @DrawableRes int placeHolderId, @Nullable RequestListener requestListener, Transformation... transformations) {
        JoinPoint point = Factory.makeJP(ajc$tjp_47, null, null,
                new Object[]{imageView, imgUrl, Conversions.intObject(placeHolderId), requestListener, transformations});
        loadImage_aroundBody95$advice(imageView, imgUrl, placeHolderId, requestListener, transformations, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void transitionLoadImg(String imgUrl, ImageView imgView, int placeHolderId, int borderWidth, int borderColor, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_94, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(borderWidth), Conversions.intObject(borderColor),
                action});
        transitionLoadImg_aroundBody189$advice(imgUrl, imgView, placeHolderId, borderWidth, borderColor, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void transitionLoadImg(String imgUrl, ImageView imgView, int radius, int borderWidth, int borderColor) {
        JoinPoint point = Factory.makeJP(ajc$tjp_93, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(radius), Conversions.intObject(borderWidth), Conversions.intObject(borderColor)});
        transitionLoadImg_aroundBody187$advice(imgUrl, imgView, radius, borderWidth, borderColor, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imgUrl, ImageView gifImageView, @DrawableRes int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_17, null, null, new Object[]{imgUrl, gifImageView, Conversions.intObject(placeHolderId)});
        setLoadNativeandNetWorkimg_aroundBody37$advice(imgUrl, gifImageView, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLoadNativeandNetWorkimg(@NonNull String imgUrl, ImageView gifImageView, @DrawableRes int placeHolderId,
                                                  int errorResId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_18, null, null,
                new Object[]{imgUrl, gifImageView, Conversions.intObject(placeHolderId), Conversions.intObject(errorResId), Conversions.intObject(placeId)});
        setLoadNativeandNetWorkimg_aroundBody39$advice(imgUrl, gifImageView, placeHolderId, errorResId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * resId is a boxed Integer that may be null. It goes into the join point as-is, unlike the int
     * ids elsewhere, which Conversions boxes.
     */
    public static void loadImage(@DrawableRes @RawRes @Nullable Integer resId, ImageView imageView) {
        JoinPoint point = Factory.makeJP(ajc$tjp_112, null, null, resId, imageView);
        loadImage_aroundBody225$advice(resId, imageView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Single Bitmap transformation, unlike the varargs overloads.
     */
    public static void loadImage(@DrawableRes @RawRes @Nullable Integer resId, ImageView imageView, Transformation<Bitmap> transformation) {
        JoinPoint point = Factory.makeJP(ajc$tjp_113, null, null, new Object[]{resId, imageView, transformation});
        loadImage_aroundBody227$advice(resId, imageView, transformation, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Private helper. Its placeholder is a Drawable instance, not a resource id. It is still
     * routed through the same advice as the public methods.
     */
    private static void loadImage(String imgUrl, ImageView imgView, Drawable placeHolderId, int radius, int borderWidth, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_95, null, null,
                new Object[]{imgUrl, imgView, placeHolderId, Conversions.intObject(radius), Conversions.intObject(borderWidth), action});
        loadImage_aroundBody191$advice(imgUrl, imgView, placeHolderId, radius, borderWidth, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }


    /**
     * radius is a float, boxed with floatObject. borderWidth stays an int.
     */
    public static void setImageCircle(@NonNull String imgUrl, ImageView imgView, @DrawableRes int placeHolderId, float radius, int borderWidth) {
        JoinPoint point = Factory.makeJP(ajc$tjp_12, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.floatObject(radius), Conversions.intObject(borderWidth)});
        setImageCircle_aroundBody27$advice(imgUrl, imgView, placeHolderId, radius, borderWidth, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Same as the overload above, plus an Action passed through to the advice.
     */
    public static void setImageCircle(@NonNull String imgUrl, ImageView imgView, @DrawableRes int placeHolderId, float radius, int borderWidth, Action action) {
        JoinPoint point = Factory.makeJP(ajc$tjp_13, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.floatObject(radius), Conversions.intObject(borderWidth),
                action});
        setImageCircle_aroundBody29$advice(imgUrl, imgView, placeHolderId, radius, borderWidth, action, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * This overload has no placeHolderId.
     */
    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int errorId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_37, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(errorId), Conversions.intObject(placeId)});
        setImageDefaultWithConfig565_aroundBody75$advice(imgUrl, imgView, errorId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int placeHolderId, int errorId, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_36, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(errorId), Conversions.intObject(placeId)});
        setImageDefaultWithConfig565_aroundBody73$advice(imgUrl, imgView, placeHolderId, errorId, placeId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * The listener is a raw RequestListener, so its resource type is not checked at compile time.
     */
    public static void setImageDefaultWithConfig565(final String imgUrl, final ImageView imgView, final int placeHolderId, RequestListener requestListener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_38, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), requestListener});
        setImageDefaultWithConfig565_aroundBody77$advice(imgUrl, imgView, placeHolderId, requestListener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Unlike the raw listener overload above, this listener is typed for Drawable.
     */
    public static void setImageDefaultWithConfig565(String imgUrl, ImageView imgView, int placeHolderId, CornerTransform transform,
                                                    RequestListener<Drawable> requestListener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_39, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), transform, requestListener});
        setImageDefaultWithConfig565_aroundBody79$advice(imgUrl, imgView, placeHolderId, transform, requestListener, point,
                ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static void setImageRound(float radius, String imgUrl, ImageView imgView, int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_15, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageRound_aroundBody33$advice(radius, imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * The flag is boxed with booleanObject so it reaches the advice as an Object like the other
     * arguments.
     */
    public static void setImageRound(float roundingRadius, String imgUrl, ImageView iv, int placeHolderId, boolean isOnlyRetrieveFromCache) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, null, null,
                new Object[]{Conversions.floatObject(roundingRadius), imgUrl, iv, Conversions.intObject(placeHolderId),
                Conversions.booleanObject(isOnlyRetrieveFromCache)});
        setImageRound_aroundBody35$advice(roundingRadius, imgUrl, iv, placeHolderId, isOnlyRetrieveFromCache, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * These two overloads differ in argument order and radius type: float first here, int last
     * below.
     */
    public static void setImageRandomRound2(float radius, String imgUrl, ImageView imgView, int placeHolderId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_52, null, null,
                new Object[]{Conversions.floatObject(radius), imgUrl, imgView, Conversions.intObject(placeHolderId)});
        setImageRandomRound2_aroundBody105$advice(radius, imgUrl, imgView, placeHolderId, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setImageRandomRound2(String imgUrl, ImageView imgView, int placeHolderId, int radius) {
        JoinPoint point = Factory.makeJP(ajc$tjp_53, null, null,
                new Object[]{imgUrl, imgView, Conversions.intObject(placeHolderId), Conversions.intObject(radius)});
        setImageRandomRound2_aroundBody107$advice(imgUrl, imgView, placeHolderId, radius, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static void setLocalImage(Uri uri, ImageView imgView) {
        JoinPoint point = Factory.makeJP(ajc$tjp_67, null, null, uri, imgView);
        setLocalImage_aroundBody135$advice(uri, imgView, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * All three ids are ints and are boxed the same way. Passing them in the wrong order still
     * compiles.
     */
    public static void setLocalImage(int localId, ImageView imgView, int defaultRes, int placeId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_68, null, null,
                new Object[]{Conversions.intObject(localId), imgView, Conversions.intObject(defaultRes), Conversions.intObject(placeId)});
        setLocalImage_aroundBody137$advice(localId, imgView, defaultRes, placeId, point, ImageAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * No view is involved. The result is delivered only through the listener.
     */
    public static void downLoadBitmap(Context context, String url, OnLoadBitmapListener listener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_116, null, null, new Object[]{context, url, listener});
        downLoadBitmap_aroundBody233$advice(context, url, listener, point, ImageAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. T is inferred as an
     * unchecked type at the call site, so the compiler accepts the throw. It never returns
     * normally. The RuntimeException return type only lets a caller write "throw rethrow$(e)" so
     * that branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at run time, so the original exception object
        // is thrown unchanged, not wrapped.
        throw (T) thrown;
    }

   /**
    * Listener that can react to the load result on a given view. Both callbacks return false, so
    * Glide still does its own handling: it sets the resource or the error drawable on the target.
    * Returning true from either would stop that.
    */
   public static class RequestListenerAdapter<T> implements RequestListener<T> {
       private View mTargetView;
       //失败和成功是否设置隐藏和显示
       private boolean isAutoCtlDisplay = false;

       /**
        * With no target view and auto display off, neither callback touches any view.
        */
       public RequestListenerAdapter() {
           this((View) null);
       }

       /**
        * Auto display stays off here. Only the three-argument constructor can turn it on.
        */
       public RequestListenerAdapter(View targetView) {
           this(targetView, false);
       }

       /**
        * When isAutoCtlDisplay is true, targetView is handed to ViewModifyUtils on every result,
        * failure or success.
        */
       public RequestListenerAdapter(View targetView, boolean isAutoCtlDisplay) {
           this.mTargetView = targetView;
           this.isAutoCtlDisplay = isAutoCtlDisplay;
       }

       /**
        * e may be null, as its annotations say.
        */
       @Override
       public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
           if (isAutoCtlDisplay) {
               ViewModifyUtils.M(mTargetView);
           }
           // false keeps Glide's default failure path, so an error placeholder set on the request
           // is still shown.
           return false;
       }

       @Override
       public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
           if (isAutoCtlDisplay) {
               ViewModifyUtils.N(mTargetView, View.VISIBLE);
           }
           // false lets Glide deliver the resource to the target as usual.
           return false;
       }
   }

    /**
     * Result callback used by the Bitmap blur overload.
     */
    public interface Callback {
        void onSuccess();

        void onError(Exception exception);
    }

    public interface OnLoadDrawableListener {
        void onLoad(Drawable drawable);
    }

    /**
     * Receives the Bitmap from downLoadBitmap.
     */
    public interface OnLoadBitmapListener {
        void onLoad(Bitmap bitmap);
    }
}
