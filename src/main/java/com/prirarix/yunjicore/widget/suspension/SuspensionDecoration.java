package com.prirarix.yunjicore.widget.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws a section title above the first entry of each run of entries with the same tag, and keeps
 * the title of the section at the top pinned there while the list scrolls (the next title pushes
 * it up). Adapter position i shows entry i - headerViewCount of the data.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> mDatas;
    private final DisplayMetrics mMetrics;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mTitlePadding;
    private int mTitleBgColor = 0xFFF2F2F2;
    private int mTitleFontColor = 0xFF212121;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mMetrics = context.getResources().getDisplayMetrics();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mMetrics);
        mTitlePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mMetrics);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mMetrics));
    }

    public SuspensionDecoration setData(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    /** Title text colour (a colour, not a resource id). */
    public SuspensionDecoration setTitleFontColor(int color) {
        mTitleFontColor = color;
        return this;
    }

    /** Title text size in sp. */
    public SuspensionDecoration setTitleFontSize(int sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mMetrics));
        return this;
    }

    /** Title background colour (a colour, not a resource id). */
    public SuspensionDecoration setTitleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    /** Title height in pixels. */
    public SuspensionDecoration setTitleHeight(int px) {
        mTitleHeight = px;
        return this;
    }

    /** Space left of the title text, in pixels. */
    public SuspensionDecoration setTitlePadding(int px) {
        mTitlePadding = px;
        return this;
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    private ISuspensionInterface entryAt(int position) {
        int index = position - mHeaderViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    private String tagAt(int position) {
        ISuspensionInterface entry = entryAt(position);
        return entry == null || !entry.isShowSuspension() ? null : entry.getSuspensionTag();
    }

    /** Whether the entry at this adapter position opens a section, and so has its title above it. */
    private boolean startsSection(int position) {
        String tag = tagAt(position);
        return tag != null && !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        if (startsSection(position + 1) && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, String tag) {
        mPaint.setColor(mTitleBgColor);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mTitleFontColor);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitlePadding, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
