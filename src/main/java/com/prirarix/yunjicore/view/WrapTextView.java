package com.prirarix.yunjicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws its text as a single line at x 0 with the baseline one ascent below the top edge. The normal TextView
 * drawing, wrapping and gravity are bypassed.
 */
public class WrapTextView extends AppCompatTextView {
    public TextPaint textPaint;
    public float textWidth;
    public float textHeight;
    public Paint.FontMetrics fontMetrics;

    public WrapTextView(Context context) {
        this(context, null);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measureTextMetrics();
    }

    public final void measureTextMetrics() {
        textPaint = getPaint();
        textWidth = textPaint.measureText(getText().toString());
        fontMetrics = textPaint.getFontMetrics();
        // Descent minus ascent: ascent -30 and descent 8 gives 38. This is the full height of a
        // line of text.
        textHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // The baseline sits one ascent below the top edge, so the tops of glyphs stay inside the
        // view.
        canvas.drawText(getText().toString(), 0, -textPaint.ascent(), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Relies on textPaint from the constructor. EXACTLY takes the spec size as given,
        // UNSPECIFIED keeps the text size, and AT_MOST caps the text size at the spec.
        textWidth = textPaint.measureText(getText().toString());
        textHeight = textPaint.descent() - textPaint.ascent();
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        switch (widthSpecMode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.EXACTLY:
                textWidth = widthSpecSize;
                break;
            case View.MeasureSpec.AT_MOST:
                textWidth = textWidth > widthSpecSize ? widthSpecSize : textWidth;
                break;
        }
        switch (heightSpecMode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.EXACTLY:
                textHeight = heightSpecSize;
                break;
            case View.MeasureSpec.AT_MOST:
                textHeight = textHeight > heightSpecSize ? heightSpecSize : textHeight;
                break;
        }
        setMeasuredDimension((int) Math.ceil(textWidth), (int) Math.ceil(textHeight));
    }
}
