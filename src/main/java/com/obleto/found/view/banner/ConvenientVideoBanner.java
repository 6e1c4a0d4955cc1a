/*
 * Builds its pager in code rather than from a layout: a horizontal RecyclerView snapped by
 * PagerSnapHelper fills the frame, and a LinearLayout of dots sits over its bottom edge. setPages
 * installs a CBPageVideoAdapter and resets the current page. setPageIndicator makes one dot per
 * page, so it needs pages first, and setPages repeats it with the stored drawables when it is
 * called later. currentItem changes only when a scroll settles, and that same moment updates the
 * dots and calls the page listener. Turning is a Runnable that posts itself again on the view's
 * own message queue; startTurning and stopTurning start and stop it.
 */
package com.obleto.found.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.obleto.foundlib.bo.BannerBo;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner whose pages may hold videos: pages snap one at a time, turn on their own every
 * few seconds while turning is on, wrap from the last page to the first when looping is allowed,
 * and show a row of dots for the current page.
 */
public class ConvenientVideoBanner extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public final RecyclerView pager;
    public final LinearLayout indicator;
    public final LinearLayoutManager layoutManager;
    public final List<ImageView> dots = new ArrayList<>();
    public CBPageVideoAdapter pageAdapter;
    public OnPageChangeListener onPageChangeListener;
    public int[] indicatorRes;
    /**
     * Index of the page last seen at rest. turnTask counts the next page from it, and setPages
     * puts it back to 0.
     */
    public int currentItem;
    public long autoTurningTime;
    public boolean turning;
    public boolean canLoop = true;

    /**
     * Each run scrolls one page and schedules the next run. At the last page without looping it
     * returns without rescheduling, so turning halts there until startTurning is called again,
     * while turning stays true. With 3 pages and currentItem 2, next becomes 3, which wraps to 0
     * when canLoop is set.
     */
    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || pageAdapter == null || pageAdapter.getItemCount() == 0) {
                return;
            }
            int next = currentItem + 1;
            if (next >= pageAdapter.getItemCount()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            pager.smoothScrollToPosition(next);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientVideoBanner(Context context) {
        this(context, null);
    }

    public ConvenientVideoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp converted to pixels: at a density of 2.0 the margin is 16 px.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns -1 when no page is fully on screen; that value and an unchanged
                    // page are both ignored.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != currentItem) {
                        currentItem = position;
                        updateIndicator();
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageSelected(position);
                        }
                    }
                }
                // Every state change is forwarded, and for an IDLE event this comes after any
                // onPageSelected from the same event.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * Turning is neither stopped nor restarted here; a pending turnTask reads pageAdapter on its
     * next run, so it carries on over the new pages.
     */
    public ConvenientVideoBanner setPages(BannerCreateHolderView holderCreator, List<BannerBo> datas) {
        pageAdapter = new CBPageVideoAdapter(holderCreator, datas);
        pager.setAdapter(pageAdapter);
        currentItem = 0;
        // Dots are rebuilt only if drawables were given earlier, since building them needs the
        // page count.
        if (indicatorRes != null) {
            setPageIndicator(indicatorRes);
        }
        return this;
    }

    public CBPageVideoAdapter getPageAdapter() {
        return pageAdapter;
    }

    /**
     * Two drawables: the dot of a page not shown, then the dot of the page shown.
     */
    public ConvenientVideoBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorRes = pageIndicatorId;
        indicator.removeAllViews();
        dots.clear();
        // Without pages the drawables are only stored and no dots are made; setPages builds them
        // later.
        if (pageAdapter == null) {
            return this;
        }
        for (int i = 0; i < pageAdapter.getItemCount(); i++) {
            ImageView dot = new ImageView(getContext());
            // Padding is in raw pixels, not dp.
            dot.setPadding(5, 0, 5, 0);
            dots.add(dot);
            indicator.addView(dot);
        }
        updateIndicator();
        return this;
    }

    public ConvenientVideoBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast holds because the constructor added indicator with FrameLayout params; BOTTOM
        // is kept, so the dots stay at the bottom whatever the alignment.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(lp);
        return this;
    }

    public final void updateIndicator() {
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // Index 1 marks the current page and 0 marks the rest, so indicatorRes needs at least
            // two entries. With 3 dots and currentItem 1, dots 0 and 2 get indicatorRes[0] and dot
            // 1 gets indicatorRes[1].
            dots.get(i).setImageResource(indicatorRes[i == currentItem ? 1 : 0]);
        }
    }

    public void setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public ConvenientVideoBanner startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        // Removing any pending run first keeps a single chain of turnTask; the first turn comes
        // one full interval later.
        stopTurning();
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    /**
     * Turns again at the interval of the last startTurning; does nothing before it.
     */
    public void resumeTurning() {
        // stopTurning leaves autoTurningTime unchanged, which is what lets this restart at the old
        // interval.
        if (autoTurningTime > 0) {
            startTurning(autoTurningTime);
        }
    }

    public void stopTurning() {
        // turning is cleared as well as the queue, so turnTask also returns early if it runs.
        turning = false;
        removeCallbacks(turnTask);
    }
}
