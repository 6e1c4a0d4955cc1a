package com.obleto.prirarix.item.view.main.pit2position2026;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds rowSpacing above every item except the first topSkipCount positions. Other sides are zeroed
 * because outRect is reused.
 */
public class Pit2GridSpacingDecoration2026 extends RecyclerView.ItemDecoration {

    /** 行间距。 */
    public int rowSpacing;
    /** 顶部不加间距的 item 数量。 */
    public int topSkipCount;

    /**
     * @param outRect RecyclerView 复用的偏移区域。
     * @param view    当前 item 实例。
     * @param parent  当前 RecyclerView。
     * @param state   RecyclerView 渲染状态。
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // A view being removed reports NO_POSITION (-1), which takes the skip branch whenever
        // topSkipCount is 0 or more.
        if (pos < topSkipCount) {
            outRect.top = 0;
        } else {
            outRect.top = rowSpacing;
        }
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
    }
}
