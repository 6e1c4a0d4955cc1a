/*
 * Saves a bitmap into the "ocr" cache folder under a name chosen by its type code (7000, 8000 or
 * 9000), then emits the resulting file path, or calls onError with the IOException. It sets no
 * scheduler, so the save runs on whatever thread subscribes unless the caller adds subscribeOn.
 */
package com.prirarix.yunjicore.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.IOException;

class OcrImageSubscriber implements ObservableOnSubscribe<String> {
    public int type;
    public Bitmap bitmap;

    public OcrImageSubscriber(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String name = "";
        if (type == 7000) {
            name = "img_ocr_por.png";
        } else if (type == 8000) {
            name = "img_ocr_nat.png";
        } else if (type == 9000) {
            name = "img_ocr_face.png";
        }
        try {
            Uri uri = FileUtils.saveBitmapToCache(bitmap, "ocr", name);
            emitter.onNext(uri.getPath());
            emitter.onComplete();
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
