/*
 * Callbacks for the stages of a pull gesture on the layout.
 */
package com.obleto.prirarix.market.view.refresh.listener;

import com.obleto.prirarix.market.view.refresh.NiversalRefreshLayout;

/**
 * Callbacks of a NiversalRefreshLayout while it is pulled, refreshed and loading more.
 */
public interface PullListener {
    /**
     * fraction is the distance pulled over the load-more height: 0 or more, and 1 at the
     * threshold.
     */
    void onPullingDown(NiversalRefreshLayout refreshLayout, float fraction);

    void onPullingUp(NiversalRefreshLayout refreshLayout, float fraction);

    void onPullDownReleasing(NiversalRefreshLayout refreshLayout, float fraction);

    void onPullUpReleasing(NiversalRefreshLayout refreshLayout, float fraction);

    /**
     * The layout claims no more pulls until finishRefreshing is called.
     */
    void onRefresh(NiversalRefreshLayout refreshLayout);

    /**
     * The layout claims no more pulls until finishLoadmore is called.
     */
    void onLoadMore(NiversalRefreshLayout refreshLayout);

    void onFinishLoadMore();

    /**
     * Called after a short release or a cancelled gesture, once the content is back in place.
     */
    void onRefreshCanceled();

    void onLoadmoreCanceled();
}
