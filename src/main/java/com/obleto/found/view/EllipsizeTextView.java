/*
 * Shortens text longer than a maximum length to that many characters followed by "...". The
 * maximum comes from a styled attribute and defaults to the text's length at construction time. A
 * value of 0 or less turns the limit off.
 */
package com.obleto.found.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obleto.found.R;

public class EllipsizeTextView extends AppCompatTextView {

    public int maxLength;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.yj_market_EllipsizeTextView);
        // The superclass constructor has already set any initial text, when maxLength was still 0
        // and the cut was skipped.
        maxLength = typedArray.getInt(R.styleable.yj_market_EllipsizeTextView_yj_market_maxLength, length());
        typedArray.recycle();
        // Sets the initial text again now that maxLength is known, so it gets cut too.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (maxLength > 0 && text != null && text.length() > maxLength) {
            // For example, with maxLength 5, "abcdefgh" becomes "abcde...". The result is a plain
            // String, so any styling spans in the text are lost.
            text = text.subSequence(0, maxLength) + "...";
        }
        super.setText(text, type);
    }
}
