/*
 * Serves a public byte array to ZXing as luminance data, one byte per pixel in row-major order.
 */
package com.obleto.prirarix.personalized.utils.qrcode;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    public byte bitmapPixels[];

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    protected BitmapLuminanceSource() {
        super(0, 0);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y starts at index y times width, and row must hold at least width bytes.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
