/*
 * Maps any input to a bitmap of dialog.qrCodeLayout through BitmapTools.a and ignores the incoming
 * value, so the result depends only on the layout's state at call time.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;

import com.obleto.prirarix.personalized.utils.BitmapTools;

import rx.functions.Func1;

class NewGoodsQrCodeDialog$13 implements Func1<Object, Bitmap> {
    NewGoodsQrCodeDialog dialog;
@Override
        public Bitmap call(Object o) {
            return captureDialog(o);
        }

        public Bitmap captureDialog(Object o) {
            return BitmapTools.a(dialog.qrCodeLayout);
        }
    }
