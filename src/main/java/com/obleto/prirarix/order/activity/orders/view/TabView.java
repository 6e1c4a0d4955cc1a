/*
 * Draws a pill-shaped segmented tab bar straight onto the canvas, with a highlight indicator that
 * slides between tabs. Titles come from a semicolon-separated XML attribute or from setTitle.
 * onMeasure derives the corner radius, side padding and tab width that onDraw and onTouchEvent
 * both use to map tabs to x positions. A tap sets previousIndex and currentIndex and starts a
 * ValueAnimator that moves progress from 0 to 1, and onDraw places the indicator between the two
 * tabs by that fraction. The listener is notified only when an animation finishes, and touches are
 * ignored while progress is strictly between 0 and 1.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.obleto.prirarix.order.R;

public class TabView extends View {

    private String[] titles;

    private int textSize;
    private int mainColor;
    private int subColor;

    private int textMainColor;
    private int textSubColor;
    private int trackColor;
    /**
     * Inset in pixels of the inner background from the view edge; paddingSide starts as -1 until
     * onMeasure replaces it.
     */
    private float padding;
    private float paddingSide;

    private int tabCount;
    private float tabWidth;

    private int width;
    private int height;
    private float cornerRadius;

    /**
     * currentIndex and previousIndex are the two ends of the indicator's travel; both start at 0,
     * so the indicator first sits on tab 0.
     */
    private int currentIndex;
    private int previousIndex;

    private Paint indicatorPaint;
    private Paint backgroundPaint;
    private Paint outerPaint;

    private Paint textPaint;
    private Paint selectedTextPaint;

    private ValueAnimator animator;
    private int animDuration;
    /**
     * Fraction from 0 to 1 of the indicator's travel from previousIndex to currentIndex; values
     * strictly between 0 and 1 also block touch input.
     */
    private float progress;

    /**
     * Tab under the finger at ACTION_DOWN; ACTION_UP must land on the same tab for the switch to
     * happen.
     */
    private int pendingIndex;
    private OnTabSelectedListener tabSelectedListener;

    private int touchSlop;
    private float downX;
    private float downY;
    private boolean pressed;

    private Rect rect;
    private RectF rectF;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaints(context);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Returns half of ceil(descent - top) + 2; e.g. top -16.7 and descent 4.3 give (21 + 2) /
        // 2 = 11.5, which onDraw uses to centre the text baseline vertically.
        return (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
    }

    private void initPaints(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Depends on readAttributes having run first in the constructor, because titles is set
        // there.
        tabCount = titles != null ? titles.length : 0;
        rect = new Rect();
        rectF = new RectF();

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(mainColor);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(subColor);
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(trackColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textMainColor);
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextSize(textSize);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface fb = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        selectedTextPaint.setTypeface(fb);
        selectedTextPaint.setColor(textSubColor);

        // One animator is reused for every transition and runs linearly from 0 to 1 over
        // animDuration ms.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run still reaches onAnimationEnd but with progress below 1, so only
                // runs that finish call the listener.
                if (progress == 1 && tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(currentIndex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.yj_order_TabView);
        String strTitle = ta.getString(R.styleable.yj_order_TabView_yj_order_tabv_title);
        // "All;Paid;Done" yields three tabs; with no attribute, titles stays null and the view
        // draws nothing.
        titles = strTitle != null ? strTitle.split(";") : null;

        textSize = (int) ta.getDimension(R.styleable.yj_order_TabView_yj_order_tabv_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
        mainColor = ta.getColor(R.styleable.yj_order_TabView_yj_order_tabv_colorMain, Color.parseColor("#FF4081"));
        textMainColor = ta.getColor(R.styleable.yj_order_TabView_yj_order_tv_colorMain, Color.parseColor("#808080"));
        subColor = ta.getColor(R.styleable.yj_order_TabView_yj_order_tabv_colorSub, Color.parseColor("#ffffff"));
        // Reads the same attribute as subColor, so the two only differ when that attribute is
        // unset (#eeeeee track against #ffffff background).
        trackColor = ta.getColor(R.styleable.yj_order_TabView_yj_order_tabv_colorSub, Color.parseColor("#eeeeee"));
        textSubColor = ta.getColor(R.styleable.yj_order_TabView_yj_order_tv_colorSub, Color.parseColor("#333333"));
        padding = (int) ta.getDimension(R.styleable.yj_order_TabView_yj_order_tabv_padding, 2);
        // The default padding is 2 raw pixels, not dp; -1 marks paddingSide as not set so
        // onMeasure can derive it.
        paddingSide = (int) ta.getDimension(R.styleable.yj_order_TabView_yj_order_tabv_paddingSide, -1);
        animDuration = ta.getInteger(R.styleable.yj_order_TabView_yj_order_tabv_duration, 250);

        ta.recycle();
    }

    /**
     * Selecting the tab already current does nothing; the non-animated path jumps the indicator
     * and never calls the listener.
     */
    public void selectTab(int index, boolean anim) {
        if (index == currentIndex) {
            return;
        }
        previousIndex = currentIndex;
        currentIndex = index;
        if (anim) {
            startAnimation();
        } else {
            progress = 1;
            invalidate();
        }
    }

    private void startAnimation() {
        cancelAnimation();
        if (animator != null) {
            animator.start();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tabCount <= 0) {
            return;
        }
        rect.set(0, 0, width, height);
        rectF.set(rect);
        // Draws the full-size track first and then the background inset by padding, which leaves a
        // ring in trackColor.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, outerPaint);

        rect.set((int) padding, (int) padding, (int) (width - padding), (int) (height - padding));
        rectF.set(rect);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint);

        float left = paddingSide + previousIndex * tabWidth;
        float end = paddingSide + currentIndex * tabWidth;

        // E.g. width 300, paddingSide 17 and 3 tabs give tabWidth 88.67; going from tab 0 to 2 at
        // progress 0.5 gives left = 17 + 177.33 * 0.5 = 105.67, over tab 1.
        left = left + ((end - left) * progress);

        rect.set((int) (left - paddingSide), 0, (int) (left + tabWidth + paddingSide), height);
        rectF.set(rect);
        // The indicator is drawn twice: a full-height shape reaching paddingSide past the tab on
        // each side, then a fill inset by 2px, which gives it a track-coloured edge.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, outerPaint);

        rect.set((int) (left - paddingSide + 2), 2, (int) (left + tabWidth + paddingSide - 2), height - 2);
        rectF.set(rect);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, indicatorPaint);

        int fontHeight = (int) getFontHeight(textPaint);
        int baseLineY = (height + fontHeight) / 2;
        float cx;
        int currentTab;
        for (int i = 0; i < tabCount; i++) {
            // The value is the same on every pass: it finds which tab lies under the indicator's
            // centre. That tab's title is bold only if it is one of the two ends of the move, so
            // tabs passed mid-slide stay regular; in the example above cx is 133, i.e. tab 1, so
            // no title is bold.
            cx = left + tabWidth / 2.0f - paddingSide;
            if (cx < 0.0f) {
                cx = 0.0f;
            }
            currentTab = (int) (cx / tabWidth);
            if (currentTab == i && (currentTab == currentIndex || currentTab == previousIndex)) {
                canvas.drawText(titles[i], paddingSide + i * tabWidth + tabWidth / 2.0f, baseLineY, selectedTextPaint);
            } else {
                canvas.drawText(titles[i], paddingSide + i * tabWidth + tabWidth / 2.0f, baseLineY, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raw spec sizes are used whatever the mode, so wrap_content takes the full size the
        // parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        cornerRadius = (height + 0.5f) / 2;
        // Derived only while still -1, so the first measure fixes it; e.g. height 40 gives radius
        // 20.25 and paddingSide 17.
        paddingSide = paddingSide == -1 ? (int) (cornerRadius * 0.85f) : paddingSide;
        // The divisor falls back to 1 when there are no titles, avoiding division by zero.
        tabWidth = (width - 2 * paddingSide) / (tabCount > 0 ? tabCount : 1);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tabCount <= 0)
            return false;
        if (progress == 0.0f || progress == 1.0f) {
            final float x = event.getX();
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    // Casting to int truncates toward zero, so x slightly left of paddingSide
                    // still maps to tab 0, and the clamps keep the index within 0 to tabCount - 1.
                    pendingIndex = (int) ((x - paddingSide) / tabWidth);
                    pendingIndex = Math.max(pendingIndex, 0);
                    pendingIndex = Math.min(pendingIndex, tabCount - 1);
                    pressed = true;
                    // Returning false for the tab already selected means the rest of that gesture
                    // is not delivered to this view.
                    return pendingIndex != currentIndex;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    return false;
                case MotionEvent.ACTION_UP:
                    // Releasing outside the view bounds, or after the press was cancelled or
                    // dragged away, changes nothing.
                    if (!pressed || x < 0 || x > width || y < 0 || y > height) {
                        return false;
                    }
                    int index = (int) ((x - paddingSide) / tabWidth);
                    index = Math.min(Math.max(index, 0), tabCount - 1);
                    if (index == pendingIndex) {
                        previousIndex = currentIndex;
                        currentIndex = pendingIndex;

                        // The listener fires only after this animation completes.
                        startAnimation();
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Moving past the system touch slop in either axis drops the press, so the
                    // following ACTION_UP is ignored.
                    if (pressed && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                        pressed = false;
                    }
                    return pressed;
            }
            // Actions not handled above, such as extra pointers, go to the default View handling.
            return super.onTouchEvent(event);
        }
        // ignore touches while the indicator is animating
        return false;
    }

    /**
     * The listener receives the new index when a selection animation completes.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        tabSelectedListener = l;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
    public void setTitle(String[] title){
        // Null or empty arrays are ignored; tabWidth computed before the first measure is based on
        // width 0 and is replaced by onMeasure.
        if (title != null && title.length>0) {
            this.titles = title;
            tabCount = titles.length;
            tabWidth = (width - 2 * paddingSide) / (tabCount > 0 ? tabCount : 1);
            // postInvalidate asks for a redraw and can be called from outside the UI thread.
            postInvalidate();
        }
    }
}
