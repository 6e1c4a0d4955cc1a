/*
 * Draws a text view's string cropped to its glyph bounds instead of the usual font padding. onDraw
 * hands all drawing to drawNoPadding, which measures the text into the shared textBounds rect and
 * shifts the drawing so the ink starts at the view's top-left corner. When removeDefaultPadding is
 * set from XML, onMeasure also shrinks the view to those bounds. The attribute and the custom
 * typeface are read only by the constructors that receive an AttributeSet.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirarix.yunjicore.R;

public class NoPaddingTextView extends AppCompatTextView {

    /**
     * The base class's text paint, so typeface and colour set here also change what the base class
     * measures with.
     */
    public Paint paint = getPaint();
    public Typeface typeface;
    public Rect textBounds = new Rect();
    public Boolean removeDefaultPadding = false;

    /**
     * Without attributes, typeface stays null and removeDefaultPadding stays false, so the view
     * keeps its normal measured size.
     */
    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final String measureText() {
        String pstr = this.getText().toString();
        paint.getTextBounds(pstr, 0, pstr.length(), textBounds);
        // Forces a zero width for empty text, so onMeasure reports a zero-width view.
        if (pstr.length() == 0) {
            textBounds.right = textBounds.left;
        }
        return pstr;
    }

    public final void drawNoPadding(Canvas canvas) {
        String pstr = measureText();
        //translate bounds to origin
        int xOffset = textBounds.left;
        int yOffset = textBounds.bottom;
        textBounds.offset(-xOffset, -textBounds.top);
        //now draw text
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setColor(getCurrentTextColor());
        canvas.drawText(pstr, -xOffset, textBounds.bottom - yOffset, paint);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView);
        removeDefaultPadding = a.getBoolean(R.styleable.NoPaddingTextView_removeDefaultPadding, false);
        a.recycle();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawNoPadding(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (removeDefaultPadding) {
            // Set before measuring so the bounds match the typeface that drawNoPadding draws with.
            paint.setTypeface(typeface);
            measureText();
            // Width is the ink width and height runs from the highest glyph top to the lowest
            // descender.
            setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
