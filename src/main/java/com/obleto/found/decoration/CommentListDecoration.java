/*
 * Highlights a single adapter position in a RecyclerView: getItemOffsets reserves dividerHeight
 * pixels below that row, and onDrawOver fills the same band with the given colour after the
 * children are drawn. Both methods compare each child's adapter position with targetPosition, so
 * the reserved gap and the painted band stay paired.
 */
package com.obleto.found.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;

public class CommentListDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;
    private int targetPosition;

    /**
     * @param targetPosition 需要加底部间距的position
     * @param color 需要加的颜色
     * @param dividerHeight 需要加的高度
     */
    public CommentListDecoration(int targetPosition, @ColorInt int color, int dividerHeight) {
        this.dividerHeight = dividerHeight;
        this.targetPosition = targetPosition;
        // Filled, anti-aliased, dithered paint in the caller's colour, reused on every draw pass.
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);

        // Only the target row gets a bottom offset, sized by dividerHeight, which also sets how tall
        // the painted band is.
        if(adapterPosition == targetPosition){
            outRect.bottom = dividerHeight;
        }else{
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();
        // With zero or one child on screen nothing is painted, even when that lone child is the
        // target row, although its offset is still reserved.
        if (childCount <= 1) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if(adapterPosition == targetPosition){
                // The band runs from x 0 to the row's right edge and sits in the gap
                // getItemOffsets left below it; the loop stops at the first match because only one
                // position is targeted.
                c.drawRect(0, view.getBottom(), view.getRight(), view.getBottom() + dividerHeight, paint);
                break;
            }
        }
    }

}
