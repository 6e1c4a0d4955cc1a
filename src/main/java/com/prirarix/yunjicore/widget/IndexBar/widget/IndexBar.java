/*
 * Keeps the letters in mIndexDatas, which start as a copy of INDEX_STRING. setSourceDatas tags and
 * sorts the entries through IndexBarDataHelper. With the real index on, it also replaces the
 * letters with the entries' distinct tags, so setNeedRealIndex must come before it. onDraw lays
 * each letter in a row of itemHeight starting at startY, and onTouchEvent maps the touch y back
 * through the same two methods, so they must stay in step. Down and move shade the bar and report
 * or scroll; any other action clears the shade.
 */
package com.prirarix.yunjicore.widget.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;
import com.prirarix.yunjicore.widget.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A column of index letters beside a list: touching a letter scrolls the list to its first entry
 * with that index tag (or tells the listener set instead). With the real index on, it shows only
 * the tags its entries have, in their order.
 */
public class IndexBar extends View {

    /**
     * Each bar copies this array into its own list when it is constructed, so later changes to the
     * array reach only bars created afterwards.
     */
    public static String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * onIndexPressed gets the touched row's position and text on each down and move. Setting a
     * listener replaces the bar's own scrolling. onMotionEventEnd follows every other action.
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private LinearLayoutManager mLayoutManager;
    private onIndexPressedListener mOnIndexPressedListener;
    /**
     * This is in pixels; 0 means the rows share the content height.
     */
    private int mIndexItemHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Height of one letter's row, in dp; 0 shares the bar's height among the letters. */
    public IndexBar setIndexItemHeight(int dp) {
        // For example, at a density of 2, 15 dp gives 30 px.
        mIndexItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return this;
    }

    public IndexBar setmOnIndexPressedListener(onIndexPressedListener listener) {
        mOnIndexPressedListener = listener;
        return this;
    }

    /**
     * The entries the list shows, in the list's order: they are given their tags and sorted, and
     * with the real index on the bar shows their tags.
     */
    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        mDataHelper.sortSourceDatas(sourceDatas);
        // The entries are already sorted, so tags are collected in sorted order: set tags first,
        // then letters, "#" last. Null tags are skipped, and contains keeps each tag once.
        if (isNeedRealIndex && sourceDatas != null) {
            mIndexDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        // The letter count may have changed, so the bar both lays out and redraws.
        requestLayout();
        invalidate();
        return this;
    }

    private float itemHeight() {
        // An empty list returns mIndexItemHeight, which may be 0, and so avoids dividing by zero.
        // For example, a 540 px content height and 27 letters give 20 px rows.
        if (mIndexItemHeight > 0 || mIndexDatas.isEmpty()) {
            return mIndexItemHeight;
        }
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
    }

    /** The letters stand centred in the bar's height. */
    private float startY() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, with 600 px of content and 27 rows of 20 px, the letters start 30 px below
        // the top padding. If fixed rows overflow, the max makes them start at the padding.
        return getPaddingTop() + Math.max(0, (content - itemHeight() * mIndexDatas.size()) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = startY();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // ascent is negative, so subtracting half of ascent plus descent puts the glyphs'
            // middle on the row's centre.
            float baseline = top + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, the touch goes to the default handling.
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x39000000);
                float itemHeight = itemHeight();
                // For example, with startY 30 and rows of 20, y 75 gives (75 - 30) / 20 = 2, so
                // "C" in the default letters. Truncation turns small negatives such as -0.5 into
                // 0.
                int index = itemHeight <= 0 ? 0 : (int) ((event.getY() - startY()) / itemHeight);
                // Drags past either end select the first or last letter.
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String text = mIndexDatas.get(index);
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onIndexPressed(index, text);
                } else {
                    scrollToTag(text);
                }
                // Consuming the down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Every other action, pointer events included, also ends the press.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                return true;
        }
    }

    private void scrollToTag(String tag) {
        // Without a layout manager or entries, a touch does not scroll.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // The entries are sorted, so the first match is the top of that section; offset 0 puts it
        // at the list's top. A tag with no entry scrolls nowhere.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
