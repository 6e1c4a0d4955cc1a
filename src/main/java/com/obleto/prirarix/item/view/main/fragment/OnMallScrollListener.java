/*
 * Estimates how far a RecyclerView has scrolled vertically and passes that total to subclasses. On
 * each scroll event the per-position list is resized to the adapter's item count. Then the
 * distance the first visible item has moved above the top is recorded, and the recorded values up
 * to that position are summed and handed to onScrollOffset with the raw dy.
 */
package com.obleto.prirarix.item.view.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class OnMallScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Per-position offsets. Each value is the scrolled-past distance last seen while that position
     * was first visible, and new positions start at 0.
     */
    private List<Integer> itemHeights = new ArrayList<>();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if(recyclerView == null){
            return;
        }
        // Trims or pads the list so that indexes match the adapter positions. When there is no
        // adapter, the list keeps its size.
        if(recyclerView.getAdapter() != null){
            if(this.itemHeights.size() > recyclerView.getAdapter().getItemCount()){
                for (int i = itemHeights.size() - 1; i >= recyclerView.getAdapter().getItemCount(); i--) {
                    itemHeights.remove(i);
                }
            }else if(this.itemHeights.size() < recyclerView.getAdapter().getItemCount()){
                for (int i = this.itemHeights.size(); i < recyclerView.getAdapter().getItemCount(); i++) {
                    itemHeights.add(0);
                }
            }
        }
        // The cast requires a LinearLayoutManager. With a null manager the position is 0 and there
        // is no view, so nothing is recorded.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager == null ? null : layoutManager.findViewByPosition(firstVisibleItem);
        // A negated top turns the part above the viewport into a positive distance. The guards
        // skip NO_POSITION (-1) and positions beyond the list.
        if(firstView != null && this.itemHeights.size() > firstVisibleItem && firstVisibleItem >= 0){
            itemHeights.set(firstVisibleItem, -firstView.getTop());
        }
        int scrollHei = 0;
        // Example: the list [280,0,0] with first visible item 1 at top -50 becomes [280,50,0], so
        // the total is 330.
        for (int i = 0; i <= firstVisibleItem; i++) {
            if(this.itemHeights.size() > firstVisibleItem) {
                scrollHei += this.itemHeights.get(i);
            }
        }

        onScrollOffset(recyclerView, scrollHei, dy);
    }

    public abstract void onScrollOffset(RecyclerView recyclerView,int total, int dy);
}
