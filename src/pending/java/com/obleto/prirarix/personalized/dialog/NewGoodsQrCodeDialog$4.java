package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.BlurUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits a single bitmap from BlurUtil.captureScreen and completes. The blur observer skips it if it is null.
 */
class NewGoodsQrCodeDialog$4 implements Observable.OnSubscribe<Bitmap> {
    NewGoodsQrCodeDialog dialog;

        @Override
        public void call(Subscriber<? super Bitmap> subscriber) {
            emitPhoneBitmap(subscriber);
        }

        public void emitPhoneBitmap(Subscriber<? super Bitmap> subscriber) {
            Bitmap bitmap = BlurUtil.captureScreen(dialog.activity);
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }

    }
