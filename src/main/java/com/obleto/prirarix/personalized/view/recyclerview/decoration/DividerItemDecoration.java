package com.obleto.prirarix.personalized.view.recyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank gap between the items of a list: below each item but the last one in a vertical list,
 * after each item but the last one in a horizontal list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int height;

    public DividerItemDecoration(Builder builder) {
        this.orientation = builder.orientation;
        this.height = builder.height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, height, 0);
        } else {
            outRect.set(0, 0, 0, height);
        }
    }

    public static class Builder {
        private final int orientation;
        private int height;

        public Builder(Context context, int orientation) {
            this.orientation = orientation;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(this);
        }
    }
}
