// Stand-in for the card OCR SDK's result listener (vendor SDK, not served): the full and cropped images and the recognised card, or a failure.
package cn.welvarex.ocr;

import android.graphics.Bitmap;

public interface LFCardRecognizeListener {
    void onRecognizeSuccess(Bitmap original, Bitmap cropped, Bitmap portrait, Object card);

    void onRecognizeFail();
}
