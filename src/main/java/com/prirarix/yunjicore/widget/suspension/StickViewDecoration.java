/*
 * Gives a RecyclerView sticky group headers. An item that starts a group gets stickyHeight of
 * space above it. onDrawOver renders a header view for each group seen on screen, pinned to the
 * top until the next group's first item pushes it up. Group text and header views come from the
 * StickViewListener; with no listener every text is null, so no space is reserved and nothing is
 * drawn. Groups are compared by text, so neighbouring items with equal text form one group.
 */
package com.prirarix.yunjicore.widget.suspension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分类悬浮吸顶
 */

public class StickViewDecoration extends RecyclerView.ItemDecoration {

    /**
     * When false, the header bitmap is right-aligned inside the padded width.
     */
    private boolean alignLeft;
    /**
     * Height in pixels of both the gap above a group's first item and each drawn header.
     */
    private int stickyHeight;
    private StickViewListener listener;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        String groupText = getGroupText(pos);
        if (groupText == null) {
            return;
        }
        // Only a group's first item gets the header gap; other items keep the offsets set by
        // super.
        if (pos == 0 || isGroupStart(pos)) {
            outRect.top = stickyHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        String prevGroupName = null;
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            String groupText = getGroupText(pos);
            // prevGroupName holds the previous on-screen child's group, so only the first visible
            // child of each group draws a header. For the topmost group that child may be partly
            // scrolled off, which is what keeps its header showing.
            if (groupText == null || TextUtils.equals(groupText, prevGroupName)) {
                prevGroupName = groupText;
                continue;
            }
            prevGroupName = groupText;
            int viewBottom = child.getBottom();
            // The header's bottom edge sits at the child's top but never above stickyHeight, so a
            // header whose item has scrolled past stays pinned there.
            int top = Math.max(stickyHeight, child.getTop());
            if (pos + 1 < itemCount) {
                String nextGroupName = getGroupText(pos + 1);
                // If this child is its group's last item and its bottom has risen above the pinned
                // line, the header follows that bottom and the next group pushes it out. For
                // example, bottom 40 with stickyHeight 60 draws the header from -20 to 40.
                if (!groupText.equals(nextGroupName) && viewBottom < top) {
                    top = viewBottom;
                }
            }
            View groupView = getGroupView(pos);
            if (groupView == null) {
                return;
            }
            // The header view has no parent, so it is given layout params, measured unbounded and
            // laid out by hand to width right and height stickyHeight before its drawing cache is
            // captured as a bitmap.
            groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    stickyHeight));
            groupView.setDrawingCacheEnabled(true);
            groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            groupView.layout(0, 0, right, stickyHeight);
            groupView.buildDrawingCache();
            Bitmap bitmap = groupView.getDrawingCache();
            int x = left;
            // With left 0, right 1080 and a header measured 300 wide, right alignment places it at
            // x 780.
            x += alignLeft ? 0 : (right - left - groupView.getMeasuredWidth());
            c.drawBitmap(bitmap, x, top - stickyHeight, null);
        }
    }

    /**
     * A position starts a group when its text differs from the one before it; null on both sides
     * counts as equal.
     */
    private boolean isGroupStart(int pos) {
        if (pos == 0) {
            return true;
        }
        String prevGroupText = getGroupText(pos - 1);
        String curGroupName = getGroupText(pos);
        return !TextUtils.equals(prevGroupText, curGroupName);
    }

    private String getGroupText(int pos) {
        if (listener != null) {
            return listener.getGroupText(pos);
        }
        return null;
    }

    private View getGroupView(int pos) {
        if (listener != null) {
            return listener.createGroupView(pos);
        }
        return null;
    }

    public static class Builder {
    }
}
