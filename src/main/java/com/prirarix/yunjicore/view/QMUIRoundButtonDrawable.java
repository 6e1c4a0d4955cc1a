/*
 * A GradientDrawable that recolors its fill and stroke from color state lists whenever the view's
 * drawable state changes. While radiusFromHeight is set, it also turns its corners into round ends
 * based on its bounds.
 */
package com.prirarix.yunjicore.view;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class QMUIRoundButtonDrawable extends GradientDrawable {

    private boolean radiusFromHeight = true;
    private int strokeWidth = 0;
    private ColorStateList fillColor;
    private ColorStateList strokeColor;

    @Override
    protected boolean onStateChange(int[] states) {
        boolean result = super.onStateChange(states);

        if (fillColor != null) {
            // A state with no match in the list falls back to 0, a fully transparent color.
            int newColor = fillColor.getColorForState(states, 0);
            setColor(newColor);
            result = true;
        }

        if (strokeColor != null) {
            int newStrokeColor = strokeColor.getColorForState(states, 0);
            // The current strokeWidth is reused each time the stroke color changes.
            setStroke(strokeWidth, newStrokeColor);
            result = true;
        }

        return result;
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful when either list varies by state is what makes the view call
        // onStateChange at all.
        return (fillColor != null && fillColor.isStateful()) ||
                (strokeColor != null && strokeColor.isStateful()) ||
                super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (radiusFromHeight) {
            // Half the shorter side gives fully round ends: bounds of 200x60 give a radius of 30.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }
}
