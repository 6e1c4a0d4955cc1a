/*
 * Outlined text button that, when tapped, passes a string to StringUtils.copyTextWithMessage
 * together with the copiedText message. The string is copyText, or the bound TextView's text when
 * copyText is empty. The constructor sets the default look. applyBackground draws the pill-shaped
 * border after every size change and on updateStyle, because the corner radius depends on the
 * measured height.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class CopyButton extends AppCompatTextView {
    public String copyText;
    public TextView textViewForCopy;
    public OnClickListener clickListener;

    /**
     * The message passed with each copy; it is public, so callers can replace it.
     */
    public String copiedText = "已复制";

    public float strokeWidth;
    public int strokeColor;
    public float cornerRadius;

    public CopyButton(Context context) {
        this(context, null);
    }

    public CopyButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);

        // A label given in XML is kept; the default label is used only when the text is empty.
        if(TextUtils.isEmpty(getText())){
            setText("复制");
        }

        setDefaultProps(context);

        CommonTools.setClickListener(this, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The external listener runs first on every tap, even when there is nothing to
                // copy.
                if (clickListener != null) {
                    clickListener.onClick(CopyButton.this);
                }
                if (textViewForCopy == null && StringUtils.isNullOrEmpty(copyText)){
                    return;
                }
                // Text read from textViewForCopy is stored in copyText. Later taps reuse that
                // first value even if the TextView changes, until setCopyText or setCopyData
                // replaces it.
                if (StringUtils.isNullOrEmpty(copyText) && textViewForCopy != null) {
                    copyText = textViewForCopy.getText().toString();
                }
                StringUtils.copyTextWithMessage(getContext(), copyText, copiedText);
            }
        });
    }

    private void setDefaultProps(Context context) {
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        int paddingHorizontal = PhoneUtils.dpToPx(context, 8);
        int paddingVertical = PhoneUtils.dpToPx(context, 2);

        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // Border width in pixels; applyBackground casts it to int when drawing.
        this.strokeWidth = PhoneUtils.dpToPx(context, 0.5f);
        this.strokeColor = Color.parseColor("#cccccc");
    }

    /**
     * Draws only a stroke, with the stored width, color and radius; no fill color is set.
     */
    public final void applyBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke((int) strokeWidth, strokeColor);
        gd.setCornerRadius(cornerRadius);
        ViewCompat.setBackground(this, gd);
    }

    public void setCopyData(String copyText, OnClickListener clickListener) {
        this.copyText = copyText;
        this.clickListener = clickListener;
    }

    /**
     * strokeWidth is given in dp here and converted to pixels, unlike strokeColor, which is used
     * as passed.
     */
    public void updateStyle(float strokeWidth, int strokeColor) {
        this.strokeWidth = PhoneUtils.dpToPx(getContext(), strokeWidth);
        this.strokeColor = strokeColor;
        // Half the current measured height gives a full pill; for example, 40 px tall gives radius
        // 20. Before the first measure the radius is 0, until onSizeChanged recomputes it.
        this.cornerRadius = getMeasuredHeight() / 2f;
        applyBackground();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.cornerRadius = getMeasuredHeight() / 2f;
        applyBackground();
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setTextViewForCopy(TextView textView) {
        this.textViewForCopy = textView;
    }
}
