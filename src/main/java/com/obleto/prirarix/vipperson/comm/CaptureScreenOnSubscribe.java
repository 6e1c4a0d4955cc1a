/*
 * Supplies the Bitmap that BlurBackgroundObserver blurs. When subscribed, it snapshots the
 * dialog's activity screen, emits the result once and then completes.
 */
package com.obleto.prirarix.vipperson.comm;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.BlurUtil;

import rx.Observable;
import rx.Subscriber;

class CaptureScreenOnSubscribe implements Observable.OnSubscribe<Bitmap> {
    VipProductQRCodePreDialog dialog;
    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        captureScreen(subscriber);
    }

    public void captureScreen(Subscriber<? super Bitmap> subscriber) {
        Bitmap snapshot = BlurUtil.captureScreen(dialog.activity);
        // If BlurUtil returns null, the window's decor view is drawn instead. The result is
        // emitted even when it is still null, and the blur observer handles that by clearing the
        // background.
        if(snapshot == null) {
            snapshot = dialog.captureView(dialog.activity.getWindow().getDecorView());
        }
        subscriber.onNext(snapshot);
        subscriber.onCompleted();
    }
}
