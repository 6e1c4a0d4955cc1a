/*
 * Makes an image view as tall as it is wide: onMeasure takes the width the parent allows and
 * measures the image with that width as an exact size in both directions.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for AT_MOST or EXACTLY and 0 for
        // UNSPECIFIED; the height spec is then ignored, so AT_MOST 300 gives 300 × 300.
        final int width = View.getDefaultSize(0, widthMeasureSpec);
        final int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        final int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
