/*
 * Wraps a possibly null Bitmap so a failed download can still be emitted through RxJava, which
 * rejects null items.
 */
package com.obleto.prirarix.yjpush;

import android.graphics.Bitmap;

public class RxBitmap {
    public Bitmap bitmap;

    public RxBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
