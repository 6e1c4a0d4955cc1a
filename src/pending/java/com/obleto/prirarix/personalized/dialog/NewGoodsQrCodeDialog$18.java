package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.prirarix.yunjicore.utils.BlurUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one bitmap and completes. With no view it comes from BlurUtil.captureScreen. Otherwise it comes from
 * captureView, which throws when the view has no size yet.
 */
class NewGoodsQrCodeDialog$18 implements Observable.OnSubscribe<Bitmap> {
    NewGoodsQrCodeDialog dialog;
View view;
 @Override
        public void call(Subscriber<? super Bitmap> subscriber) {
            emitCapturedBitmap(subscriber);
        }

        public void emitCapturedBitmap(Subscriber<? super Bitmap> subscriber) {
            Bitmap bitmap;
            if (view == null) {
                bitmap = BlurUtil.captureScreen(dialog.activity);
            } else {
                bitmap = dialog.captureView(view);
            }
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }

    }
