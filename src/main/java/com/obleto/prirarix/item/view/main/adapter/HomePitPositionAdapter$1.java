/*
 * Scroll listener for the horizontal pit strip. It adds up horizontal scroll distance in offX,
 * moves a small indicator bar in proportion to that distance, and when scrolling stops it snaps
 * the strip to an item step and reports exposure. offX starts at defaultOffX and grows by every
 * dx, so offX minus defaultOffX is the distance scrolled since this listener was attached.
 * Snapping and the EggPitExposureUtil report are skipped while the adapter's animUtil says an
 * automatic scroll is running.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.view.main.utils.EggPitExposureUtil;

class HomePitPositionAdapter$1 extends RecyclerView.OnScrollListener {
    final HomePitPositionAdapter adapter;
    /**
     * Ten dp in pixels: both the starting value of offX and an extra amount added to every snap
     * scroll.
     */
    private int defaultOffX;
    private int offX ;
    /**
     * Pixel width of one item step, the item width from CTACategoryAdapter plus a 9dp gap, used as
     * the snap unit.
     */
    private int weight ;
    final LinearLayoutManager manager;

    HomePitPositionAdapter$1(HomePitPositionAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        manager = layoutManager;
        defaultOffX = PhoneUtils.dpToPx(adapter.context, 10);
        offX = defaultOffX;
        weight = CTACategoryAdapter.getItemWidth(adapter.context) + PhoneUtils.dpToPx(adapter.context, 9);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // How far offX sits past the last whole step; for example weight 100 and offX 250 give
            // scrollX 50.
            int scrollX = offX % weight;
            // Once offX reaches the span of all hidden items plus 6dp, the strip counts as at its
            // end and is not snapped.
            int maxOffX = weight * adapter.getHiddenCount() + PhoneUtils.dpToPx(adapter.context, 6);
            if (offX < maxOffX) {
                int scroll;
                // Rounds to the nearest step: with weight 100, scrollX 70 scrolls forward 30 and
                // scrollX 30 scrolls back 30.
                if (scrollX > weight / 2) {
                    scroll = weight - scrollX;
                } else {
                    scroll = -scrollX;
                }
                //如果正在滚动那么暂时不要响应
                if (!adapter.animUtil.isScrolling()) {
                    adapter.categoryView.smoothScrollBy(defaultOffX + scroll, 0);
                }
                KLog.d("addOnScrollListener", "defaultOffX:" + defaultOffX + " offX:" + offX + " weight:" + weight
                        + " maxOffX:" + maxOffX + " scroll:" + scroll + " scrollX:" + scrollX);
            }
            if (!adapter.animUtil.isScrolling()) {
                EggPitExposureUtil.getInstance().report(adapter.items);
            }

            adapter.reportVisibleItem(manager);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // dx is negative when scrolling back, so offX follows the strip in both directions.
        offX += dx;
        int width = PhoneUtils.dpToPx(adapter.context, 18);
        int height = PhoneUtils.dpToPx(adapter.context, 2.5f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Pixels of scroll per dp of bar travel, the hidden span split into 18 parts; int division
        // happens before widening, e.g. 3 hidden at weight 120 gives 20, so 100px scrolled moves
        // the bar 5dp.
        double min = adapter.getHiddenCount() * weight / 18;
        int margins;
        // Bar stays at margin 0 at or before the start and when nothing is hidden, which also
        // avoids dividing by zero.
        if (offX - defaultOffX > 0 && min > 0) {
            margins = PhoneUtils.dpToPx(adapter.context, (float) ((offX - defaultOffX) / min));
        } else {
            margins = 0;
        }
        KLog.i("onScrolled", "column:" + adapter.getHiddenCount() + " weight: " + weight + " offX: " + offX + " defaultOffX: " + defaultOffX + " min: " + min
                + " margins:" + margins);
        layoutParams.setMargins((int) margins, 0, 0, 0);
        adapter.scrollBar.setLayoutParams(layoutParams);

        // Only forward scrolls push the furthest fully visible position to the exposure util.
        if (dx > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager && !adapter.animUtil.isScrolling()) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (adapter.items != null && lastVisibleItemPosition < adapter.items.size()) {
                EggPitExposureUtil.getInstance().updateEndIndex(lastVisibleItemPosition);
            }
        }
    }
}
