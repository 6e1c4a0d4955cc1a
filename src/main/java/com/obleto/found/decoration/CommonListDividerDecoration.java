/*
 * Draws row separators for a RecyclerView. Each row reserves a 1 px bottom gap, which is filled
 * with a line indented 10 dp from the left. Positions reported by the optional callback instead
 * get a full-width 6 dp band. The callback is asked again on every offset and draw pass, so its
 * positions can change between layouts. Without a callback, every row except the adapter's last
 * gets the thin line.
 */
package com.obleto.found.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.obleto.found.R;

public class CommonListDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private GetLastManagerPositionCallback callback;

    /**
     * Scales dp by the display density and adds 0.5 before the int cast truncates, so the result
     * rounds to nearest; at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(int dp) {
        float density = Cxt.getRes().getDisplayMetrics().density;
        return (int)((float)dp * density + 0.5F);
    }

    public CommonListDividerDecoration() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Cxt.getColor(R.color.line_eeeeee));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCallback(GetLastManagerPositionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        outRect.bottom = 1;
        if (callback != null) {
            int[] lastPositions = callback.getSpecialPositions();
            for (int position : lastPositions) {
                // Entries of -1 are ignored here; a match widens the reserved gap from 1 px to 6
                // dp so the thick band drawn in onDrawOver has room.
                if (position != -1 && childAdapterPosition == position) {
                    outRect.bottom = dpToPx(6);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();
        if (childCount <= 1) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            // The adapter's final item gets no line unless a callback exists and asks for it
            // through shouldShowLastDivider.
            if (childAdapterPosition == state.getItemCount() - 1 && (callback == null || !callback.shouldShowLastDivider())) {
                //不画分割线
                continue;
            }
            boolean gap = false;
            if (callback != null) {
                for (int position : callback.getSpecialPositions()) {
                    if (childAdapterPosition == position) {
                        gap = true;
                        break;
                    }
                }
                if(gap){
                    c.drawRect(0, view.getBottom(), view.getRight(), view.getBottom() + dpToPx(6), paint);
                }else{
                    c.drawRect(dpToPx(10), view.getBottom(), view.getRight(), view.getBottom() + 1, paint);
                }
            } else {
                c.drawRect(dpToPx(10), view.getBottom(), view.getRight(), view.getBottom() + 1, paint);
            }
        }
    }

    /**
     * Supplies the positions that get the wide 6 dp band and says whether the last item keeps its
     * divider; installed through setCallback.
     */
    public interface GetLastManagerPositionCallback {
        /**
         * @return 需要加宽间距的item位置
         */
        int[] getSpecialPositions();

        /**
         * @return 是否显示全部item的横线
         */
        boolean shouldShowLastDivider();
    }
}
