/*
 * A TextView for a count badge: both constructors give it white text and 5 dp of left and right
 * padding, and setDefaultBackGround can fill it with a rounded shape of one color.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class FoundCountTextView extends TextView {

    public FoundCountTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(dipToPixels(5), 0, dipToPixels(5), 0);
        setTextColor(context.getResources().getColor(R.color.white));
    }

    public FoundCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(dipToPixels(5), 0, dipToPixels(5), 0);
        setTextColor(context.getResources().getColor(R.color.white));
    }

    public void setDefaultBackGround(int color) {
        int corner = dipToPixels(12);
        // The eight radii are the x and y radius of each of the four corners, all 12 dp; null
        // insets make the shape a solid fill.
        float[] outterR = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        RoundRectShape rr = new RoundRectShape(outterR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        setBackgroundDrawable(drawable);
    }

    private int dipToPixels(int dips) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, r.getDisplayMetrics());
        // The cast truncates, so 5 dp at density 1.5 gives 7.5 and then 7 px.
        return (int) px;
    }
}
