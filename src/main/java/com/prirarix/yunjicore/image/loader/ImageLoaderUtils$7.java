/*
 * Emits a single PNG encoding of the bitmap and then completes, as the source of an Observable.
 * The bitmap is compressed into an in-memory stream and the bytes are emitted. The finally block
 * then closes the stream and recycles the bitmap. Exceptions during encoding go to TryCatchAspect,
 * are printed, and are delivered downstream through onError.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.aop.TryCatchAspect;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ImageLoaderUtils$7 implements ObservableOnSubscribe<byte[]> {
    // AspectJ join points for the catch handlers below
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    @Nullable
    public final Bitmap bitmap;

    static {
        ajc$preClinit();
    }

    public ImageLoaderUtils$7(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ImageLoaderUtils.java", ImageLoaderUtils$7.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils$7",
                "java.lang.Exception", "e"), 791);
        ajc$tjp_1 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.image.loader.ImageLoaderUtils$7",
                "java.lang.Exception", "e"), 781);
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<byte[]> emitter) throws Exception {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 80 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            byte[] bitmaps = baos.toByteArray();
            emitter.onNext(bitmaps);
            // The stream emits exactly one byte array per subscription and then terminates.
            emitter.onComplete();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            try {
                // Recycling sits inside the stream check, so it runs whenever the stream was
                // created, after success or failure alike.
                if (baos != null) {
                    baos.close();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }
    }
}
