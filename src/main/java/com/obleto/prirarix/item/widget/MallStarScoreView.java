/*
 * Draws a row of five star bitmaps for a score: full stars for the whole part, one half star for
 * any fractional part, and empty stars for the rest. The caller must supply all three bitmaps
 * through the setters and the score and spacing through setScore. onMeasure takes the star size
 * from the full bitmap, and onDraw steps each star right by that width plus the spacing.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类说明： 评价收获五颗星
 */
public class MallStarScoreView extends View {
    public static final int STAR_COUNT = 5;

    private int starWidth, starHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpace = 0;
    private Bitmap mEmptyBitmap;
    private Bitmap mFullBitmap;
    private Bitmap mHalfBitmap;
    private float mScore;

    public MallStarScoreView(Context context) {
        super(context);
    }

    public MallStarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallStarScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until all three bitmaps have been set.
        if (mFullBitmap == null || mHalfBitmap == null || mEmptyBitmap == null) {
            return;
        }

        // For example, a score of 3.7 floors to 3, giving three full stars, one half star and one
        // empty star. A score of 7 is clamped to five full stars.
        int starCounted = (int) Math.floor(mScore);
        if(starCounted > STAR_COUNT)  {
            starCounted = STAR_COUNT;
        }
        int x = 0;
        for (int i = 0; i < starCounted; i++) {
            canvas.drawBitmap(mFullBitmap, x, 0, mPaint);
            if (i < STAR_COUNT) {
                x += starWidth + mSpace;
            }
        }
        // The half star is added only when the score has a fraction and fewer than five full stars
        // were drawn, so 4.2 gives four full stars and one half star.
        if (mScore % 1 != 0 && starCounted < STAR_COUNT) {
            starCounted++;
            canvas.drawBitmap(mHalfBitmap, x, 0, mPaint);
            if (starCounted < STAR_COUNT) {
                x += starWidth + mSpace;
            }
        }
        for (; starCounted < STAR_COUNT; starCounted++) {
            canvas.drawBitmap(mEmptyBitmap, x, 0, mPaint);
            if (starCounted < STAR_COUNT) {
                x += starWidth + mSpace;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFullBitmap != null) {
            starWidth = mFullBitmap.getWidth();
            starHeight = mFullBitmap.getHeight();
        }
        // Measure specs are ignored. For example, 20 px stars with a spacing of 4 give a width of
        // 5*20+4*4 = 116. Without a full bitmap, the star size stays 0 and only the gaps count.
        int width = starWidth * STAR_COUNT + mSpace * (STAR_COUNT - 1);
        int height = starHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * This only invalidates, so a new spacing changes the measured width only when the next
     * measure pass runs.
     */
    public void setScore(float score,int space) {
        this.mScore = score;
        mSpace = space;
        invalidate();
    }

    public void setmEmptyBitmap(Bitmap mEmptyBitmap) {
        this.mEmptyBitmap = mEmptyBitmap;
    }

    public void setmFullBitmap(Bitmap mFullBitmap) {
        this.mFullBitmap = mFullBitmap;
    }

    public void setmHalfBitmap(Bitmap mHalfBitmap) {
        this.mHalfBitmap = mHalfBitmap;
    }
}
