package com.prirarix.yunjicore.image.loader;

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

public class ImageLoaderUtils {

    public interface OnLoadDrawableListener{
        void onLoad(Drawable drawable);
    }

    public interface OnLoadBitmapListener{
        void onLoad(Bitmap bitmap);
    }

    /**
     * This clears Glide's disk cache. Glide requires clearDiskCache to run off the main thread. A
     * null context does nothing.
     */
    public static void clearPicassoCache(Context context) {
        if(context!=null){
            GlideApp.get(context).clearDiskCache();
        }
    }

    public static void downBitmap(final Context context, final Uri uri, final Transformation<Bitmap> transform, OnLoadBitmapListener loadBitmapListener) {
        // RESOURCE caches only the decoded and transformed result, so a different size or
        // transform fetches the source again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
        RequestBuilder<Bitmap> builder = getRequestManager(context).asBitmap().load(uri);
        if(transform!=null){
            builder.transform(transform);
        }
        // Each callback returns false, so Glide still delivers the result to the submit() target.
        // onLoad(null) is the only failure signal the caller gets.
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

    public static void downLoadBitmap(final Context context, final String url, final Transformation<Bitmap> transform, int width, int height,OnLoadBitmapListener loadBitmapListener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        RequestBuilder<Bitmap> builder = getRequestManager(context).asBitmap().load(url);
        if(transform!=null){
            builder.transform(transform);
        }
        // Here width and height are in dp and converted to px, and the override is applied even
        // when they are zero or negative. downLoadDrawable instead passes them through
        // unconverted.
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
     * With no override, the circle is cut from the image at Glide's default size, and the result
     * is cached that way.
     */
    public static void downLoadCircleBitmap(final Context context, final String url, OnLoadBitmapListener loadBitmapListener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transforms(new CircleCrop());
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


    public static void downLoadDrawable(final Context context, final String url,int width, int height, OnLoadDrawableListener onLoadDrawableListener) {
        // An empty url returns at once, and the listener is never called.
        if(TextUtils.isEmpty(url)) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        RequestBuilder<Drawable> builder = getRequestManager(context).asDrawable().load(url);
        // Both sizes must be positive for the override; otherwise Glide picks the size, and no dp
        // conversion is done.
        if(width>0&&height>0){
            builder.override(width, height);
        }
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
        // With no context, the consumer is told synchronously with an empty RxDrawable. Exceptions
        // from the consumer are printed, not rethrown.
        if(context==null){
            if(consumer!=null){
                try {
                    consumer.accept(new RxDrawable(null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }else {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Throwable {
                    // A null bitmap completes the stream with no onNext, so the consumer is never
                    // called.
                    if(s!=null){
                        emitter.onNext(s);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.c()).subscribe(new Observer<Bitmap>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    // A failed blur load hands the consumer an empty RxDrawable, the same result
                    // as a null context.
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
     * The consumer receives the Bitmap, or null when the load fails. Exceptions it throws are
     * printed only.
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
                super.onLoadFailed(errorDrawable);
                try {
                    consumer.accept(null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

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

            // Glide clears the target when the request is cancelled or the resource is released,
            // so the view gets null and must drop the drawable. Only the default onLoadFailed runs
            // here, so a failed load never calls function.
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
     * Fragment is checked first because it is not a Context. Anything else, null included, falls
     * back to Cxt.get().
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
     * skipMemoryCache(true) makes each call decode again instead of reusing an in-memory bitmap.
     */
    public static void glideSimpleTarget(Context context, String url, Target<Bitmap> target) {
        url = LoadFilter.img2Webp(url);
        GlideApp.with(context).asBitmap().
                load(url).skipMemoryCache(true).centerCrop().into(target);
    }

    private static CornerTransform handleCornerTransform(ImageView imageView, int radius, int cornerType) {
        boolean topLeft = false;
        boolean topRight = false;
        boolean bottomLeft = false;
        boolean bottomRight = false;
        // XOR with 0x000f flips only the low four bits, so a set bit in cornerType gives false for
        // that corner. Example: 0x0001 gives 0x000e, so topLeft is false and the other three are
        // true; 0 gives all four true.
        int cornerTypeValue = cornerType ^ 0x000f; //异或-->翻转四角标志位
        // The XOR leaves bit 0x0010 alone, so when cornerType has it, the low four bits are
        // ignored and only topRight and bottomRight are set.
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
        // The radius is taken in dp; at a density of 3, radius 4 becomes 12 px.
        int result = PhoneUtils.dpToPx(Cxt.get(),radius);
        CornerTransform transformation = new CornerTransform(imageView.getContext(),result);
        transformation.setCorners(topLeft,topRight,bottomLeft,bottomRight);

        return transformation;
    }

    @CatchException
    public static void loadAnyImage(ImageView imageView, Object data, int resId, RequestListener<Drawable> listener) {
        if(imageView==null) return;
        // A finishing Activity gets no load, so no request is tied to a screen that is going away.
        if(imageView.getContext() instanceof Activity && ((Activity)imageView.getContext()).isFinishing()){
           return;
        }
        // A positive resId is used as both the placeholder and the error image. With 0 or less,
        // neither is set.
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

}
