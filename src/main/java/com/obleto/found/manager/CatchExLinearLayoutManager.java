package com.obleto.found.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that survives a data change the adapter has not yet announced: the
 * IndexOutOfBoundsException RecyclerView then throws while laying out is caught, and the next
 * layout pass shows the data.
 */
public class CatchExLinearLayoutManager extends LinearLayoutManager {
    public CatchExLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
