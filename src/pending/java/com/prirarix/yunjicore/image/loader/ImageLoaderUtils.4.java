package com.prirarix.yunjicore.image.loader;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.transform.RoundTransformTop;
import com.prirarix.yunjicore.transform.RoundedTransformation;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;

public class ImageLoaderUtils {

    public static void loadImg(String url, @NonNull ImageView imageView) {
        setImage(url, imageView);
    }

    public static void loadImg2CallBack(Context context, String url, Target target) {
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(LoadFilter.img2Webp(url))
                .into(target);
    }

    public static void loadImg2Transform(Context context, String url, BitmapTransformation transformation) {
        // This only warms Glide's caches without a view. The transformation is part of the cache
        // key, so a later load hits the cache only with the same transformation.
        GlideApp.with(context).load(LoadFilter.img2Webp(url)).transform(transformation).preload();
    }

    public static void loadImgAsGif(int resId, @NonNull ImageView imageView) {
        ImageLoader.getInstance().loadImage4AI(LoadFilter.resourceIdToUri(imageView.getContext(), resId), resId, imageView);
    }

    public static void loadImgThumb(String imgUrl, String coverUrl, ImageView imageView, int thumbnailWidth, int defHeight, int defImg, Context context) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE);
        // Resource id 0 means no placeholder or error image is set.
        if (defImg > 0) {
            options = options.placeholder(defImg)
                    .error(defImg);
        }

        // Both sizes must be positive to override; otherwise Glide sizes the image to the view.
        if (thumbnailWidth > 0 && defHeight > 0) {
            options = options.override(thumbnailWidth, defHeight);
        }

        RequestBuilder<Drawable> thumbnailRequest;
        // 封面是否已经加载
        if (imageView.getDrawable() == null) {
            // The cover is only a placeholder-quality preview: RGB_565 halves memory per pixel,
            // and skipping the memory cache keeps it from evicting full images.
            thumbnailRequest = Glide.with(context).load(LoadFilter.img2Webp(coverUrl))
                    .skipMemoryCache(true)
                    .placeholder(defImg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.HIGH)
                    .override(thumbnailWidth, defHeight);
        } else {
            // With no thumbnail request, only the full image is loaded, since a cover is already
            // showing.
            thumbnailRequest = null;
        }
        Glide.with(context)
                .load(LoadFilter.img2Webp(imgUrl))
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);
    }

    public static void loadImagebrowse(String imgUrl, ImageView imageView, RequestListener requestListener) {
        // An empty URL leaves the view untouched, so any previous image stays visible.
        if(StringUtils.isNullOrEmpty(imgUrl)){
            return;
        }
        String webUrl = LoadFilter.img2Webp(imgUrl);
        GlideApp.with(imageView.getContext())
                .load(webUrl).listener(requestListener).dontAnimate()
                .into(imageView);
    }

    public static void loadNetImgAsGif(int placeHolderImg, @NonNull ImageView imageView, String url) {
        // Without a context, no load is started.
        if (imageView.getContext() == null) {
            return;
        }
        loadImgAsGif(url, imageView, placeHolderImg);
    }

    public static void loadRoundInto(Context context, String url, int radius, @DrawableRes int placeHolder, ImageView imageView) {
        Drawable drawable = ResUtils.getDrawableWithContext(context, placeHolder);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(drawable)
                .error(drawable)
                .transform(new CenterCrop(),new RoundedCorners(radius));
        getRequestManager(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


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
        // The radius r is given in dp and converted to pixels here.
        RoundedTransformation transformation = new RoundedTransformation(PhoneUtils.dpToPx(iv.getContext(), r));
        Glide.with(iv.getContext())
                .load(resourceId)
                .centerCrop()
                .transform(transformation)
                .dontAnimate()
                .into(iv);
    }

    public static void loadLocalTopRound(ImageView iv, int resourceId) {
        // The top corners always use a fixed 8dp radius.
        RoundTransformTop top = new RoundTransformTop(iv.getContext(), PhoneUtils.dpToPx(Cxt.get(), 8.0F));
        GlideApp.with(iv.getContext())
                .load(resourceId)
                .transform(new CenterCrop(), top).dontAnimate()
                .into(iv);
    }

    public static void loadLocalTopRound(ImageView iv, int resourceId, int r, int w, int h) {
        RoundTransformTop top = new RoundTransformTop(iv.getContext(), PhoneUtils.dpToPx(Cxt.get(), r));
        Glide.with(iv.getContext())
                .load(resourceId)
                .centerCrop().override(w, h)
                .transform(top).dontAnimate()
                .into(iv);
    }


    public static void loadVideoCoverImg(String url, ImageView view) {
        if (view != null) {
            loadVideoCoverImg(url, view, 0);
        }
    }
}
