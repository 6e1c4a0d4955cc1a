/*
 * Shows recommended videos and ads and times how long each item stays on screen. Attaching a view
 * stamps an attach time on its item; detaching stamps a detach time and, for type 0 items with an
 * open attach time, reports the exposure with its duration and clears the attach time.
 * recordVisibleAttach and recordVisibleDetach apply the same steps to every visible position of a
 * staggered grid, found by findVisibleRange, so the host can open or close timing for the whole
 * screen at once. Praise events from MarketEventManager update matching posts; the constructor
 * registers the listener and unregister removes it.
 */
package com.obleto.found.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.view.FoundMainVideoItemView;
import com.obleto.foundlib.bo.RecommendItemBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.Arrays;
import java.util.List;

public class RecommendTabAdapter extends CommonBaseQuickAdapter<RecommendItemBo.AdOrTextBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {
    public int tabPosition;
    public String tabTitle;

    public RecommendTabAdapter(@Nullable List<RecommendItemBo.AdOrTextBo> data, int tabPosition, String tabTitle) {
        super(R.layout.yj_found_main_video_item_layout, data);
        this.tabPosition = tabPosition;
        this.tabTitle = tabTitle;
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * Positions past the end are ignored and view types of 273 or more are never timed; a new
     * stamp overwrites any earlier one.
     */
    public final void recordAttach(int position, int type) {
        if (getData().size() > position) {
            if (type < 273) {
                getData().get(position).setAttachedTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void convertItem(BaseViewHolder helper, RecommendItemBo.AdOrTextBo item) {
        FoundMainVideoItemView videoItemView = (FoundMainVideoItemView) helper.itemView;
        // The row's item view itself is cast, so the layout's root must be a
        // FoundMainVideoItemView or binding throws ClassCastException.
        videoItemView.bindItem(helper, item, tabPosition, tabTitle);
    }

    public void recordVisibleAttach() {
        // Only staggered grids are handled; any other layout manager makes this a no-op.
        if (getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] ss = findVisibleRange((StaggeredGridLayoutManager)getRecyclerView().getLayoutManager());
            // Runs only when the first visible position is non-negative and not after the last; a
            // range of 2 to 7 stamps positions 2 through 7, while -1, returned by RecyclerView
            // when nothing is visible, skips the loop.
            if (ss[0] >= 0 && ss[1]>=ss[0]) {
                for (int i = ss[0]; i <= ss[1]; i++) {
                    // Type 0 is passed so the 273 limit never blocks these calls.
                    recordAttach(i, 0);
                }
            }
        }
    }

    public final void recordDetach(int position, int type) {
        if (getData().size() > position) {
            if (type < 273) {
                RecommendItemBo.AdOrTextBo bo = getData().get(position);
                bo.setDetachedTime(System.currentTimeMillis());
                // Only type 0 items with an open attach time are reported; resetting the attach
                // time to 0 afterwards keeps a second detach from reporting the same exposure
                // twice.
                if (bo.getRecommendType() == 0 && bo.getAttachedTime() > 0) {
                    UserTextBo userTextBo = bo.getUserTextBo();

                    // Missing post data reports recType and recId as 0; the duration is detach
                    // minus attach, so 1500 and 4000 give 2500 milliseconds.
                    YJReportTrack.trackExposureWithComponent0("80194", "22884", userTextBo != null ? userTextBo
                            .getRecType() : 0, userTextBo != null ? userTextBo.getRecId() : 0, position, bo.getAttachedTime(), bo.getDetachedTime(), bo.getDetachedTime() - bo.getAttachedTime());
                    bo.setAttachedTime(0);
                }
            }
        }
    }

    public void recordVisibleDetach() {
        if (getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] ss = findVisibleRange((StaggeredGridLayoutManager)getRecyclerView().getLayoutManager());
            if (ss[0] >= 0 && ss[1]>=ss[0]) {
                for (int i = ss[0]; i <= ss[1]; i++) {
                    recordDetach(i, 0);
                }
            }
        }
    }

    public void unregister() {
        MarketEventManager.getInstance().removeListener(this);
    }

    /**
     * Each span reports its own first and last visible positions; after sorting, the smallest
     * first and the largest last give the range, so firsts {5, 3} and lasts {9, 12} return {3,
     * 12}. A span with no visible item reports -1, which sorts first and makes the callers skip
     * the range.
     */
    public final int[] findVisibleRange(StaggeredGridLayoutManager lm) {
        int[] positions = new int[2];
        int spanCount = lm.getSpanCount();
        int[] firstVisibleItemPositions = new int[spanCount];
        firstVisibleItemPositions = lm.findFirstVisibleItemPositions(firstVisibleItemPositions);
        Arrays.sort(firstVisibleItemPositions);
        positions[0] = firstVisibleItemPositions[0];
        int[] lastVisibleItemPositions = new int[spanCount];
        lastVisibleItemPositions = lm.findLastVisibleItemPositions(lastVisibleItemPositions);
        Arrays.sort(lastVisibleItemPositions);
        positions[1] = lastVisibleItemPositions[spanCount-1];
        return positions;
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (bo != null && !CollectionUtils.isEmpty(mData)) {
            // A praise refresh whose source equals this context's hash code is skipped here.
            if (bo.isRefreshPraise() && bo.getFrom() == mContext.hashCode()) {
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                RecommendItemBo.UserTextOperationResponse userTextOperationResponse = mData.get(i).getUserTextOperationResponse();
                UserTextBo userTextBo = null;
                final RecommendItemBo.AdOrTextBo adOrTextBo = mData.get(i);
                RecommendItemBo.UserTextOperationResponse operationResponse = adOrTextBo.getUserTextOperationResponse();
                // Type 1 items take the post from their ad; any other type uses the item's own
                // post.
                if (adOrTextBo.getRecommendType() == 1) {
                    userTextBo = adOrTextBo.getAd().getUserTextBo();
                } else {
                    userTextBo = adOrTextBo.getUserTextBo();
                }

                // Only praise refreshes change rows here; the count and flag go into the item's
                // operation response and the row is redrawn with the header count added to its
                // index.
                if (userTextBo != null && bo.getRecId() == userTextBo.getRecId() && bo.isRefreshPraise()) {
                    operationResponse.setPraise(bo.getPraise());
                    operationResponse.setIsPraise(bo.getIsPraise());
                    notifyItemChanged(i + getHeaderLayoutCount());
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Header rows are subtracted so the position indexes the data list; with one header,
        // layout position 4 is item 3.
        recordDetach(holder.getLayoutPosition() - getHeaderLayoutCount(), holder.getItemViewType());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the same header offset as detach, so attach and detach stamp the same item.
        recordAttach(holder.getLayoutPosition() - getHeaderLayoutCount(), holder.getItemViewType());
    }
}
