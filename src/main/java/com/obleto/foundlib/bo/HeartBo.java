/*
 * Holds public drawing state for one heart: a Paint, position, alpha, scale, degrees and a counter
 * that starts at 0.
 */
package com.obleto.foundlib.bo;

import android.graphics.Paint;

public class HeartBo {
    public Paint paint;
    public int X;
    public int alpha;//透明度
    public int Y;
    public float scanle;
    public int degrees;

    public int count = 0;
}
