/*
 * Draws pinned section headers over a RecyclerView, using group ids and titles from a
 * DecorationCallback. getItemOffsets reserves groupHeight above each item whose id differs from
 * the previous position's. onDrawOver paints a bar with the upper-cased title for the first
 * visible child of each group and keeps it at the top until that group's last item scrolls under
 * it. A negative group id marks an item outside any group, which gets no gap and no header. Every
 * layout and draw pass calls the callback, so it must be non-null.
 */
package com.prirarix.yunjicore.widget.suspension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.log.KLog;

public class TomorrowPinnedSectionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height of the header bar in pixels, and also the top gap reserved before each group.
     */
    private int groupHeight;
    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Bitmap bitmap;
    private DecorationCallback callback;
    /**
     * Reused on every draw to measure the title, so no Rect is allocated per header.
     */
    private Rect textBounds;
    /**
     * Left x of the title in pixels, measured from the canvas origin rather than from the list
     * padding.
     */
    private float textX;

    /** Headers 30dp high on a light bar, their text 13sp, 12dp in from the left. */
    public TomorrowPinnedSectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        // Sizes are in dp scaled by density: at density 3 the bar is 90 px high and the text
        // starts at 36 px.
        float density = context.getResources().getDisplayMetrics().density;
        groupHeight = (int) (30 * density);
        textX = 12 * density;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(13 * density);
        textPaint.setColor(0xFF333333);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFF2F2F2);
        textBounds = new Rect();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        long groupId = callback.getGroupId(pos);
        if (groupId < 0) {
            return;
        }
        // Group starts, including position 0, get the bar height; every other item gets no extra
        // space.
        if (pos == 0 || isGroupBoundary(pos)) {
            outRect.top = groupHeight;
        } else {
            outRect.top = 0;
        }
    }

    private boolean isGroupBoundary(int pos) {
        if (pos == 0) return true;
        long prevGroupId = callback.getGroupId(pos - 1);
        long groupId = callback.getGroupId(pos);
        // Every comparison is logged at error level through KLog.
        KLog.e("mPinnedSectionDecoration", "pos=" + pos + "prevGroupId != groupId=" + (prevGroupId != groupId)
                + "prevGroupId=" + prevGroupId + "groupId=" + groupId);
        return prevGroupId != groupId;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Starting at -1 means any non-negative first id draws a header. Ids are compared with the
        // previous on-screen child, not with the previous adapter position.
        long perviousGroupId = -1;
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The child's top margin is subtracted from the text baseline below.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = parent.getChildAdapterPosition(view);
            long groupId = callback.getGroupId(pos);
            if (groupId >= 0 && groupId != perviousGroupId) {
                String textLine = null;
                try {
                    // A null title or any exception from the callback is printed and leaves
                    // textLine null, so that group draws no header.
                    textLine = callback.getGroupTitle(pos).toUpperCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(textLine)) {
                    int viewBottom = view.getBottom();
                    // textY is the bar's bottom edge: the child's top, but never above
                    // groupHeight, which keeps the bar pinned.
                    float textY = Math.max(groupHeight, view.getTop());
                    if (pos + 1 < itemCount) {
                        long nextGroupId = callback.getGroupId(pos + 1);
                        // On a group's last item, once its bottom rises above the pinned edge the
                        // bar moves up with it. For example, groupHeight 90 and bottom 30 draw the
                        // bar from -60 to 30.
                        if (nextGroupId != groupId && viewBottom < textY) {
                            textY = viewBottom;
                        }
                    }
                    textPaint.getTextBounds(textLine, 0, textLine.length(), textBounds);
                    c.drawRect(left, textY - groupHeight, right, textY, backgroundPaint);
                    // The baseline sits half the bar, less a third of the text height, above
                    // textY, minus the top margin. With a bar of 90, text height 36 and margin 0,
                    // it lands at textY - 33.
                    c.drawText(textLine, textX, textY - params.topMargin - (groupHeight / 2 - textBounds.height() / 3), textPaint);
                }
            }
            // Set for every child, including ungrouped ones, so a group broken by a negative id
            // draws its header again after the break.
            perviousGroupId = groupId;
        }
    }
}
