// Stand-in for yoojia's QRCode encoder (not served by Maven Central): draws a QR code with zxing, optionally with an image in its middle.
package com.github.yoojia.qrcode.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    private final Builder builder;

    private QRCodeEncoder(Builder builder) {
        this.builder = builder;
    }

    /** The code for the text as a width x height bitmap, or null when zxing cannot encode it. */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, builder.level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, builder.width, builder.height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? builder.codeColor : builder.backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap center = builder.centerImage;
        if (center != null) {
            int size = builder.centerSize > 0 ? builder.centerSize : w / 5;
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            new Canvas(bitmap).drawBitmap(center, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }

    public static class Builder {
        private int width = 256;
        private int height = 256;
        private int codeColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private ErrorCorrectionLevel level = ErrorCorrectionLevel.M;
        private Bitmap centerImage;
        private int centerSize;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder errorCorrectionLevel(ErrorCorrectionLevel level) {
            this.level = level;
            return this;
        }

        /** An image drawn over the middle of the code, a fifth of its width across. */
        public Builder centerImage(Bitmap image) {
            this.centerImage = image;
            return this;
        }

        /** A drawable resource drawn over the middle of the code, sizeDp across. */
        public Builder centerImage(Context context, int drawableId, int sizeDp) {
            this.centerImage = BitmapFactory.decodeResource(context.getResources(), drawableId);
            this.centerSize = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public QRCodeEncoder build() {
            return new QRCodeEncoder(this);
        }
    }
}
