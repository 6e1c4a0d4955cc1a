/*
 * Re-measures the text whenever it or the view's width changes. fitText measures the text with a
 * copy of the view's paint and lowers a trial size from the starting size; it then applies the
 * result to the view only when it differs from the current size.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks from the size it was given, a pixel at a time, until it fits the
 * view's width (down to a quarter of that size).
 */
public class AdaptionSizeTextView extends TextView {
    private final float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AdaptionSizeTextView(Context context) {
        this(context, null);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once, before any shrinking, so every fit starts again from the size set by the
        // layout or style, not from a size already reduced.
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(getText(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(text, getWidth());
    }

    private void fitText(CharSequence text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || text == null) {
            return;
        }
        // A separate paint takes the trial sizes, so the view's own paint keeps its size until the
        // final one is known; copying the view's paint first keeps its typeface and flags in the
        // measurement.
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        // The loop stops at the first size that fits or at the quarter floor: starting from 40 px,
        // it never goes below 10 px, even if the text still overflows.
        while (size > maxTextSize / 4 && measurePaint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // An unchanged size is not set again, which avoids another layout pass.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
