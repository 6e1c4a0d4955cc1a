/*
 * Draws a two-tab switcher from bitmaps: a left tab, a right tab whose label can be one of two
 * kinds, a divider between them, and an underline that slides under the selected tab. Sixteen
 * images are decoded once into a static holder shared by every instance, on a background task
 * started by the constructor. When that task finishes, the view picks its current bitmaps, builds
 * its hit regions and asks for layout. A tap or a call to selectLeft/selectRight swaps normal and
 * selected images by reference, records the selected type and animates the underline; the click
 * listener fires when that animation ends.
 */
package com.obleto.prirarix.item.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Objects;

/**
 * Nothing is measured or drawn until the background load has run, so drawing and touch handling
 * each check for missing bitmaps or regions first.
 */
public class TimeZoneTabView extends View {
    //00-点中左边事件,01-点中右边事件
    public static final int LEFT = 0, RIGHT = 1;

    /**
     * One static holder shared by every instance, so the sixteen images are decoded once per
     * process; volatile makes the double-checked creation in getBitmapHolder publish a fully built
     * holder.
     */
    private static volatile BitmapHolder mBitmapHolder;

    /**
     * Left edge of the underline in pixels, rewritten on every animation frame and read by
     * drawBottomLine.
     */
    private float mLineMoveX;
    private Bitmap mBottomLineBitmap;
    //动画运行时间
    public static final int DURATION = 120;

    /**
     * Last value passed to setRightDrawable, kept so the call can be applied again once the holder
     * exists; zero means no call has been made yet.
     */
    private int mRightResId;
    /**
     * 1.上面4个常态
     * 2.上面4个选中
     * 3.线
     * 4.小分隔线
     */

    private Bitmap mRightBitmap;

    private Bitmap mDivision;

    /**
     * Hit areas for the two tabs, in view coordinates; the horizontal gap of mHSpace between them
     * belongs to neither, so taps there do nothing.
     */
    private Region mLeftRegion;
    private Region mRightRegion;
    /**
     * Horizontal gap between the two tabs and vertical gap between the tab images and the
     * underline, both scaled from design values.
     */
    private int mHSpace = ViewModifyUtils.scaleValueWithDesign(76);
    private int mVSpace = ViewModifyUtils.scaleValueWithDesign(8);

    private Bitmap mLeftBitmap;

    private OnTabClickListener onTabClickListener;

    private static final String SOON_NEW = "soon_new";
    private static final String SPECIAL_SALE = "special_sale";
    private static final String TOMORROW_FORECAST = "tomorrow_forecast";
    /**
     * Which tab is selected, and for the right tab which label; touch handling and
     * setRightDrawable compare against it, and it starts on the left tab.
     */
    private String currentType = SPECIAL_SALE;


    public TimeZoneTabView(Context context) {
        this(context, null);
    }

    public TimeZoneTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeZoneTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Decoding is started here, so a freshly built view measures with the default rules and
        // draws nothing until the task completes.
        loadBitmapByTask();
    }


    private void loadBitmapByTask() {
        ThreadUtils.executeByCached(new Task<Object>() {
            @Override
            public Object doInBackground() {
                // Runs away from the caller; the first call here may construct the shared holder
                // and decode all sixteen resources.
                initData();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Re-applies a right label that was requested before the holder existed, because
                // setRightDrawable returns early in that case.
                if(mRightResId != 0){
                    setRightDrawable(mRightResId);
                }
                // Needed because onMeasure falls back to the default size while the holder is null
                // and must run again with the real bitmap sizes.
                requestLayout();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    /**
     * Starts in the left-selected state. The underline is centered under the left tab: with a 200
     * px tab image and a 60 px line, mLineMoveX = (200 - 60) / 2 = 70.
     */
    private void initData() {
        mLeftBitmap = getBitmapHolder().mSpecialSaleSelected;
        mRightBitmap = getBitmapHolder().mSoonNewNormal;
        mBottomLineBitmap = getBitmapHolder().mLineSelected;
        mDivision = getBitmapHolder().mTimeZoneDivision;
        mLineMoveX = (getBitmapHolder().mSpecialSaleSelected.getWidth() - getBitmapHolder().mLineSelected.getWidth()) / 2f;
        mLeftRegion = new Region(0, 0, getBitmapHolder().mSpecialSaleSelected.getWidth(), getBitmapHolder().mSpecialSaleSelected.getHeight() + mVSpace);
        // Right region spans x from w + mHSpace to 2w + mHSpace; with w = 200 and mHSpace = 76
        // that is 276 to 476. Both regions extend below the image by mVSpace, but not over the
        // underline itself.
        mRightRegion = new Region(getBitmapHolder().mSpecialSaleSelected.getWidth() + mHSpace, 0, getBitmapHolder().mSpecialSaleSelected.getWidth() * 2 + mHSpace, getBitmapHolder().mSpecialSaleSelected.getHeight() + mVSpace);
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the holder exists, and
     * the second check inside the lock stops two threads from both decoding.
     */
    private BitmapHolder getBitmapHolder() {
        if (mBitmapHolder == null) {
            synchronized (TimeZoneTabView.class) {
                if (mBitmapHolder == null) {
                    mBitmapHolder = new BitmapHolder();
                }
            }
        }
        return mBitmapHolder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isNullBitmapHolder()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Width is two tab images plus the gap, e.g. 2 * 200 + 76 = 476; height stacks image, gap
        // and underline. The size comes from the normal left image, while drawing and hit regions
        // use the selected one.
        setMeasuredDimension(getBitmapHolder().mSpecialSaleNormal.getWidth() * 2 + mHSpace, getBitmapHolder().mSpecialSaleNormal.getHeight() + mVSpace + getBitmapHolder().mLineSelected.getHeight());
    }

    private boolean isNullBitmapHolder() {
        return mBitmapHolder == null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any of these can still be null before the background load finishes, so the view draws
        // nothing rather than failing.
        if (mBitmapHolder == null || mBottomLineBitmap == null || mRightBitmap == null || mDivision == null || mLeftBitmap == null) {
            return;
        }
        drawLeft(canvas);
        drawCenter(canvas);
        drawRight(canvas);
        drawBottomLine(canvas);
    }

    private void drawBottomLine(Canvas canvas) {
        // Drawn below the tab images, offset by mVSpace; only its x position changes as it
        // animates.
        canvas.drawBitmap(mBottomLineBitmap, mLineMoveX, getBitmapHolder().mSpecialSaleSelected.getHeight() + mVSpace, null);
    }

    private void drawRight(Canvas canvas) {
        canvas.drawBitmap(mRightBitmap, getBitmapHolder().mSpecialSaleSelected.getWidth() + mHSpace, 0, null);
    }

    private void drawCenter(Canvas canvas) {
        // The divider's left edge sits in the middle of the gap, and it is centered vertically
        // against the selected left image using the regular divider's height, even when the
        // alternate divider is shown.
        canvas.drawBitmap(mDivision, getBitmapHolder().mSpecialSaleSelected.getWidth() + mHSpace / 2f, (getBitmapHolder().mSpecialSaleSelected.getHeight() - getBitmapHolder().mTimeZoneDivision.getHeight()) / 2f, null);
    }

    private void drawLeft(Canvas canvas) {
        canvas.drawBitmap(mLeftBitmap, 0, 0, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // regions are created in the background load; ignore touches until then
        if (mLeftRegion == null || mRightRegion == null) {
            return true;
        }
        // Only ACTION_UP acts. DOWN and MOVE still end in a return of true, because a view that
        // does not consume ACTION_DOWN never receives the matching ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mLeftRegion.contains((int) event.getX(), (int) event.getY())) {
                    // Tapping the tab that is already selected returns early, so it neither
                    // animates, calls back nor reports.
                    if (Objects.equals(currentType, SPECIAL_SALE)) {
                        return true;
                    }
                    selectLeft(true);
                } else if (mRightRegion.contains((int) event.getX(), (int) event.getY())) {
                    if (Objects.equals(currentType, SOON_NEW) || Objects.equals(currentType, TOMORROW_FORECAST)) {
                        return true;
                    }
                    selectRight(true);
                } else {
                    return true;
                }
                // Reached only when the selection actually changed, since every other path through
                // ACTION_UP returns first.
                YjReportEvent.c().e("10001").c("21618").ag(ItemReportUtil.f())
                        .af("99mall").p();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return true;
    }

    /**
     * Bitmaps are compared by identity, which works because every bitmap held here is one of the
     * shared holder's instances. If the right tab is already selected, none of the right-side
     * branches match and its bitmap stays as it is.
     */
    public void selectRight(boolean needCallBack) {
        if (isNullBitmapHolder()) {
            return;
        }
        if (mLeftBitmap == getBitmapHolder().mSpecialSaleSelected) {
            mLeftBitmap = getBitmapHolder().mSpecialSaleNormal;
        } else if (mLeftBitmap == getBitmapHolder().mUpSpecialSaleSelected) {
            mLeftBitmap = getBitmapHolder().mUpSpecialSaleNormal;
        }
        if (mRightBitmap == getBitmapHolder().mSoonNewNormal) {
            mRightBitmap = getBitmapHolder().mSoonNewSelected;
        } else if (mRightBitmap == getBitmapHolder().mTomorrowForecastNormal) {
            mRightBitmap = getBitmapHolder().mTomorrowFrecastSelected;
        } else if (mRightBitmap == getBitmapHolder().mUpSoonNewNormal) {
            mRightBitmap = getBitmapHolder().mUpSoonNewSelected;
        } else if (mRightBitmap == getBitmapHolder().mUpTomorrowForecastNormal) {
            mRightBitmap = getBitmapHolder().mUpTomorrowFrecastSelected;
        }
        // The animation starts before currentType changes; the listener fires later, when the
        // animation ends, and sees the updated type.
        moveToRight(needCallBack);
        // The type comes from whichever selected right bitmap is now shown. If none of the four
        // matches, currentType keeps its previous value.
        if (mRightBitmap == getBitmapHolder().mSoonNewSelected || mRightBitmap == getBitmapHolder().mUpSoonNewSelected) {
            currentType = SOON_NEW;
            ItemReportUtil.e("即将开抢");
        } else if (mRightBitmap == getBitmapHolder().mTomorrowFrecastSelected || mRightBitmap == getBitmapHolder().mUpTomorrowFrecastSelected) {
            currentType = TOMORROW_FORECAST;
            ItemReportUtil.e("明日预告");
        }
    }

    /**
     * Mirror of selectRight: only selected left images and selected right images are swapped back,
     * so their normal or alternate variant is kept.
     */
    public void selectLeft(boolean needCallBack) {
        if (isNullBitmapHolder()) {
            return;
        }
        if (mLeftBitmap == getBitmapHolder().mSpecialSaleNormal) {
            mLeftBitmap = getBitmapHolder().mSpecialSaleSelected;
        } else if (mLeftBitmap == getBitmapHolder().mUpSpecialSaleNormal) {
            mLeftBitmap = getBitmapHolder().mUpSpecialSaleSelected;
        }
        if (mRightBitmap == getBitmapHolder().mSoonNewSelected) {
            mRightBitmap = getBitmapHolder().mSoonNewNormal;
        } else if (mRightBitmap == getBitmapHolder().mUpSoonNewSelected) {
            mRightBitmap = getBitmapHolder().mUpSoonNewNormal;
        } else if (mRightBitmap == getBitmapHolder().mTomorrowFrecastSelected) {
            mRightBitmap = getBitmapHolder().mTomorrowForecastNormal;
        } else if (mRightBitmap == getBitmapHolder().mUpTomorrowFrecastSelected) {
            mRightBitmap = getBitmapHolder().mUpTomorrowForecastNormal;
        }
        moveToLeft(needCallBack);
        // Unlike selectRight, the left tab has a single type, so it is set without looking at the
        // bitmap.
        currentType = SPECIAL_SALE;
        ItemReportUtil.e("今日特卖");
    }



    private void moveToRight(boolean needCallBack) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                (getBitmapHolder().mSpecialSaleSelected.getWidth() - getBitmapHolder().mLineSelected.getWidth()) / 2f
                , getBitmapHolder().mSpecialSaleSelected.getWidth() + mHSpace + (getBitmapHolder().mSpecialSaleSelected.getWidth() - getBitmapHolder().mLineSelected.getWidth()) / 2f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLineMoveX = (float) animation.getAnimatedValue();
                TimeZoneTabView.this.invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Selections made in code with needCallBack false only update the visuals; taps
                // pass true, so the listener hears RIGHT only after the slide completes.
                if (onTabClickListener != null && needCallBack) {
                    onTabClickListener.onClick(RIGHT);
                }
            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(DURATION);
        valueAnimator.start();
    }

    private void moveToLeft(boolean needCallBack) {
        // Always starts at the right-tab position, whatever mLineMoveX holds, and ends at the
        // left-centered offset, e.g. 346 to 70.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                getBitmapHolder().mSpecialSaleSelected.getWidth() + mHSpace + (getBitmapHolder().mSpecialSaleSelected.getWidth() - getBitmapHolder().mLineSelected.getWidth()) / 2f
                , (getBitmapHolder().mSpecialSaleSelected.getWidth() - getBitmapHolder().mLineSelected.getWidth()) / 2f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLineMoveX = (float) animation.getAnimatedValue();
                TimeZoneTabView.this.invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onTabClickListener != null && needCallBack) {
                    onTabClickListener.onClick(LEFT);
                }
            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(DURATION);
        valueAnimator.start();
    }

    /**
     * Picks the label family for the right tab. If the right tab is selected with the other label,
     * it switches to this label's selected image and updates currentType. If the left tab is
     * selected, it shows this label's normal image. If the same type is already selected, the
     * image is left as it is.
     */
    public void setRightDrawable(@DrawableRes int resId) {
        // Stored before the null check so that loadBitmapByTask can replay it after decoding.
        mRightResId = resId;
        if (isNullBitmapHolder()) {
            return;
        }
        if (resId == R.drawable.iv_soon_new_normal) {
            // Example: currentType is TOMORROW_FORECAST and resId is the regular soon-new image,
            // so the right tab shows mSoonNewSelected and currentType becomes SOON_NEW while the
            // selection stays on the right.
            if (Objects.equals(currentType, TOMORROW_FORECAST)) {
                mRightBitmap = getBitmapHolder().mSoonNewSelected;
                currentType = SOON_NEW;
            } else if (!Objects.equals(currentType, SOON_NEW)) {
                mRightBitmap = getBitmapHolder().mSoonNewNormal;
            }
        } else if (resId == R.drawable.iv_up_soon_new_normal) {
            if (Objects.equals(currentType, TOMORROW_FORECAST)) {
                mRightBitmap = getBitmapHolder().mUpSoonNewSelected;
                currentType = SOON_NEW;
            } else if (!Objects.equals(currentType, SOON_NEW)) {
                mRightBitmap = getBitmapHolder().mUpSoonNewNormal;
            }
        } else if (resId == R.drawable.iv_tomorrow_forecast_normal) {
            if (Objects.equals(currentType, SOON_NEW)) {
                mRightBitmap = getBitmapHolder().mTomorrowFrecastSelected;
                currentType = TOMORROW_FORECAST;
            } else if (!Objects.equals(currentType, TOMORROW_FORECAST)) {
                mRightBitmap = getBitmapHolder().mTomorrowForecastNormal;
            }
        } else if (resId == R.drawable.iv_up_tomorrow_forecast_normal) {
            if (Objects.equals(currentType, SOON_NEW)) {
                mRightBitmap = getBitmapHolder().mUpTomorrowFrecastSelected;
                currentType = TOMORROW_FORECAST;
            } else if (!Objects.equals(currentType, TOMORROW_FORECAST)) {
                mRightBitmap = getBitmapHolder().mUpTomorrowForecastNormal;
            }
        }
        // Redraws even when resId matched no branch and nothing changed.
        this.invalidate();
    }

    /**
     * Only the two selected left resources are recognized. When the holder is null the request is
     * not stored for later, unlike setRightDrawable.
     */
    public void setLeftDrawable(@DrawableRes int resId) {
        if (isNullBitmapHolder()) {
            return;
        }
        if (resId == R.drawable.iv_today_special_sale_selected) {
            mLeftBitmap = getBitmapHolder().mSpecialSaleSelected;
        } else if (resId == R.drawable.iv_up_today_special_sale_selected) {
            mLeftBitmap = getBitmapHolder().mUpSpecialSaleSelected;
        }
        this.invalidate();
    }

    /**
     * Chooses between the regular and alternate underline; the animation positions still come from
     * the regular line's width.
     */
    public void setBottomLineDrawable(@DrawableRes int resId) {
        if (isNullBitmapHolder()) {
            return;
        }
        if (resId == R.drawable.iv_line_selected) {
            mBottomLineBitmap = getBitmapHolder().mLineSelected;
        } else if (resId == R.drawable.iv_up_line_selected) {
            mBottomLineBitmap = getBitmapHolder().mUpLineSelected;
        }
        this.invalidate();
    }

    /**
     * Chooses between the regular and alternate divider; unrecognized ids leave the current one in
     * place.
     */
    public void setmDivision(@DrawableRes int resId) {
        if (isNullBitmapHolder()) {
            return;
        }
        if (resId == R.drawable.iv_time_zone_division) {
            mDivision = getBitmapHolder().mTimeZoneDivision;
        } else if (resId == R.drawable.iv_up_time_zone_division) {
            mDivision = getBitmapHolder().mUpTimeZoneDivision;
        }
        this.invalidate();
    }


    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Holds every image the view can show, in a regular set and an alternate set; instances pick
     * among these by reference rather than decoding their own.
     */
    static class BitmapHolder {

        /**
         * 01- 特卖常态
         */
        public Bitmap mSpecialSaleNormal;

        /**
         * 02- 特卖选中
         */
        public Bitmap mSpecialSaleSelected;

        /**
         * 03- 即将开抢常态
         */
        public Bitmap mSoonNewNormal;

        /**
         * 04- 即将开抢选中
         */
        public Bitmap mSoonNewSelected;

        /**
         * 05- 分隔竖线
         */
        public Bitmap mTimeZoneDivision;

        /**
         * 06- 选中下面的线
         */
        public Bitmap mLineSelected;

        /**
         * 07- 明日预告常态
         */
        public Bitmap mTomorrowForecastNormal;

        /**
         * 08- 明日预告选中
         */
        public Bitmap mTomorrowFrecastSelected;

        /**
         * 09- fixed特卖常态
         */
        public Bitmap mUpSpecialSaleNormal;

        /**
         * 10- fixed特卖选中
         */
        public Bitmap mUpSpecialSaleSelected;

        /**
         * 11- fixed即将开抢常态
         */
        public Bitmap mUpSoonNewNormal;

        /**
         * 12- fixed即将开抢选中
         */
        public Bitmap mUpSoonNewSelected;

        /**
         * 13- fixed分隔竖线
         */
        public Bitmap mUpTimeZoneDivision;

        /**
         * 14- fixed选中线
         */
        public Bitmap mUpLineSelected;

        /**
         * 15- fixed明日预告常态
         */
        public Bitmap mUpTomorrowForecastNormal;

        /**
         * 16- fixed明日预告选中
         */
        public Bitmap mUpTomorrowFrecastSelected;


        /**
         * Private, so the only way to build it is getBitmapHolder, and all sixteen images are
         * decoded eagerly in one pass.
         */
        private BitmapHolder() {
            Resources resources = Cxt.getRes();
            mSpecialSaleNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_today_special_sale_normal);
            mSpecialSaleSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_today_special_sale_selected);
            mSoonNewNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_soon_new_normal);
            mSoonNewSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_soon_new_selected);
            mTimeZoneDivision = BitmapFactory.decodeResource(resources, R.drawable.iv_time_zone_division);
            mLineSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_line_selected);
            mTomorrowForecastNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_tomorrow_forecast_normal);
            mTomorrowFrecastSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_tomorrow_forecast_selected);
            mUpSpecialSaleNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_up_today_special_sale_normal);
            mUpSpecialSaleSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_up_today_special_sale_selected);
            mUpSoonNewNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_up_soon_new_normal);
            mUpSoonNewSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_up_soon_new_selected);
            mUpTimeZoneDivision = BitmapFactory.decodeResource(resources, R.drawable.iv_up_time_zone_division);
            mUpLineSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_up_line_selected);
            mUpTomorrowForecastNormal = BitmapFactory.decodeResource(resources, R.drawable.iv_up_tomorrow_forecast_normal);
            mUpTomorrowFrecastSelected = BitmapFactory.decodeResource(resources, R.drawable.iv_up_tomorrow_forecast_selected);
        }
    }

    /**
     * Called only from the end of the underline animation, and only for selections made with
     * needCallBack true.
     */
    public interface OnTabClickListener {
        /**
         * tab被点中时进行的回调
         *
         * @param type {@link #LEFT}点中左边tab页
         *             {@link #RIGHT}点中右边tab页
         */
        void onClick(int type);
    }
}
