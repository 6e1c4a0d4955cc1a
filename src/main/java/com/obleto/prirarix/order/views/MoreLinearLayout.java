/*
 * Replaces LinearLayout's own measuring and layout with a single horizontal row. onMeasure
 * measures every non-gone child, sets the child with id "more" apart, and, when the buttons are
 * too wide for the room, keeps the longest trailing run of buttons that fits beside "more". The
 * buttons it drops go into overflowedViews. placedViews is the state shared between the two
 * passes: onLayout reads it to decide which children get bounds, so it relies on the onMeasure
 * that ran before it. Placed children are laid out left to right from a start set by the
 * horizontal gravity and are centred vertically; every other child gets an empty rectangle.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obleto.prirarix.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of buttons that keeps as many of its last visible children as fit. The ones before them
 * that do not fit are left out of the row and listed by getOverflowedViews; they keep their
 * visibility, so a click can still be performed on them from a menu. A child with the id "more"
 * is shown only while some button is left out.
 */
public class MoreLinearLayout extends LinearLayout {

    /**
     * Rebuilt on every measure; getOverflowedViews hands out a copy, so callers cannot alter this
     * list.
     */
    private final List<View> overflowedViews = new ArrayList<>();
    /**
     * onLayout uses this list only for membership tests and width sums, so the order of its
     * entries does not decide placement.
     */
    private final List<View> placedViews = new ArrayList<>();

    public MoreLinearLayout(Context context) {
        super(context);
    }

    public MoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<View> getOverflowedViews() {
        return new ArrayList<>(overflowedViews);
    }

    /**
     * Only meaningful after the child has been measured. The cast relies on the child carrying
     * LinearLayout.LayoutParams.
     */
    private int span(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both lists start empty on each pass, so a button that fits again after a resize leaves
        // the overflow.
        overflowedViews.clear();
        placedViews.clear();
        View more = null;
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children are neither measured nor listed, so they appear in neither list, and a
            // gone "more" child is never placed.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // widthUsed is 0, so each child is measured as if it had the whole width to itself.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child.getId() == R.id.more) {
                more = child;
            } else {
                buttons.add(child);
            }
        }
        int total = 0;
        for (View button : buttons) {
            total += span(button);
        }
        int room = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width has no limit, so everything is placed. When all buttons fit, "more"
        // is not placed at all.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || total <= room) {
            placedViews.addAll(buttons);
        } else {
            if (more != null) {
                // Room for "more" is reserved before any button is fitted; if "more" alone is
                // wider than the room, room goes negative and no button fits.
                room -= span(more);
            }
            // Fitting walks back from the last button and stops at the first one that does not
            // fit, even if an earlier, narrower button would have fit. Example: room 200 with
            // "more" at 40 leaves 160; button spans 60, 50, 70 take 70 (90 left), then 50 (40
            // left), then 60 > 40 stops, so first is 1: button 0 overflows and buttons 1 and 2 are
            // placed.
            int first = buttons.size();
            while (first > 0 && span(buttons.get(first - 1)) <= room) {
                first--;
                room -= span(buttons.get(first));
            }
            overflowedViews.addAll(buttons.subList(0, first));
            placedViews.addAll(buttons.subList(first, buttons.size()));
            // "more" is placed only when at least one button was dropped.
            if (more != null && first > 0) {
                placedViews.add(0, more);
            }
        }
        // The wanted width is the padding plus the spans of the placed children; the height is the
        // tallest placed child including its vertical margins, plus vertical padding.
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (View view : placedViews) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            width += span(view);
            height = Math.max(height, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the spec: it uses the spec size when EXACTLY, and
        // caps at it when AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content width is summed again from the spans, which are still valid from the last
        // measure.
        int content = 0;
        for (View view : placedViews) {
            content += span(view);
        }
        int x = getPaddingLeft();
        // Absolute gravity turns START and END into LEFT or RIGHT for the current layout
        // direction; any other value keeps the start at the left padding.
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) {
            x = r - l - getPaddingRight() - content;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // Centring uses the full width and ignores padding. Example: a width of 300 with
            // content of 200 gives x = 50.
            x = (r - l - content) / 2;
        }
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        // Children are visited in child order, so "more" lands wherever it sits among the
        // children, not at the front where it was added to placedViews.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!placedViews.contains(child)) {
                // Children that were not placed, including overflowed and gone ones, get a
                // zero-size rectangle, so they are not drawn at their old bounds.
                child.layout(0, 0, 0, 0);
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Centred within the padded height; the child's top and bottom margins are not used
            // here.
            int top = getPaddingTop() + (innerHeight - child.getMeasuredHeight()) / 2;
            x += lp.leftMargin;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
