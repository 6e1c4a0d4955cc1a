/*
 * Draws a horizontal task-progress bar with numbered ticks, round markers and up to five TextView
 * badges above it, in one of two styles picked by mode. onMeasure must run first: it derives
 * stepCount, unitWidth and endIndex from progress and step, and sizes the width to fit the tick
 * range, which can exceed the width offered. onLayout then places the badges over ticks, and
 * dispatchDraw paints the bar, filled thumb, labels and markers from the same starting tick, so
 * the three methods must agree on that start. setProgress, setLabel and setIndexOnClickListener
 * refresh badge text, icons and clicks through updateChildren.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.prirarix.market.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TaskProgressView extends ViewGroup {
    /**
     * initChildren builds maxChildren + 1 = 5 badges, and onLayout can place all five.
     */
    public final int maxChildren = 4;

    public Paint barPaint = new Paint();
    public Paint labelPaint = new Paint();
    public Paint markerPaint = new Paint();
    public Paint soldPaint = new Paint();

    /**
     * Holds the bar bounds first, then in mode 2 is reused for the "sold" bubble, so the bar must
     * be drawn before it is overwritten.
     */
    public RectF soldRect = new RectF();
    public Drawable thumbDrawable;

    public String label;
    public int defaultIcon;
    /**
     * Mode 1 shows integer ticks with a milestone every step units; mode 2 shows ticks at
     * multiples of step labelled as amounts, plus a sold bubble. Any other value draws only the
     * bar and leaves every badge hidden.
     */
    public int mode = 1;

    public float progress;
    public float step;
    /**
     * Whole steps reached, (int) (progress / step), set in onMeasure and read by layout and
     * drawing.
     */
    public int stepCount;
    /**
     * Last tick index, drawn as "..." instead of a number; set in onMeasure.
     */
    public int endIndex;
    public float barHeight;
    /**
     * Pixel distance between neighbouring ticks, set in onMeasure.
     */
    public float unitWidth;

    /**
     * Up to two decimals without trailing zeros: 12.5 gives "12.5", 3.0 gives "3".
     */
    public NumberFormat priceFormat = new DecimalFormat("#.##");
    public OnClickListener indexClickListener;

    public TaskProgressView(Context context) {
        this(context, null);
    }

    public TaskProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0f;
        label = "";
        step = 5f;
        barHeight = dp(4f);
        if (getChildCount() > 0) {
            throw new IllegalStateException("Can not add child at this view");
        }

        // A corner radius of half the bar height gives the thumb the same rounded ends as the bar.
        thumbDrawable = new ShapeBuilder().solidColorRes(R.color.bg_FA6600).radius(barHeight / 2).build();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Cxt.getColor(R.color.bg_FBF1C1));
        barPaint.setAntiAlias(true);

        // Scaled density makes this 12sp, so labels follow the user's font scale; the sold text
        // below is 10sp.
        labelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        labelPaint.setColor(Cxt.getColor(R.color.bg_D2A38D));
        labelPaint.setAntiAlias(true);

        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setAntiAlias(true);

        soldPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
        soldPaint.setColor(Cxt.getColor(R.color.white));
        soldPaint.setAntiAlias(true);
        initChildren();
    }

    /**
     * 预先创建用于显示奖励标签的子视图
     */
    public final void initChildren() {
        // Adding 0.5 before the int cast rounds the positive dp value to the nearest pixel.
        int padding = (int) (dp(5f) + 0.5f);
        for (int i = 0; i < maxChildren + 1; i++) {
            TextView child = new TextView(getContext());
            child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            child.setGravity(Gravity.CENTER_VERTICAL);
            child.setCompoundDrawablePadding((int) dp(2f));
            child.setPadding(padding, 0, padding, 0);
            child.setBackground(new ShapeBuilder().radius(10f).solidColorRes(R.color.bg_f8f8f8).build());
            // Badges are 20dp high and as wide as their text; onLayout aligns their bottom edge
            // above the bar.
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (dp(20f) + 0.5f)));
        }
    }

    public final float dp(float value) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return value * dm.density;
    }

    /**
     * Applies the same label, colours and click listener to every badge; only the first badge can
     * look different.
     */
    public final void updateChildren() {
        int defaultResId = 0;
        int arrow;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            child.setText(label);
            if (indexClickListener != null) {
                arrow = R.drawable.icon_arrow_right_fa6600;
                child.setOnClickListener(indexClickListener);
            } else {
                arrow = 0;
                child.setOnClickListener(null);
            }

            int icon;
            // When at least one step is reached, the first badge in both modes sits over the
            // milestone already reached, so it gets the award icon and grey text and arrow.
            if (i == 0 && progress >= step) {
                icon = R.drawable.icon_task_got_award;
                child.setTextColor(Cxt.getColor(R.color.bg_AAAAAA));
                if (indexClickListener != null) {
                    arrow = R.drawable.icon_arrow_right_aaaaaa;
                }
            } else {
                icon = defaultIcon;
                child.setTextColor(Cxt.getColor(R.color.bg_FA6600));
            }
            // Left icon and right arrow; 0 means no drawable, so top and bottom stay empty.
            child.setCompoundDrawablesWithIntrinsicBounds(icon, defaultResId, arrow, defaultResId);
        }

    }

    /**
     * 设置任务当前进度及任务任务
     *
     * @param progress 当前进度
     * @param step     每次任务的目标
     */
    public void setProgress(float progress, float step) {
        this.progress = progress;
        this.step = step;
        updateChildren();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first; the badges end 8dp above the bar, so the bar drawn afterwards
        // does not cover them.
        super.dispatchDraw(canvas);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // The bar top sits 2dp below the vertical centre; onLayout uses the same centre when
        // placing badges.
        float barY = (h >> 1) + dp(2f);

        soldRect.left = getPaddingLeft();
        soldRect.top = barY;
        soldRect.right = w - getPaddingRight();
        soldRect.bottom = barY + barHeight;
        canvas.drawRoundRect(soldRect, dp(2f), dp(2f), barPaint);

        float thumbId;
        int i, x;
        String text;
        if (mode == 1) {
            if (progress > 0f) {
                if (progress >= step) {
                    // The visible range starts one tick before the last milestone reached: step 5,
                    // stepCount 2 gives x = 9.
                    x = (int) (step * stepCount - 1);
                } else {
                    x = 0;
                }

                // The thumb fills from the left edge to the progress position relative to the
                // first shown tick: progress 12, x 9 fills 3 units plus half the bar height for
                // the rounded end.
                thumbDrawable.setBounds(getPaddingLeft(), (int) (barY + 0.5f), (int) (getPaddingLeft() + (progress - x) * unitWidth + barHeight / 2 + 0.5f), (int) (barY + barHeight + 0.5f));
                thumbDrawable.draw(canvas);
            } else {
                x = 0;
            }

            for (i = x; i <= endIndex; i++) {
                text = String.valueOf(i);
                thumbId = labelPaint.measureText(text);
                float current = getPaddingLeft() + (i - x) * unitWidth;
                float maxCurrent = current;
                // The first label is left-aligned at the padding edge; later labels are centred on
                // their tick.
                if (i > x) {
                    maxCurrent = current - thumbId / 2;
                }
                if (i == endIndex) {
                    canvas.drawText("...", maxCurrent, barY + dp(22f), labelPaint);
                } else {
                    canvas.drawText(text, maxCurrent, barY + dp(22f), labelPaint);
                }

                // Milestones (multiples of step) get a 7dp ring with a 3dp centre. Other ticks
                // past the progress get a small dot, while ticks already covered by the thumb get
                // none.
                if (i > 0 && i % step == 0) {
                    markerPaint.setColor(Cxt.getColor(R.color.bg_FFED9A));
                    canvas.drawCircle(current, barY + barHeight / 2, dp(7f), markerPaint);
                    markerPaint.setColor(Cxt.getColor(R.color.bg_FA6600));
                    canvas.drawCircle(current, barY + barHeight / 2, dp(3f), markerPaint);
                } else if (i > progress) {
                    markerPaint.setColor(Cxt.getColor(R.color.bg_FAD499));
                    canvas.drawCircle(current, barY + barHeight / 2, barHeight / 2, markerPaint);
                }
            }
        } else if (mode == 2) {
            float currentX = getPaddingLeft();
            String tips = String.format("已卖%s元", priceFormat.format(progress));
            // Adds 4dp on each side, matching the text drawn at currentX + 4dp.
            float thumbWidth = soldPaint.measureText(tips)+dp(8f);
            float maxCurrent;
            if (progress > 0) {
                // The position within the current step, scaled to one unit. Example: step 100,
                // progress 250, unitWidth 180 gives 50 * 180 / 100 = 90px past the padding.
                currentX = getPaddingLeft() + progress % step * unitWidth / step;
                maxCurrent = currentX;
                if (progress >= step) {
                    // When a step is reached, ticks shift right by a third of a unit (one fifth of
                    // the scroll width), so the example ends at 150px.
                    currentX = maxCurrent + unitWidth / 3;
                }
                thumbDrawable.setBounds(getPaddingLeft(), (int) (barY + 0.5f), (int) (currentX + barHeight / 2 + 0.5f), (int) (barY + barHeight + 0.5f));
                thumbDrawable.draw(canvas);
                soldRect.left = currentX;
                soldRect.top = barY - dp(5f);
                soldRect.right = thumbWidth + currentX;
                soldRect.bottom = barY + dp(9f);
            } else {
                soldRect.left = currentX;
                soldRect.top = barY - dp(5f);
                soldRect.right = thumbWidth + currentX;
                soldRect.bottom =  barY + dp(9f);
            }

            // Ticks start at the last reached multiple of step. With stepCount 2 the first tick,
            // labelled 200, sits at a third of a unit and the next, 300, one unit later, so
            // progress 250 falls between them.
            x = stepCount;
            for (i = x; i <= endIndex; i++) {
                float start = i * step;
                text = String.valueOf(priceFormat.format(start));
                thumbId = labelPaint.measureText(text);

                float tickX;
                // With nothing reached, ticks start at 0, and its label is left-aligned to the
                // padding instead of centred.
                if (x == 0) {
                    tickX = getPaddingLeft() + (i - x) * unitWidth;
                    if (start > 0f) {
                        maxCurrent = tickX - thumbId / 2;
                    } else {
                        maxCurrent = getPaddingLeft();
                    }
                } else {
                    tickX = getPaddingLeft() + unitWidth / 3 + (i - x) * unitWidth;
                    maxCurrent = tickX - thumbId / 2;
                }

                if (i == endIndex) {
                    canvas.drawText("...", maxCurrent, barY + dp(22f), labelPaint);
                } else {
                    canvas.drawText(text, maxCurrent, barY + dp(22f), labelPaint);
                }

                // In this mode every tick except the zero tick gets the milestone ring.
                if (i > 0) {
                    markerPaint.setColor(Cxt.getColor(R.color.bg_FFED9A));
                    canvas.drawCircle(tickX, barY + barHeight / 2, dp(7f), markerPaint);
                    markerPaint.setColor(Cxt.getColor(R.color.bg_FA6600));
                    canvas.drawCircle(tickX, barY + barHeight / 2, dp(3f), markerPaint);
                }
            }

            // The bubble is drawn last so it stays on top of the ticks and labels it overlaps.
            markerPaint.setColor(Cxt.getColor(R.color.bg_FA6600));
            canvas.drawRoundRect(soldRect, dp(7f), dp(7f), markerPaint);
            // The baseline sits 5.5dp below the bar top, inside the bubble that spans 5dp above to
            // 9dp below it.
            canvas.drawText(tips, currentX + dp(4f), barY + dp(5.5f), soldPaint);
        }


    }

    public void setLabel(@DrawableRes int defaultIcon, String label) {
        this.defaultIcon = defaultIcon;
        this.label = label;
        updateChildren();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childSize = getChildCount();
        if (childSize == 0) {
            return;
        }

        // Badge bottoms land 8dp above the bar top, which dispatchDraw places at half the height
        // plus 2dp.
        int textBaseline = (int) (getMeasuredHeight() / 2 + dp(2f) - dp(8f) + 0.5f);
        int selectedSize = 0;
        int x;
        TextView view;
        int width;
        int height;
        int current;
        View v1;
        if (mode == 1) {
            int startIndex;
            if (progress >= step) {
                // Same starting tick as dispatchDraw, so badges line up with the drawn milestones.
                startIndex = (int) (step * stepCount - 1f);
            } else {
                startIndex = 0;
            }
            // Each milestone in range takes the next free badge. Step 5, progress 12 starts at 9
            // and fills milestones 10 to 30 (all five badges); progress 3 fills 5 to 20 and leaves
            // one badge free.
            for (x = startIndex; x < endIndex; x++) {
                if (x > 0 && x % step == 0) {
                    if (selectedSize < childSize) {
                        view = (TextView) getChildAt(selectedSize);
                        width = view.getMeasuredWidth();
                        height = view.getMeasuredHeight();
                        current = (int) (getPaddingLeft() + (x - startIndex) * unitWidth - width / 2 + 0.5f);
                        // The first badge may be wider than the space before its tick, so it is
                        // pushed right to stay inside the padding.
                        if (current < getPaddingLeft()) {
                            current = getPaddingLeft();
                        }
                        view.layout(current, textBaseline - height, current + width, textBaseline);
                        selectedSize++;
                    }
                }
            }
        } else if (mode == 2) {
            x = 0;
            float centerX;
            // Places the first badge over the first tick shown in dispatchDraw (the reached
            // milestone) or, with none reached, over the tick one unit after zero.
            if (progress >= step) {
                centerX = getPaddingLeft() + unitWidth / 3;
            } else {
                centerX = getPaddingLeft() + unitWidth;
            }

            for (; x < endIndex; x++) {
                if (selectedSize < childSize) {
                    view = (TextView) getChildAt(selectedSize);
                    width = view.getMeasuredWidth();
                    height = view.getMeasuredHeight();
                    current = (int) (centerX + x * unitWidth - width / 2f + 0.5f);
                    view.layout(current, textBaseline - height, current + width, textBaseline);
                    selectedSize++;
                }
            }
        }

        // Unused badges get empty bounds, so they take no space and are not shown.
        if (selectedSize < childSize) {
            for (int i = selectedSize; i < childSize; i++) {
                v1 = getChildAt(i);
                v1.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height, it uses 48dp for labels and badges plus the bar height.
        if (heightMode != MeasureSpec.EXACTLY) {
            h = (int) (dp(48f) + barHeight + 0.5f);
        }
        int w = MeasureSpec.getSize(widthMeasureSpec);

        int scrollWidth = w - getPaddingLeft() - getPaddingRight();


        // Whole steps reached; for example progress 12 with step 5 gives 2.
        int step = (int) (progress / this.step);

        this.stepCount = step;

        int childSize;
        if (mode == 1) {
            // Mode 1 fits step + 2.5 units in the visible width: 300px with step 5 gives 40px per
            // unit.
            unitWidth = scrollWidth / (2.5f + this.step);
            // Shows four more steps plus two ticks past the last milestone reached: step 5,
            // stepCount 2 gives 10 + 20 + 2 = 32.
            endIndex = (int) (step * this.step + 4f * this.step + 2f);
            int startIndex = progress >= this.step ? (int) (step * this.step - 1f) : 0;
            // The width spans from the start tick to endIndex plus half a unit: 32 - 9 + 0.5 =
            // 23.5 units, 940px at 40px per unit.
            w = (int) ((endIndex - startIndex + 0.5f) * unitWidth + 0.5f) + getPaddingLeft() + getPaddingRight();
        }else if (mode == 2){
            // Mode 2 splits the visible width into fifths and makes a unit three of them: 300px
            // gives 60px and 180px.
            float segment = scrollWidth / 5f;
            unitWidth = segment * 3;
            childSize = step + 4;
            endIndex = childSize;

            // Four units plus one fifth, 780px in the example; reaching a step adds another fifth
            // (840px) for the leading third-unit offset.
            int size = (int) (unitWidth * 4 + segment + 0.5f);
            if (progress >= this.step){
                size = size+(int)(segment + 0.5f);
            }

            w = getPaddingLeft()+getPaddingRight()+size;
        }


        // Badges are measured here, because onLayout reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * 每个距离的点击事件
     */
    public void setIndexOnClickListener(OnClickListener l) {
        // All badges share one listener, so the listener cannot tell which badge was tapped unless
        // it checks the view passed in.
        this.indexClickListener = l;
        updateChildren();
    }

    public void setStyle(int mode){
        this.mode = mode;
        // Requests layout so onMeasure recomputes the ticks and width for the new style.
        requestLayout();
    }
}
