/*
 * Blurs a captured bitmap into dialog.blurBackgroundView by passing 10 to setBlurByGlide. A null
 * bitmap or an error leaves the background as it was, and errors are only logged. Unlike
 * NewGoodsQrCodeDialog$17, it never shows the dialog.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import rx.Observer;

class NewGoodsQrCodeDialog$3 implements Observer<Bitmap> {
  NewGoodsQrCodeDialog dialog;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            KLog.e(e.toString());
        }

        @Override
        public void onNext(Bitmap bitmap) {
            blurBitmap(bitmap);
        }

        public void blurBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                ImageLoaderUtils.setBlurByGlide(bitmap, dialog.blurBackgroundView, 10);
            }
        }
    }
