/*
 * Clips a LinearLayout and its children to a rounded rectangle. A RoundViewDelegate prepares mask
 * layers before the normal drawing, and the canvas is restored afterwards. onLayout keeps the
 * delegate's rectangle equal to the view's current size.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinerlayout extends LinearLayout {

    public RoundViewDelegate delegate;

    public RoundLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (delegate == null) {
            delegate = new RoundViewDelegate(this, getContext());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
        super.draw(canvas);

        // Restoring the top layer composites the children, drawn through the SRC_IN paint, onto
        // the rounded mask, so pixels outside the corners are dropped.
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();
        // Until the first layout the rectangle is empty.
        delegate.setSize(width, height);
    }

    public RoundLinerlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (delegate == null) {
            delegate = new RoundViewDelegate(this, getContext());
        }
    }

    public RoundLinerlayout(Context context) {
        super(context);
        if (delegate == null) {
            delegate = new RoundViewDelegate(this, getContext());
        }
    }
}
