/*
 * Draws five star bitmaps (full, half or grey) whose size and spacing scale from a 56 by 14 dp
 * design to the measured size. setValue rebuilds the five Model entries and sets each one's fill
 * type from the score. onMeasure moves the existing entries to scaled positions, and onDraw builds
 * all-grey entries if fewer than five exist. Default bitmaps are decoded from resources for each
 * instance and can be replaced through the setters.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： 评价收获五颗星
 */
public class StarScoreView   extends View {

    //缺省View宽度
    private static final int DEAFUALT_VIEW_WIDTH = 56;
    //缺省View高度
    private static final int DEAFUALT_VIEW_HEIGHT = 14;
    //星星最大数量
    private static final  int MAX_NUMBER = 5;
    /**
     * The measured size in pixels, which computeEveryStarSize turns into ratios and a star width.
     */
    private int mWidth;
    private int mHeight;
    private float starWidth, starHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixels per design unit, width and height, against the 56 by 14 default.
     */
    private float mWRatio,mHRatio;

    /**
     * One star slot: its draw position, plus its fill type, which starts as grey.
     */
    public class Model {
        public float x, y;
        public int type; // 2飽和星星 1半飽和 0 灰色星星
        public Model(float x, float y) {
            type = 0;
            this.x = x;
            this.y = y;
        }
    }

    private List<Model> mDatas = new ArrayList<>();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If setValue was never called, the list is empty here, so five grey stars are built and
        // drawn.
        if (mDatas.size() < MAX_NUMBER) {
            initDatas();
        }
        for (Model b : mDatas) { // 根据缩放计算
            if (b.type == 2) {
                canvas.drawBitmap(mFullBtimap, b.x, b.y, mPaint);
            } else if (b.type == 1) {
                canvas.drawBitmap(mHalfBitmap, b.x, b.y, mPaint);
            } else {
                canvas.drawBitmap(mNoBitmap, b.x, b.y, mPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = measureWidth(widthMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        computeEveryStarSize();
        // These are design units: a 4 unit left inset, a 2.8 unit top inset and a 2 unit gap. For
        // example, a 112 px width gives a ratio of 2 and stars 16 px wide, placed at x = 8, 26,
        // 44, 62 and 80. This only moves entries that already exist.
        float x = 4 * mWRatio;
        for (Model b : mDatas) {
            b.x = x;
            b.y = 2.8f * mHRatio;
            x += starWidth + 2 * mWRatio;
        }
        setMeasuredDimension(mWidth, mHeight);
    }


    /**
     * An EXACTLY spec is used as given. AT_MOST takes the smaller of the spec and the 14 dp
     * default, and UNSPECIFIED takes the default.
     */
    public int measureHeight(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);//MeasureSpec.EXACTLY
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode != MeasureSpec.EXACTLY){
            int defaultHeight = PhoneUtils.dpToPx(getContext(),DEAFUALT_VIEW_HEIGHT);
            if(specMode == MeasureSpec.AT_MOST){
                specSize = Math.min(defaultHeight,specSize);
            }else{
                specSize = defaultHeight;
            }
        }
        return specSize;
    }

    /**
     * Same rule as for height, with the 56 dp default width.
     */
    public int measureWidth(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);//MeasureSpec.EXACTLY
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode != MeasureSpec.EXACTLY){
            int defaultWidth = PhoneUtils.dpToPx(getContext(),DEAFUALT_VIEW_WIDTH);
            if(specMode == MeasureSpec.AT_MOST){
                specSize = Math.min(defaultWidth,specSize);
            }else{
                specSize = defaultWidth;
            }
        }
        return specSize;
    }


    /**
     * If the size is not positive, the previous ratios and star width are kept, and these start at
     * 0.
     */
    private void computeEveryStarSize() {
        if(mWidth <= 0 || mHeight <= 0){
            return;
        }
        mWRatio = mWidth / (float) DEAFUALT_VIEW_WIDTH;
        mHRatio = mHeight / (float) DEAFUALT_VIEW_HEIGHT;
        // Sixteen units of the width are not star: 4 on the left, four gaps of 2 and 4 on the
        // right. The other 40 units are split among the five stars.
        starWidth = (mWidth - mWRatio * 16) / 5f;
        starHeight = mHeight - mHRatio * 6;
    }

    /**
     * Field initializers run after the View constructor, so getResources is available. Each
     * instance decodes its own copies.
     */
    private Bitmap mFullBtimap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star_score_full);
    private Bitmap mHalfBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star_score_half);
    private Bitmap mNoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star_score_no);

    public StarScoreView(Context context) {
        super(context);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets all five slots to grey, so setValue must call it before assigning types. Before the
     * first measure, it falls back to the 56 by 14 dp default size.
     */
    private void initDatas() {
        mDatas.clear();
        if (mWidth == 0 || mHeight == 0) {
            mWidth = PhoneUtils.dpToPx(getContext(),56);
            mHeight = PhoneUtils.dpToPx(getContext(),14);
            computeEveryStarSize();
        }

        float x = 0;
        for (int i = 1; i <= MAX_NUMBER; i++) {
            if (i == 1) {
                x = 4 * mWRatio;
            } else {
                x += starWidth + 2 * mWRatio;
            }
            mDatas.add(new Model(x, 2.8f * mHRatio));
        }
    }

    /**
     * For example, 3.4 gives three full stars and a half fourth star, while 3.7 makes the fourth
     * star full because a fraction above 0.5 rounds up. A value of 5 or more fills all stars, and
     * 0 or less leaves all stars grey.
     */
    public void setValue(float number) {
        initDatas();
        if (number > 0) {
            // The cast truncates, so 3.9 becomes 3.
            int res = (int) (number / 1);
            if (res >= MAX_NUMBER) {
                for (Model b : mDatas) {
                    b.type = 2;
                }
            } else {
                for (int i = 0; i < res; i++) {
                    mDatas.get(i).type = 2;
                }
                float mo = number % 1;
                if (mo > 0 && mo <= 0.5) {
                    mDatas.get(res).type = 1;
                } else if (mo > 0.5) {
                    mDatas.get(res).type = 2;
                }
            }
        }
        invalidate();
    }

    /**
     * The bitmap setters do not invalidate, so the new bitmap appears on the next draw.
     */
    public void setmFullBtimap(Bitmap mFullBtimap) {
        this.mFullBtimap = mFullBtimap;
    }

    public void setmHalfBitmap(Bitmap mHalfBitmap) {
        this.mHalfBitmap = mHalfBitmap;
    }

    public void setmNoBitmap(Bitmap mNoBitmap) {
        this.mNoBitmap = mNoBitmap;
    }
}
