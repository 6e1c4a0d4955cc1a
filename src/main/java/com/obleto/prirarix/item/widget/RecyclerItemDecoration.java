/*
 * Adds a left gap of itemSpace to every item except the first in each row of itemNum columns,
 * giving column spacing with no gap at the row's left edge.
 */
package com.obleto.prirarix.item.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int space, int itemNum){
        itemSpace = space;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // With itemNum 3, positions 0, 3 and 6 get a left offset of 0 and all others get
        // itemSpace. An itemNum of 0 makes this modulo throw ArithmeticException.
        int isLeft = position % itemNum;
        if (isLeft == 0){
            outRect.left = 0;
        }else {
            outRect.left = itemSpace;
        }
    }
}
