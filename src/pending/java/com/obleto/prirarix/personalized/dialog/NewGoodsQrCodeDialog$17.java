/*
 * Shows the dialog once a background bitmap arrives. When a view is set, it first sets
 * blurBackgroundView to FIT_XY. It then passes a non-null bitmap to setBlurByGlide with 10 and
 * shows baseDialog. Errors are only logged, so the dialog is not shown when capture fails.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import rx.Observer;

class NewGoodsQrCodeDialog$17 implements Observer<Bitmap> {
    NewGoodsQrCodeDialog dialog;
View view;
  @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            KLog.e(e.toString());
        }


        @Override
        public void onNext(Bitmap bitmap) {
            showBlurredBitmap(bitmap);
        }

        public void showBlurredBitmap(Bitmap bitmap) {
            if (view != null) {
                dialog.blurBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if (bitmap != null) {
                ImageLoaderUtils.setBlurByGlide(bitmap, dialog.blurBackgroundView, 10);
            }

            // Runs even for a null bitmap; only the blur is skipped in that case.
            dialog.baseDialog.show();
        }
    }
